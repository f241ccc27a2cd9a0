/*
 * Creates BlurEstimator objects for the Dagger graph by handing a SapManager and a BlobManager to
 * GalleroSdkModule.providesBlurEstimator. Providers are stored at construction and queried only
 * inside get(), SapManager first. The same pair of dependency types feeds the cheque, DC, filter,
 * health-insurance-card and MRZ scanner factories in this package.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.process.BlurEstimator;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesBlurEstimatorFactory implements Factory<BlurEstimator> {
  private final GalleroSdkModule module;

  private final Provider<SapManager> sapManagerProvider;

  private final Provider<BlobManager> blobManagerProvider;

  public GalleroSdkModule_ProvidesBlurEstimatorFactory(
      GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<BlobManager> blobManagerProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.blobManagerProvider = blobManagerProvider;
  }

  @Override
  public BlurEstimator get() {
    // Every call resolves both providers and reruns the module method. A null return throws
    // NullPointerException with the message below rather than being returned.
    return Preconditions.checkNotNull(
        module.providesBlurEstimator(sapManagerProvider.get(), blobManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GalleroSdkModule_ProvidesBlurEstimatorFactory create(
      GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<BlobManager> blobManagerProvider) {
    return new GalleroSdkModule_ProvidesBlurEstimatorFactory(
        module, sapManagerProvider, blobManagerProvider);
  }

  public static BlurEstimator providesBlurEstimator(
      GalleroSdkModule instance, SapManager sapManager, BlobManager blobManager) {
    return Preconditions.checkNotNull(
        instance.providesBlurEstimator(sapManager, blobManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
