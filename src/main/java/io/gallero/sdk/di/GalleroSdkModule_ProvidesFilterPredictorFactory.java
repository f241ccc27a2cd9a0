/*
 * Builds FilterPredictor objects for the Dagger graph by passing a SapManager and a BlobManager to
 * GalleroSdkModule.providesFilterPredictor. The constructor and create only record the module and
 * providers. Both dependencies are resolved in get(), SapManager first, once per call. A null
 * result from the module method is refused with a NullPointerException.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.filterpredictor.FilterPredictor;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesFilterPredictorFactory
    implements Factory<FilterPredictor> {
  private final GalleroSdkModule module;

  private final Provider<SapManager> sapManagerProvider;

  private final Provider<BlobManager> blobManagerProvider;

  public GalleroSdkModule_ProvidesFilterPredictorFactory(
      GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<BlobManager> blobManagerProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.blobManagerProvider = blobManagerProvider;
  }

  @Override
  public FilterPredictor get() {
    return Preconditions.checkNotNull(
        module.providesFilterPredictor(sapManagerProvider.get(), blobManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor; nothing is resolved yet.
   */
  public static GalleroSdkModule_ProvidesFilterPredictorFactory create(
      GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<BlobManager> blobManagerProvider) {
    return new GalleroSdkModule_ProvidesFilterPredictorFactory(
        module, sapManagerProvider, blobManagerProvider);
  }

  /**
   * Lets code that already owns both dependencies call the module method directly, still refusing
   * a null result. No provider is touched.
   */
  public static FilterPredictor providesFilterPredictor(
      GalleroSdkModule instance, SapManager sapManager, BlobManager blobManager) {
    return Preconditions.checkNotNull(
        instance.providesFilterPredictor(sapManager, blobManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
