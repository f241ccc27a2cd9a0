/*
 * Describes whether NFC hardware is absent, switched off or usable, plus UNKNOWN.
 */
package io.gallero.sdk.ui.view.nfc.interactor

enum class NfcState {
    UNKNOWN, NO_HARDWARE, DISABLED, READY
}
