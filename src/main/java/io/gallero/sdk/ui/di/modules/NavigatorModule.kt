/*
 * Dagger module that gives a fragment component the Navigator owned by the Navigable passed in.
 */
package io.gallero.sdk.ui.di.modules

import dagger.Module
import dagger.Provides
import io.gallero.sdk.ui.di.PerFragment
import io.gallero.sdk.ui.utils.navigator.Navigable
import io.gallero.sdk.ui.utils.navigator.Navigator

@Module
class NavigatorModule(val navigable: Navigable) {
    @Provides
    @PerFragment
    fun providesNavigator(): Navigator {
        // Reads the property once per component instance, because the binding is @PerFragment.
        return navigable.navigator
    }
}
