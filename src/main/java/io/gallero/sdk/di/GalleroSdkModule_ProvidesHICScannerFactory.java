/*
 * Supplies HealthInsuranceCardScanner instances to the Dagger graph, delegating construction to
 * GalleroSdkModule.providesHICScanner with a SapManager and a BlobManager. The two providers are
 * held untouched until get(), which resolves them in argument order and calls the module once per
 * invocation. A null module result becomes a NullPointerException.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.hicscanner.HealthInsuranceCardScanner;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesHICScannerFactory
    implements Factory<HealthInsuranceCardScanner> {
  private final GalleroSdkModule module;

  private final Provider<SapManager> sapManagerProvider;

  private final Provider<BlobManager> blobManagerProvider;

  public GalleroSdkModule_ProvidesHICScannerFactory(
      GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<BlobManager> blobManagerProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.blobManagerProvider = blobManagerProvider;
  }

  @Override
  public HealthInsuranceCardScanner get() {
    // If the SapManager provider throws, the BlobManager provider is never queried and the module
    // method does not run.
    return Preconditions.checkNotNull(
        module.providesHICScanner(sapManagerProvider.get(), blobManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GalleroSdkModule_ProvidesHICScannerFactory create(
      GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<BlobManager> blobManagerProvider) {
    return new GalleroSdkModule_ProvidesHICScannerFactory(
        module, sapManagerProvider, blobManagerProvider);
  }

  /**
   * Static equivalent for callers that hold both dependencies, with the same null check.
   */
  public static HealthInsuranceCardScanner providesHICScanner(
      GalleroSdkModule instance, SapManager sapManager, BlobManager blobManager) {
    return Preconditions.checkNotNull(
        instance.providesHICScanner(sapManager, blobManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
