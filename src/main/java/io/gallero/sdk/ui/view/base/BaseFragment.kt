package io.gallero.sdk.ui.view.base

import androidx.fragment.app.Fragment
import io.gallero.sdk.ui.di.HasComponent

/**
 * Base of the SDK's screen fragments: they take their Dagger component from their activity.
 */
abstract class BaseFragment : Fragment() {

    /**
     * The activity must implement HasComponent and its component must be a C. Otherwise the cast
     * throws. Before attach, or after detach, activity is null and the cast fails. A null
     * component fails at !!.
     */
    protected fun <C> getSDKUIComponent(componentType: Class<C>): C =
        componentType.cast((activity as HasComponent<*>).component)!!
}
