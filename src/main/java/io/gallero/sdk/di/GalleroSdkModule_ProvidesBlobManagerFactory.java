/*
 * Supplies BlobManager objects to the Dagger graph by asking GalleroSdkModule.providesBlobManager
 * to combine a BlobStoreStrategy, an AssetManager and a BlobFactory. The three providers are held
 * unresolved and are queried only inside get(), once each per call. Both get() and the static
 * helper reject a null module result with a NullPointerException.
 */
package io.gallero.sdk.di;

import android.content.res.AssetManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.blob.BlobFactory;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.persistence.BlobStoreStrategy;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesBlobManagerFactory implements Factory<BlobManager> {
  private final GalleroSdkModule module;

  private final Provider<BlobStoreStrategy> blobStoreStrategyProvider;

  private final Provider<AssetManager> assetManagerProvider;

  private final Provider<BlobFactory> blobFactoryProvider;

  public GalleroSdkModule_ProvidesBlobManagerFactory(
      GalleroSdkModule module,
      Provider<BlobStoreStrategy> blobStoreStrategyProvider,
      Provider<AssetManager> assetManagerProvider,
      Provider<BlobFactory> blobFactoryProvider) {
    this.module = module;
    this.blobStoreStrategyProvider = blobStoreStrategyProvider;
    this.assetManagerProvider = assetManagerProvider;
    this.blobFactoryProvider = blobFactoryProvider;
  }

  @Override
  public BlobManager get() {
    // Providers are called in argument order: store strategy, then asset manager, then blob
    // factory. If one throws, the later ones are never resolved and the module method is not
    // reached.
    return Preconditions.checkNotNull(
        module.providesBlobManager(
            blobStoreStrategyProvider.get(), assetManagerProvider.get(), blobFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GalleroSdkModule_ProvidesBlobManagerFactory create(
      GalleroSdkModule module,
      Provider<BlobStoreStrategy> blobStoreStrategyProvider,
      Provider<AssetManager> assetManagerProvider,
      Provider<BlobFactory> blobFactoryProvider) {
    return new GalleroSdkModule_ProvidesBlobManagerFactory(
        module, blobStoreStrategyProvider, assetManagerProvider, blobFactoryProvider);
  }

  /**
   * Lets callers that already hold all three dependencies invoke the module method directly, with
   * the same null check as get().
   */
  public static BlobManager providesBlobManager(
      GalleroSdkModule instance,
      BlobStoreStrategy blobStoreStrategy,
      AssetManager assetManager,
      BlobFactory blobFactory) {
    return Preconditions.checkNotNull(
        instance.providesBlobManager(blobStoreStrategy, assetManager, blobFactory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
