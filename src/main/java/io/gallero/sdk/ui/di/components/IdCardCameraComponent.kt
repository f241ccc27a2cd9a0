/*
 * Fragment-scoped Dagger component that injects IdCardCameraFragment, combining SDKUIComponent's
 * bindings with a navigator and the ID card scanning session handed to IdCardModule.
 */
package io.gallero.sdk.ui.di.components

import dagger.Component
import io.gallero.sdk.ui.di.PerFragment
import io.gallero.sdk.ui.di.modules.IdCardModule
import io.gallero.sdk.ui.di.modules.NavigatorModule
import io.gallero.sdk.ui.view.idcard.IdCardCameraFragment

@PerFragment
@Component(dependencies = [SDKUIComponent::class], modules = [NavigatorModule::class, IdCardModule::class])
interface IdCardCameraComponent {
    fun inject(idCardCameraFragment: IdCardCameraFragment)
}
