package io.gallero.sdk.ui.view.nfc

import android.graphics.Bitmap

/**
 * Receives the holder's photo read from the passport's chip (DG2), or null when the chip holds none. The NFC passport
 * screen creates it from the class given as [configuration.NfcPassportConfigurationParams.PASSPORT_PHOTO_SAVE_CALLBACK].
 */
interface PassportPhotoSaveCallback {
    /**
     * A null image is a normal outcome here, not an error.
     */
    fun onImageRetrieved(image: Bitmap?)
}
