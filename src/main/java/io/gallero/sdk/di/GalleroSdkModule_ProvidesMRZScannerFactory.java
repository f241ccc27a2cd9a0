/*
 * Wires MRZScanner into the Dagger graph: get() resolves a SapManager, then a BlobManager, and
 * passes both to GalleroSdkModule.providesMRZScanner. The factory retains only the module and the
 * two providers, so it keeps no scanner between calls. The module's result must be non-null,
 * otherwise checkNotNull throws NullPointerException with the message below.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.mrzscanner.MRZScanner;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesMRZScannerFactory implements Factory<MRZScanner> {
  private final GalleroSdkModule module;

  private final Provider<SapManager> sapManagerProvider;

  private final Provider<BlobManager> blobManagerProvider;

  public GalleroSdkModule_ProvidesMRZScannerFactory(
      GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<BlobManager> blobManagerProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.blobManagerProvider = blobManagerProvider;
  }

  @Override
  public MRZScanner get() {
    return Preconditions.checkNotNull(
        module.providesMRZScanner(sapManagerProvider.get(), blobManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the providers; none is invoked.
   */
  public static GalleroSdkModule_ProvidesMRZScannerFactory create(
      GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<BlobManager> blobManagerProvider) {
    return new GalleroSdkModule_ProvidesMRZScannerFactory(
        module, sapManagerProvider, blobManagerProvider);
  }

  /**
   * Static form for callers that already hold both dependencies. The providers are bypassed but
   * the null check remains.
   */
  public static MRZScanner providesMRZScanner(
      GalleroSdkModule instance, SapManager sapManager, BlobManager blobManager) {
    return Preconditions.checkNotNull(
        instance.providesMRZScanner(sapManager, blobManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
