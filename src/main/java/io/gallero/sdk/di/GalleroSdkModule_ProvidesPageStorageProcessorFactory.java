/*
 * Builds a PageStorageProcessor for injection by passing five dependencies to the module's
 * providesPageStorageProcessor method. The constructor and create only store the module and the
 * providers, so nothing is resolved at that point. get() pulls one value from each provider in
 * argument order and sends them through the static helper. That helper can also be called directly
 * with ready-made values. It turns a null result from the module into a NullPointerException so
 * the null never reaches the consumer.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.persistence.DraftPageStorage;
import io.gallero.sdk.persistence.PageStorage;
import io.gallero.sdk.persistence.PageStorageProcessor;
import io.gallero.sdk.persistence.PageStorageSettings;
import io.gallero.sdk.process.ImageProcessor;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesPageStorageProcessorFactory implements Factory<PageStorageProcessor> {
  private final GalleroSdkModule module;

  private final Provider<ContourDetector> contourDetectorProvider;

  private final Provider<PageStorage> pageStorageProvider;

  private final Provider<DraftPageStorage> draftPageStorageProvider;

  private final Provider<PageStorageSettings> pageStorageSettingsProvider;

  private final Provider<ImageProcessor> imageProcessorProvider;

  /**
   * Stores the providers without calling them, so building this factory never starts construction
   * of the detector, the two storages, the settings or the image processor.
   */
  public GalleroSdkModule_ProvidesPageStorageProcessorFactory(GalleroSdkModule module,
      Provider<ContourDetector> contourDetectorProvider,
      Provider<PageStorage> pageStorageProvider,
      Provider<DraftPageStorage> draftPageStorageProvider,
      Provider<PageStorageSettings> pageStorageSettingsProvider,
      Provider<ImageProcessor> imageProcessorProvider) {
    this.module = module;
    this.contourDetectorProvider = contourDetectorProvider;
    this.pageStorageProvider = pageStorageProvider;
    this.draftPageStorageProvider = draftPageStorageProvider;
    this.pageStorageSettingsProvider = pageStorageSettingsProvider;
    this.imageProcessorProvider = imageProcessorProvider;
  }

  public static GalleroSdkModule_ProvidesPageStorageProcessorFactory create(GalleroSdkModule module,
      Provider<ContourDetector> contourDetectorProvider,
      Provider<PageStorage> pageStorageProvider,
      Provider<DraftPageStorage> draftPageStorageProvider,
      Provider<PageStorageSettings> pageStorageSettingsProvider,
      Provider<ImageProcessor> imageProcessorProvider) {
    return new GalleroSdkModule_ProvidesPageStorageProcessorFactory(module, contourDetectorProvider, pageStorageProvider, draftPageStorageProvider, pageStorageSettingsProvider, imageProcessorProvider);
  }

  /**
   * Returns the module's processor unchanged when it is non-null. If the module returns null,
   * checkNotNull throws a NullPointerException carrying the message below.
   */
  public static PageStorageProcessor providesPageStorageProcessor(GalleroSdkModule instance,
      ContourDetector contourDetector, PageStorage pageStorage,
      DraftPageStorage draftPageStorage, PageStorageSettings pageStorageSettings,
      ImageProcessor imageProcessor) {
    return Preconditions.checkNotNull(instance.providesPageStorageProcessor(contourDetector, pageStorage, draftPageStorage, pageStorageSettings, imageProcessor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PageStorageProcessor get() {
    // Each call asks every provider again, so whether instances are shared between calls depends
    // on those providers, not on this factory.
    return providesPageStorageProcessor(module, contourDetectorProvider.get(), pageStorageProvider.get(), draftPageStorageProvider.get(), pageStorageSettingsProvider.get(), imageProcessorProvider.get());
  }
}
