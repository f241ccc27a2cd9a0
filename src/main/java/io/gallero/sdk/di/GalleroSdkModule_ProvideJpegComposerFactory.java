/*
 * Dagger factory for JpegComposer. get() resolves a DocumentStoreStrategy and a PageFileStorage
 * and passes them, with the module, to provideJpegComposer. The static helper also lets callers
 * supply both values directly. The factory keeps no built composer, so reuse depends on provider
 * scoping.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.docprocessing.compose.JpegComposer;
import io.gallero.sdk.persistence.DocumentStoreStrategy;
import io.gallero.sdk.persistence.PageFileStorage;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvideJpegComposerFactory implements Factory<JpegComposer> {

    private final GalleroSdkModule module;

    private final Provider<DocumentStoreStrategy> documentStoreStrategyProvider;

    private final Provider<PageFileStorage> pageFileStorageProvider;

    public GalleroSdkModule_ProvideJpegComposerFactory(GalleroSdkModule module, Provider<DocumentStoreStrategy> documentStoreStrategyProvider, Provider<PageFileStorage> pageFileStorageProvider) {
        this.module = module;
        this.documentStoreStrategyProvider = documentStoreStrategyProvider;
        this.pageFileStorageProvider = pageFileStorageProvider;
    }

    public static GalleroSdkModule_ProvideJpegComposerFactory create(GalleroSdkModule module, Provider<DocumentStoreStrategy> documentStoreStrategyProvider, Provider<PageFileStorage> pageFileStorageProvider) {
        return new GalleroSdkModule_ProvideJpegComposerFactory(module, documentStoreStrategyProvider, pageFileStorageProvider);
    }

    public static JpegComposer provideJpegComposer(GalleroSdkModule instance, DocumentStoreStrategy documentStoreStrategy, PageFileStorage pageFileStorage) {
        // A null composer from the module raises NullPointerException with this message instead of
        // being injected.
        return Preconditions.checkNotNull(instance.provideJpegComposer(documentStoreStrategy, pageFileStorage), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public JpegComposer get() {
        // Each call resolves both dependencies again and runs the module method again.
        return provideJpegComposer(module, documentStoreStrategyProvider.get(), pageFileStorageProvider.get());
    }
}
