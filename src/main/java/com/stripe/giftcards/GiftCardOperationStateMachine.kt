package com.stripe.giftcards

/**
 * The reader's side of one gift card operation inside a payment collection. Once started it waits
 * for the card and then for the operation's result ([onOperationResult], from the point of sale);
 * a cancel or a swipe timeout ends it with a failure. Each result goes to [report] once.
 */
class GiftCardOperationStateMachine(private val report: (GiftCardOperationResult) -> Unit) {
    private var operationType: GiftCardOperationType? = null

    /** The brand of the card that the running operation waits for. */
    var brand: GiftCardBrand? = null
        private set

    @Synchronized
    fun startOperation(type: GiftCardOperationType, brand: GiftCardBrand) {
        check(operationType == null) { "A gift card operation is already running" }
        operationType = type
        this.brand = brand
    }

    @Synchronized
    fun onOperationResult(result: GiftCardOperationResult) = finish { result }

    fun notifyHardwareCancel() = fail(GiftCardOperationFailureReason.HARDWARE_CANCELLED)

    fun notifyMerchantCancel() = fail(GiftCardOperationFailureReason.MERCHANT_CANCELLED)

    fun onSwipeTimeout() = fail(GiftCardOperationFailureReason.SWIPE_TIMEOUT)

    @Synchronized
    fun reset() {
        operationType = null
        brand = null
    }

    @Synchronized
    private fun fail(reason: GiftCardOperationFailureReason) = finish { GiftCardOperationResult.Failure(it, reason) }

    private fun finish(result: (GiftCardOperationType) -> GiftCardOperationResult) {
        val type = operationType ?: return
        reset()
        report(result(type))
    }
}
