/*
 * Fragment-scoped Dagger component that fills BarcodeCameraFragment's fields, drawing shared
 * bindings from SDKUIComponent and getting a navigator and the given barcode scanning session from
 * its two modules.
 */
package io.gallero.sdk.ui.di.components

import dagger.Component
import io.gallero.sdk.ui.di.PerFragment
import io.gallero.sdk.ui.di.modules.BarcodeModule
import io.gallero.sdk.ui.di.modules.NavigatorModule
import io.gallero.sdk.ui.view.barcode.BarcodeCameraFragment

@PerFragment
@Component(dependencies = [SDKUIComponent::class], modules = [NavigatorModule::class, BarcodeModule::class])
interface BarcodeCameraComponent {
    fun inject(barcodeCameraFragment: BarcodeCameraFragment)
}
