/*
 * Dagger module for batch barcode scanning that passes through a ready-made session and builds an
 * optional mapper from a class handed in by the caller. Both bindings are @PerFragment, so a
 * component instance builds the mapper at most once.
 */
package io.gallero.sdk.ui.di.modules

import dagger.Module
import dagger.Provides
import io.gallero.sdk.barcode.entity.FormattedBarcodeDataMapper
import io.gallero.sdk.ui.di.PerFragment
import io.gallero.sdk.ui.view.barcode.BarcodeScanningSession

@Module
class BatchBarcodeModule(
    private val formattedBarcodeDataMapperClass: Class<out FormattedBarcodeDataMapper>?,
    private val barcodeScanningSession: BarcodeScanningSession
) {

    @Provides
    @PerFragment
    @JvmName("provideFormattedBarcodeDataMapper\$rtu_ui_bundle_release")
    internal fun provideFormattedBarcodeDataMapper(): FormattedBarcodeDataMapper? {
        try {
            // Calls the public no-argument constructor by reflection, so a class that has only
            // constructors with parameters cannot be used here.
            return formattedBarcodeDataMapperClass?.getDeclaredConstructor()?.newInstance()
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot instantiate callback: make sure that class implementing io.gallero.sdk.barcode.entity.FormattedBarcodeDataMapper is static (java) or non-inner (Kotlin), has default (empty) constructor and does not touch members of enclosing method or class. See example: https://sdk-samples.example/android/MainActivity.kt")
        }
    }

    @Provides
    @PerFragment
    @JvmName("provideBarcodeScanningSession\$rtu_ui_bundle_release")
    internal fun provideBarcodeScanningSession(): BarcodeScanningSession {
        return barcodeScanningSession
    }
}
