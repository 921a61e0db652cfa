package com.stripe.giftcards

/**
 * The reader's side of one gift card operation inside a payment collection: once started, a cancel
 * or a swipe timeout ends it with a failure, which goes to [report] once.
 */
class GiftCardOperationStateMachine(private val report: (GiftCardOperationResult) -> Unit) {
    private var operationType: GiftCardOperationType? = null

    @Synchronized
    fun startOperation(type: GiftCardOperationType, brand: GiftCardBrand) {
        operationType = type
    }

    fun notifyHardwareCancel() = fail(GiftCardOperationFailureReason.HARDWARE_CANCELLED)

    fun notifyMerchantCancel() = fail(GiftCardOperationFailureReason.MERCHANT_CANCELLED)

    fun onSwipeTimeout() = fail(GiftCardOperationFailureReason.SWIPE_TIMEOUT)

    @Synchronized
    fun reset() {
        operationType = null
    }

    @Synchronized
    private fun fail(reason: GiftCardOperationFailureReason) {
        val type = operationType ?: return
        reset()
        report(GiftCardOperationResult.Failure(type, reason))
    }
}
