package io.gallero.sdk.ui.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.ui.utils.navigator.Navigator;

/**
 * Asks the navigator module on every get. The camera components cache the result with DoubleCheck.
 */
public final class NavigatorModule_ProvidesNavigatorFactory implements Factory<Navigator> {
  private final NavigatorModule module;

  public NavigatorModule_ProvidesNavigatorFactory(NavigatorModule module) {
    this.module = module;
  }

  @Override
  public Navigator get() {
    return providesNavigator(module);
  }

  public static NavigatorModule_ProvidesNavigatorFactory create(NavigatorModule module) {
    return new NavigatorModule_ProvidesNavigatorFactory(module);
  }

  public static Navigator providesNavigator(NavigatorModule instance) {
    // A null navigator throws NullPointerException here.
    return Preconditions.checkNotNull(instance.providesNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
