/*
 * Defines the contract for a passport NFC scanning screen. The view receives its state as a State
 * object holding three BehaviorProcessors, and reports user actions back through a Listener. Each
 * processor is seeded with a value, so a new subscriber gets a value right away. NfcScanStep names
 * the screen's stages, and the initial step is MRZ.
 */
package io.gallero.sdk.ui.view.nfc

import io.reactivex.processors.BehaviorProcessor
import io.gallero.sdk.nfcscanner.passport.PassportNfcKey
import io.gallero.sdk.ui.utils.StatelessView
import io.gallero.sdk.ui.view.nfc.interactor.NfcState
import java.util.Date

interface INfcPassportView : StatelessView<INfcPassportView.State> {

    fun setListener(listener: Listener)

    interface Listener {
        fun retryClicked()
        fun backPressed()

        companion object {
            // A listener that ignores every call, usable wherever a listener is required but no
            // handling is wanted.
            val NULL: Listener = object: Listener {
                override fun retryClicked() {}
                override fun backPressed() {}
            }
        }
    }

    enum class NfcScanStep {
        MRZ,
        NFC_READY,
        LOADING_DATA,
        AUTH_ERROR,
        ERROR
    }

    data class State(
        val step: BehaviorProcessor<NfcScanStep> = BehaviorProcessor.createDefault(NfcScanStep.MRZ),
        val nfcKey: BehaviorProcessor<PassportNfcKey> = BehaviorProcessor.createDefault(PassportNfcKey("", Date(), Date())),
        val nfcState: BehaviorProcessor<NfcState> = BehaviorProcessor.createDefault(NfcState.UNKNOWN),
    ) {

        companion object {
            /**
             * The getter builds a new State on every access, so each caller gets its own
             * processors and emissions to one view's state never reach another's.
             */
            val DEFAULT: State
                get() = State()
        }
    }
}
