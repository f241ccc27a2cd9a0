/*
 * Lets a host hand out its Dagger component, with C covariant so a narrower component type still
 * fits.
 */
package io.gallero.sdk.ui.di

interface HasComponent<out C> {
    val component: C
}
