/*
 * Supplies the ComposerFactory binding by passing a SapManager and two deferred factories,
 * BaseComposerFactory and P2ComposerFactory, to GalleroSdkModule.providesComposerFactory. Only the
 * SapManager is resolved eagerly in get(). The other two reach the module as Dagger Lazy handles,
 * so neither is built unless the module's code calls get() on it. A null module result is rejected
 * with a NullPointerException.
 */
package io.gallero.sdk.di;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.docprocessing.compose.BaseComposerFactory;
import io.gallero.sdk.docprocessing.compose.ComposerFactory;
import io.gallero.sdk.process.compose.P2ComposerFactory;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesComposerFactoryFactory
    implements Factory<ComposerFactory> {
  private final GalleroSdkModule module;

  private final Provider<SapManager> sapManagerProvider;

  private final Provider<BaseComposerFactory> baseComposerFactoryProvider;

  private final Provider<P2ComposerFactory> p2ComposerFactoryProvider;

  public GalleroSdkModule_ProvidesComposerFactoryFactory(
      GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<BaseComposerFactory> baseComposerFactoryProvider,
      Provider<P2ComposerFactory> p2ComposerFactoryProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.baseComposerFactoryProvider = baseComposerFactoryProvider;
    this.p2ComposerFactoryProvider = p2ComposerFactoryProvider;
  }

  @Override
  public ComposerFactory get() {
    // DoubleCheck.lazy wraps each provider so that the first Lazy.get() builds the object and
    // later calls reuse it. New wrappers are made on every call here, so that caching holds per
    // ComposerFactory returned, not across calls.
    return Preconditions.checkNotNull(
        module.providesComposerFactory(
            sapManagerProvider.get(),
            DoubleCheck.lazy(baseComposerFactoryProvider),
            DoubleCheck.lazy(p2ComposerFactoryProvider)),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GalleroSdkModule_ProvidesComposerFactoryFactory create(
      GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<BaseComposerFactory> baseComposerFactoryProvider,
      Provider<P2ComposerFactory> p2ComposerFactoryProvider) {
    return new GalleroSdkModule_ProvidesComposerFactoryFactory(
        module, sapManagerProvider, baseComposerFactoryProvider, p2ComposerFactoryProvider);
  }

  /**
   * Direct route that takes already-made Lazy handles instead of providers, with the same null
   * check.
   */
  public static ComposerFactory providesComposerFactory(
      GalleroSdkModule instance,
      SapManager sapManager,
      Lazy<BaseComposerFactory> baseComposerFactory,
      Lazy<P2ComposerFactory> p2ComposerFactory) {
    return Preconditions.checkNotNull(
        instance.providesComposerFactory(sapManager, baseComposerFactory, p2ComposerFactory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
