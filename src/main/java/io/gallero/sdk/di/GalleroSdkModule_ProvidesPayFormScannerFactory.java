/*
 * Supplies a PayFormScanner by calling the module's providesPayFormScanner with a SapManager and a
 * BlobManager taken from their providers. Construction only stores references. get() resolves both
 * dependencies and routes them through the static helper, which rejects a null result with a
 * NullPointerException.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.payformscanner.PayFormScanner;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesPayFormScannerFactory implements Factory<PayFormScanner> {
  private final GalleroSdkModule module;

  private final Provider<SapManager> sapManagerProvider;

  private final Provider<BlobManager> blobManagerProvider;

  public GalleroSdkModule_ProvidesPayFormScannerFactory(GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.blobManagerProvider = blobManagerProvider;
  }

  public static GalleroSdkModule_ProvidesPayFormScannerFactory create(GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
    return new GalleroSdkModule_ProvidesPayFormScannerFactory(module, sapManagerProvider, blobManagerProvider);
  }

  public static PayFormScanner providesPayFormScanner(GalleroSdkModule instance,
      SapManager sapManager, BlobManager blobManager) {
    // A null from the module fails here with the message below instead of being handed to whoever
    // requested the scanner.
    return Preconditions.checkNotNull(instance.providesPayFormScanner(sapManager, blobManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PayFormScanner get() {
    // On each call the SapManager provider is queried before the BlobManager provider, matching
    // the argument order.
    return providesPayFormScanner(module, sapManagerProvider.get(), blobManagerProvider.get());
  }
}
