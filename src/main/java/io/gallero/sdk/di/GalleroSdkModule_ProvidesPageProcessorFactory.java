/*
 * Builds PageProcessor objects for the Dagger graph from four inputs, a Context, a
 * PageFileStorage, a ContourDetector and an ImageProcessor, by passing them to
 * GalleroSdkModule.providesPageProcessor. The providers are stored at construction and resolved
 * only when get() runs, so wiring the factory builds none of them. A null module result is
 * rejected with a NullPointerException.
 */
package io.gallero.sdk.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.docprocessing.PageProcessor;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.process.ImageProcessor;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesPageProcessorFactory
    implements Factory<PageProcessor> {
  private final GalleroSdkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PageFileStorage> pageFileStorageProvider;

  private final Provider<ContourDetector> contourDetectorProvider;

  private final Provider<ImageProcessor> imageProcessorProvider;

  public GalleroSdkModule_ProvidesPageProcessorFactory(
      GalleroSdkModule module,
      Provider<Context> contextProvider,
      Provider<PageFileStorage> pageFileStorageProvider,
      Provider<ContourDetector> contourDetectorProvider,
      Provider<ImageProcessor> imageProcessorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.pageFileStorageProvider = pageFileStorageProvider;
    this.contourDetectorProvider = contourDetectorProvider;
    this.imageProcessorProvider = imageProcessorProvider;
  }

  @Override
  public PageProcessor get() {
    // The four providers are called left to right: context, storage, detector, processor. If the
    // third throws, the first two have already been resolved, the fourth never is, and the module
    // method is not reached.
    return Preconditions.checkNotNull(
        module.providesPageProcessor(
            contextProvider.get(),
            pageFileStorageProvider.get(),
            contourDetectorProvider.get(),
            imageProcessorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GalleroSdkModule_ProvidesPageProcessorFactory create(
      GalleroSdkModule module,
      Provider<Context> contextProvider,
      Provider<PageFileStorage> pageFileStorageProvider,
      Provider<ContourDetector> contourDetectorProvider,
      Provider<ImageProcessor> imageProcessorProvider) {
    return new GalleroSdkModule_ProvidesPageProcessorFactory(
        module,
        contextProvider,
        pageFileStorageProvider,
        contourDetectorProvider,
        imageProcessorProvider);
  }

  /**
   * Static path for callers with all four dependencies already built, applying the same null
   * check.
   */
  public static PageProcessor providesPageProcessor(
      GalleroSdkModule instance,
      Context context,
      PageFileStorage pageFileStorage,
      ContourDetector contourDetector,
      ImageProcessor imageProcessor) {
    return Preconditions.checkNotNull(
        instance.providesPageProcessor(context, pageFileStorage, contourDetector, imageProcessor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
