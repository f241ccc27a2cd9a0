/*
 * Provides DCScanner instances to the Dagger graph, built by GalleroSdkModule.providesDCScanner
 * from a SapManager and a BlobManager. The two providers are kept unresolved until get() runs, and
 * are then queried once each, in that order. A null from the module method raises
 * NullPointerException with the fixed message.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.dcscanner.DCScanner;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesDCScannerFactory implements Factory<DCScanner> {
  private final GalleroSdkModule module;

  private final Provider<SapManager> sapManagerProvider;

  private final Provider<BlobManager> blobManagerProvider;

  public GalleroSdkModule_ProvidesDCScannerFactory(
      GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<BlobManager> blobManagerProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.blobManagerProvider = blobManagerProvider;
  }

  @Override
  public DCScanner get() {
    // No instance is kept, so each call reaches the module method again.
    return Preconditions.checkNotNull(
        module.providesDCScanner(sapManagerProvider.get(), blobManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GalleroSdkModule_ProvidesDCScannerFactory create(
      GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<BlobManager> blobManagerProvider) {
    return new GalleroSdkModule_ProvidesDCScannerFactory(
        module, sapManagerProvider, blobManagerProvider);
  }

  /**
   * Static variant for callers that already hold both dependencies. It calls the module directly
   * and applies the same null check, with no providers involved.
   */
  public static DCScanner providesDCScanner(
      GalleroSdkModule instance, SapManager sapManager, BlobManager blobManager) {
    return Preconditions.checkNotNull(
        instance.providesDCScanner(sapManager, blobManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
