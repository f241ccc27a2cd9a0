/*
 * Produces the BlobStoreStrategy binding for the Dagger graph from the Application and a
 * SharedPreferences instance, delegating construction to
 * GalleroSdkModule.providesBlobStoreStrategy. Both providers are resolved only at each get(), in
 * that order. A null from the module method becomes a NullPointerException carrying the fixed
 * message instead of entering the graph.
 */
package io.gallero.sdk.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.persistence.BlobStoreStrategy;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesBlobStoreStrategyFactory
    implements Factory<BlobStoreStrategy> {
  private final GalleroSdkModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public GalleroSdkModule_ProvidesBlobStoreStrategyFactory(
      GalleroSdkModule module,
      Provider<Application> applicationProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BlobStoreStrategy get() {
    // This class caches nothing, so every get() reaches the module method.
    return Preconditions.checkNotNull(
        module.providesBlobStoreStrategy(applicationProvider.get(), preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GalleroSdkModule_ProvidesBlobStoreStrategyFactory create(
      GalleroSdkModule module,
      Provider<Application> applicationProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new GalleroSdkModule_ProvidesBlobStoreStrategyFactory(
        module, applicationProvider, preferencesProvider);
  }

  /**
   * Static route for callers that already have the Application and preferences. It skips the
   * providers entirely but keeps the same non-null guarantee.
   */
  public static BlobStoreStrategy providesBlobStoreStrategy(
      GalleroSdkModule instance, Application application, SharedPreferences preferences) {
    return Preconditions.checkNotNull(
        instance.providesBlobStoreStrategy(application, preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
