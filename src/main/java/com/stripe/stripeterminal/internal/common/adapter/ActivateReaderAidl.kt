/*
 * Forwards an activation response to TtpClient.activateReader, pairing its session tokens and
 * account id with the adapter's app info, device id and locale config.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.cots.aidlservice.TtpActivateReaderResponse
import com.stripe.cots.common.TtpClient
import com.stripe.terminal.api.ActivateReaderResponse

internal suspend fun TtpClient.activateReaderAidl(
    response: ActivateReaderResponse,
    adapter: TtpAdapter,
    countryCode: String,
): TtpActivateReaderResponse {
    // Null tokens or a null account id are sent as empty strings instead of failing the call.
    return activateReader(
        response.stripeSessionToken.orEmpty(),
        response.sdkRpcSessionToken.orEmpty(),
        response.readerRpcSessionToken.orEmpty(),
        response.accountId.orEmpty(),
        adapter.appInfo.clientType,
        adapter.appInfo.clientVersion,
        adapter.appInfo.deviceUuid.value,
        countryCode,
        adapter.localeConfigRepository.localeConfig.toTtpProto(),
    )
}
