/*
 * Dagger factory that supplies a GenericTextRecognizer by calling the module's
 * provideGenericTextScanner. get() resolves a SapManager and a BlobManager from their providers
 * and passes both, with the module, to the static helper. The helper rejects a null result.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.generictext.GenericTextRecognizer;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvideGenericTextScannerFactory implements Factory<GenericTextRecognizer> {

    private final GalleroSdkModule module;

    private final Provider<SapManager> sapManagerProvider;

    private final Provider<BlobManager> blobManagerProvider;

    public GalleroSdkModule_ProvideGenericTextScannerFactory(GalleroSdkModule module, Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
        this.module = module;
        this.sapManagerProvider = sapManagerProvider;
        this.blobManagerProvider = blobManagerProvider;
    }

    public static GalleroSdkModule_ProvideGenericTextScannerFactory create(GalleroSdkModule module, Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
        return new GalleroSdkModule_ProvideGenericTextScannerFactory(module, sapManagerProvider, blobManagerProvider);
    }

    public static GenericTextRecognizer provideGenericTextScanner(GalleroSdkModule instance, SapManager sapManager, BlobManager blobManager) {
        // The module method is named for a scanner but returns a GenericTextRecognizer. A null
        // return becomes a NullPointerException here.
        return Preconditions.checkNotNull(instance.provideGenericTextScanner(sapManager, blobManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GenericTextRecognizer get() {
        // Both providers are asked on every call, so repeated get() calls each invoke the module
        // method again.
        return provideGenericTextScanner(module, sapManagerProvider.get(), blobManagerProvider.get());
    }
}
