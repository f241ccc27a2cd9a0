/*
 * Provides ImageProcessor instances to the Dagger graph by passing a single BlobManager to
 * GalleroSdkModule.providesImageProcessor. The BlobManager provider is stored at construction and
 * queried only in get(), once per call. A null module result raises NullPointerException with the
 * fixed message. The PageProcessor factory in this package takes an ImageProcessor provider among
 * its inputs.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.process.ImageProcessor;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesImageProcessorFactory
    implements Factory<ImageProcessor> {
  private final GalleroSdkModule module;

  private final Provider<BlobManager> blobManagerProvider;

  public GalleroSdkModule_ProvidesImageProcessorFactory(
      GalleroSdkModule module, Provider<BlobManager> blobManagerProvider) {
    this.module = module;
    this.blobManagerProvider = blobManagerProvider;
  }

  @Override
  public ImageProcessor get() {
    return Preconditions.checkNotNull(
        module.providesImageProcessor(blobManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GalleroSdkModule_ProvidesImageProcessorFactory create(
      GalleroSdkModule module, Provider<BlobManager> blobManagerProvider) {
    return new GalleroSdkModule_ProvidesImageProcessorFactory(module, blobManagerProvider);
  }

  /**
   * Direct call for a caller that already has a BlobManager.
   */
  public static ImageProcessor providesImageProcessor(
      GalleroSdkModule instance, BlobManager blobManager) {
    return Preconditions.checkNotNull(
        instance.providesImageProcessor(blobManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
