/*
 * Bridges the scanner's passport load callback to an Rx SingleEmitter, turning each outcome into a
 * success or an NfcPassportException.
 */
package io.gallero.sdk.ui.view.nfc.interactor

import io.reactivex.SingleEmitter
import io.gallero.nfcscanner.passport.PassportNfcData
import io.gallero.nfcscanner.passport.PassportNfcLoadCallback
import io.gallero.nfcscanner.passport.PassportNfcLoadErrorType

internal class NfcPassportLoadCallback(private val emitter: SingleEmitter<PassportNfcData>) : PassportNfcLoadCallback {
    override fun onSuccess(data: PassportNfcData) {
        // Both the DG1 and DG2 data groups are required
        if (data.dg1Data != null && data.dg2Data != null) {
            // Succeeds only when both groups are non-null; a partial read is reported as
            // LOAD_GROUPS_FAIL instead of being emitted.
            emitter.onSuccess(data)
        } else {
            emitter.onError(NfcPassportException(PassportNfcLoadErrorType.LOAD_GROUPS_FAIL))
        }
    }

    override fun onError(nfcLoadErrorType: PassportNfcLoadErrorType) {
        // Scanner errors pass through with their original type.
        emitter.onError(NfcPassportException(nfcLoadErrorType))
    }
}
