package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.cots.aidlservice.TtpActivateReaderResponse
import com.stripe.cots.common.TtpClient
import com.stripe.terminal.api.ActivateReaderResponse

internal suspend fun TtpClient.activateReaderAidl(
    response: ActivateReaderResponse,
    adapter: TtpAdapter,
    countryCode: String,
): TtpActivateReaderResponse {
    val stripeSessionToken = response.stripeSessionToken
    val sdkRpcSessionToken = response.sdkRpcSessionToken
    val readerRpcSessionToken = response.readerRpcSessionToken
    val accountId = response.accountId
    // Null tokens or a null account ID are sent as empty strings, so the client never receives
    // null for them.
    return activateReader(
        stripeSessionToken.orEmpty(),
        sdkRpcSessionToken.orEmpty(),
        readerRpcSessionToken.orEmpty(),
        accountId.orEmpty(),
        adapter.appInfo.clientType,
        adapter.appInfo.clientVersion,
        adapter.appInfo.deviceUuid.value,
        countryCode,
        adapter.localeConfigRepository.localeConfig.toTtpProto(),
    )
}
