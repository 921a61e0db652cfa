/*
 * Fetches a QR code image through the supplied downloader and hands it on as non-card payment
 * method data. Download errors and TerminalExceptions from that hand-off both reach the caller via
 * onFailure instead of being thrown.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.stripeterminal.external.models.QrCodeDisplayData
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.transaction.NonCardPaymentMethodData
import okio.ByteString

/**
 * Downloads the QR code image in-process using [imageDownloader] and calls
 * handleNonCardPaymentMethodConfirmationResponse on success, or onFailure on error.
 */
internal suspend fun TtpAdapter.downloadQrCodeAndHandle(
  imageDownloader: suspend (String) -> Result<ByteString>,
  qrCodeDisplayData: QrCodeDisplayData,
  onFailure: (TerminalException) -> Unit
) {
  // A failed download is wrapped as UNEXPECTED_SDK_ERROR, with the original error kept as the
  // cause.
  imageDownloader(qrCodeDisplayData.qrCodeImageUrlPng)
    .fold(
      onSuccess = { qrCodeImage ->
        try {
          // Only TerminalException is caught here, so other exceptions from the handler still
          // propagate.
          handleNonCardPaymentMethodConfirmationResponse(NonCardPaymentMethodData(
            qrCodeDisplayData.paymentMethodType,
            qrCodeImage,
            false
          ))
        } catch (e: TerminalException) {
          onFailure(e)
        }
      },
      onFailure = { error ->
        onFailure(
          TerminalException(
            TerminalErrorCode.UNEXPECTED_SDK_ERROR,
            "Failed to download QR image: ${error.message}",
            error
          )
        )
      }
    )
}
