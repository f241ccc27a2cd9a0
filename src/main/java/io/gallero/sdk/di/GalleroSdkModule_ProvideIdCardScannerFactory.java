/*
 * Dagger factory for IdCardScanner. It pairs the module with providers for SapManager and
 * BlobManager. get() resolves both and calls the module's provideIdCardScanner through the static
 * helper, which refuses null.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.idcardscanner.IdCardScanner;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvideIdCardScannerFactory implements Factory<IdCardScanner> {

    private final GalleroSdkModule module;

    private final Provider<SapManager> sapManagerProvider;

    private final Provider<BlobManager> blobManagerProvider;

    public GalleroSdkModule_ProvideIdCardScannerFactory(GalleroSdkModule module, Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
        this.module = module;
        this.sapManagerProvider = sapManagerProvider;
        this.blobManagerProvider = blobManagerProvider;
    }

    public static GalleroSdkModule_ProvideIdCardScannerFactory create(GalleroSdkModule module, Provider<SapManager> sapManagerProvider, Provider<BlobManager> blobManagerProvider) {
        return new GalleroSdkModule_ProvideIdCardScannerFactory(module, sapManagerProvider, blobManagerProvider);
    }

    public static IdCardScanner provideIdCardScanner(GalleroSdkModule instance, SapManager sapManager, BlobManager blobManager) {
        // Wraps the module result in checkNotNull, so a null scanner fails immediately with
        // NullPointerException and this message.
        return Preconditions.checkNotNull(instance.provideIdCardScanner(sapManager, blobManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public IdCardScanner get() {
        // The SapManager is resolved before the BlobManager, matching the module method's
        // parameter order.
        return provideIdCardScanner(module, sapManagerProvider.get(), blobManagerProvider.get());
    }
}
