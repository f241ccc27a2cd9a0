/*
 * Fragment-scoped Dagger component that injects MultipleObjectsDetectorFragment, using
 * SDKUIComponent's bindings and the navigator from NavigatorModule.
 */
package io.gallero.sdk.ui.di.components

import dagger.Component
import io.gallero.sdk.ui.di.PerFragment
import io.gallero.sdk.ui.di.modules.NavigatorModule
import io.gallero.sdk.ui.view.multiple_objects.MultipleObjectsDetectorFragment

@PerFragment
@Component(dependencies = [SDKUIComponent::class], modules = [NavigatorModule::class])
interface MultipleObjectsDetectorComponent {
    fun inject(fragment: MultipleObjectsDetectorFragment)
}
