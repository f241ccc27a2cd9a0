/*
 * Wires ChequeScanner into the Dagger graph: get() fetches a SapManager and a BlobManager from its
 * providers and passes them to GalleroSdkModule.providesChequeScanner. The factory holds only the
 * module and the two providers, so it keeps no scanner between calls. The static
 * providesChequeScanner does the same for callers that already hold both objects.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.chequescanner.ChequeScanner;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesChequeScannerFactory
    implements Factory<ChequeScanner> {
  private final GalleroSdkModule module;

  private final Provider<SapManager> sapManagerProvider;

  private final Provider<BlobManager> blobManagerProvider;

  public GalleroSdkModule_ProvidesChequeScannerFactory(
      GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<BlobManager> blobManagerProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.blobManagerProvider = blobManagerProvider;
  }

  @Override
  public ChequeScanner get() {
    // If either provider throws, the module method is never invoked. If the module returns null,
    // checkNotNull throws NullPointerException with the fixed message.
    return Preconditions.checkNotNull(
        module.providesChequeScanner(sapManagerProvider.get(), blobManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor; the providers are not invoked here.
   */
  public static GalleroSdkModule_ProvidesChequeScannerFactory create(
      GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<BlobManager> blobManagerProvider) {
    return new GalleroSdkModule_ProvidesChequeScannerFactory(
        module, sapManagerProvider, blobManagerProvider);
  }

  public static ChequeScanner providesChequeScanner(
      GalleroSdkModule instance, SapManager sapManager, BlobManager blobManager) {
    return Preconditions.checkNotNull(
        instance.providesChequeScanner(sapManager, blobManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
