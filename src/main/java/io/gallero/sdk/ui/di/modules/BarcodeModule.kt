package io.gallero.sdk.ui.di.modules

import dagger.Module
import dagger.Provides
import io.gallero.sdk.ui.di.PerFragment
import io.gallero.sdk.ui.view.barcode.BarcodeScanningSession

@Module
class BarcodeModule(private val barcodeScanningSession: BarcodeScanningSession) {

    @Provides
    @PerFragment
    internal fun provideBarcodeScanningSession(): BarcodeScanningSession {
        return barcodeScanningSession
    }
}
