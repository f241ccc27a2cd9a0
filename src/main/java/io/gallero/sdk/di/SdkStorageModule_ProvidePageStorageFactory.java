/*
 * Supplies the PageStorage from SdkStorageModule, configured with PageStorageSettings. Only one
 * dependency is needed, so the factory just keeps the settings provider and forwards its value to
 * the module on each get().
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.persistence.PageStorage;
import io.gallero.sdk.persistence.PageStorageSettings;

import javax.inject.Provider;

public final class SdkStorageModule_ProvidePageStorageFactory implements Factory<PageStorage> {
  private final SdkStorageModule module;

  private final Provider<PageStorageSettings> pageStorageSettingsProvider;

  public SdkStorageModule_ProvidePageStorageFactory(SdkStorageModule module,
      Provider<PageStorageSettings> pageStorageSettingsProvider) {
    this.module = module;
    this.pageStorageSettingsProvider = pageStorageSettingsProvider;
  }

  public static SdkStorageModule_ProvidePageStorageFactory create(SdkStorageModule module,
      Provider<PageStorageSettings> pageStorageSettingsProvider) {
    return new SdkStorageModule_ProvidePageStorageFactory(module, pageStorageSettingsProvider);
  }

  public static PageStorage providePageStorage(SdkStorageModule instance,
      PageStorageSettings pageStorageSettings) {
    // A null PageStorage from the module is turned into a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(instance.providePageStorage(pageStorageSettings), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PageStorage get() {
    // Settings are fetched again on every call, not cached here.
    return providePageStorage(module, pageStorageSettingsProvider.get());
  }
}
