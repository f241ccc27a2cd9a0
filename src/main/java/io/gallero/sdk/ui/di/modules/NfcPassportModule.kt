/*
 * Dagger module that builds the optional passport photo save callback from a class supplied by the
 * caller. A null class gives a null binding, and the @PerFragment scope keeps one instance per
 * component.
 */
package io.gallero.sdk.ui.di.modules

import dagger.Module
import dagger.Provides
import io.gallero.sdk.ui.di.PerFragment
import io.gallero.sdk.ui.view.nfc.PassportPhotoSaveCallback

@Module
class NfcPassportModule(private val passportPhotoSaveCallbackClass: Class<out PassportPhotoSaveCallback>?) {

    @Provides
    @PerFragment
    @JvmName("providePassportPhotoSaveCallback\$rtu_ui_bundle_release")
    internal fun providePassportPhotoSaveCallback(): PassportPhotoSaveCallback? {
        // Creates the callback through its no-argument constructor by reflection. Only a missing
        // such constructor is turned into the message below, while other reflection failures pass
        // through unchanged.
        try {
            return passportPhotoSaveCallbackClass?.getDeclaredConstructor()?.newInstance()
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot instantiate callback: make sure that class implementing io.gallero.sdk.ui.view.nfc.PassportPhotoSaveCallback is static (java) or non-inner (Kotlin), has default (empty) constructor and does not touch members of enclosing method or class. See example: https://sdk-samples.example/android/MainActivity.kt")
        }
    }
}
