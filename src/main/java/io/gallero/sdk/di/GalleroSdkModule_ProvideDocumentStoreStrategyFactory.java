/*
 * Dagger factory for DocumentStoreStrategy. get() obtains a Context and SharedPreferences from
 * their providers and hands them, with the module, to provideDocumentStoreStrategy. A null result
 * from the module is rejected there.
 */
package io.gallero.sdk.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.persistence.DocumentStoreStrategy;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvideDocumentStoreStrategyFactory implements Factory<DocumentStoreStrategy> {

    private final GalleroSdkModule module;

    private final Provider<Context> contextProvider;

    private final Provider<SharedPreferences> preferencesProvider;

    public GalleroSdkModule_ProvideDocumentStoreStrategyFactory(GalleroSdkModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static GalleroSdkModule_ProvideDocumentStoreStrategyFactory create(GalleroSdkModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
        return new GalleroSdkModule_ProvideDocumentStoreStrategyFactory(module, contextProvider, preferencesProvider);
    }

    public static DocumentStoreStrategy provideDocumentStoreStrategy(GalleroSdkModule instance, Context context, SharedPreferences preferences) {
        // Throws NullPointerException with this message when the module returns null.
        return Preconditions.checkNotNull(instance.provideDocumentStoreStrategy(context, preferences), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DocumentStoreStrategy get() {
        // Context is resolved before preferences, in the order the module method takes them.
        return provideDocumentStoreStrategy(module, contextProvider.get(), preferencesProvider.get());
    }
}
