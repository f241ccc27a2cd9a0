package io.gallero.sdk.ui.view.nfc.interactor

internal enum class NfcState {
    UNKNOWN, NO_HARDWARE, DISABLED, READY
}
