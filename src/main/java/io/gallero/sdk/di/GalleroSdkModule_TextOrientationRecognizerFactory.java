/*
 * Supplies a TextOrientationScanner by delegating to the module's textOrientationRecognizer with a
 * SapManager and a BlobManager resolved from their providers on every get(). The module method's
 * name differs from the type it returns, so look for textOrientationRecognizer in the module to
 * find how the scanner is made.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.textorientation.TextOrientationScanner;

import javax.inject.Provider;

public final class GalleroSdkModule_TextOrientationRecognizerFactory implements Factory<TextOrientationScanner> {
  private final GalleroSdkModule module;

  private final Provider<SapManager> sapManagerProvider;

  private final Provider<BlobManager> blobManagerProvider;

  public GalleroSdkModule_TextOrientationRecognizerFactory(GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.blobManagerProvider = blobManagerProvider;
  }

  public static GalleroSdkModule_TextOrientationRecognizerFactory create(GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
    return new GalleroSdkModule_TextOrientationRecognizerFactory(module, sapManagerProvider, blobManagerProvider);
  }

  public static TextOrientationScanner textOrientationRecognizer(GalleroSdkModule instance,
      SapManager sapManager, BlobManager blobManager) {
    // Passes the module's scanner through unchanged. A null result is rejected with a
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(instance.textOrientationRecognizer(sapManager, blobManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TextOrientationScanner get() {
    // Both dependencies are fetched again on each call, SapManager first.
    return textOrientationRecognizer(module, sapManagerProvider.get(), blobManagerProvider.get());
  }
}
