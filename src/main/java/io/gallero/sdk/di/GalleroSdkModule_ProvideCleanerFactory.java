/*
 * Dagger factory for Cleaner. It keeps the module and providers for a DocumentStoreStrategy and a
 * PageStorageProcessor. On each get() it resolves both and calls the module's provideCleaner
 * through the static helper, which refuses a null result. create and the public constructor are
 * equivalent ways to build the factory.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.persistence.DocumentStoreStrategy;
import io.gallero.sdk.persistence.PageStorageProcessor;
import io.gallero.sdk.persistence.cleanup.Cleaner;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvideCleanerFactory implements Factory<Cleaner> {

    private final GalleroSdkModule module;

    private final Provider<DocumentStoreStrategy> documentStoreStrategyProvider;

    private final Provider<PageStorageProcessor> pageStorageProcessorProvider;

    public GalleroSdkModule_ProvideCleanerFactory(GalleroSdkModule module, Provider<DocumentStoreStrategy> documentStoreStrategyProvider, Provider<PageStorageProcessor> pageStorageProcessorProvider) {
        this.module = module;
        this.documentStoreStrategyProvider = documentStoreStrategyProvider;
        this.pageStorageProcessorProvider = pageStorageProcessorProvider;
    }

    public static GalleroSdkModule_ProvideCleanerFactory create(GalleroSdkModule module, Provider<DocumentStoreStrategy> documentStoreStrategyProvider, Provider<PageStorageProcessor> pageStorageProcessorProvider) {
        return new GalleroSdkModule_ProvideCleanerFactory(module, documentStoreStrategyProvider, pageStorageProcessorProvider);
    }

    public static Cleaner provideCleaner(GalleroSdkModule instance, DocumentStoreStrategy documentStoreStrategy, PageStorageProcessor pageStorageProcessor) {
        // A null Cleaner from the module fails here with NullPointerException, so consumers never
        // receive null.
        return Preconditions.checkNotNull(instance.provideCleaner(documentStoreStrategy, pageStorageProcessor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Cleaner get() {
        // The strategy provider is asked before the storage processor, matching the parameter
        // order of provideCleaner.
        return provideCleaner(module, documentStoreStrategyProvider.get(), pageStorageProcessorProvider.get());
    }
}
