/*
 * Dagger factory for CombinedDocumentDraftExtractor. It stores the module plus providers for a
 * DocumentStoreStrategy and SharedPreferences. get() resolves both and forwards them to the
 * module's provideCombinedDocumentDraftExtractor through the static helper. The helper is also
 * usable without providers when the two values are already at hand.
 */
package io.gallero.sdk.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.docprocessing.draft.CombinedDocumentDraftExtractor;
import io.gallero.sdk.persistence.DocumentStoreStrategy;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvideCombinedDocumentDraftExtractorFactory implements Factory<CombinedDocumentDraftExtractor> {

    private final GalleroSdkModule module;

    private final Provider<DocumentStoreStrategy> documentStoreStrategyProvider;

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public GalleroSdkModule_ProvideCombinedDocumentDraftExtractorFactory(GalleroSdkModule module, Provider<DocumentStoreStrategy> documentStoreStrategyProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
        this.module = module;
        this.documentStoreStrategyProvider = documentStoreStrategyProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static GalleroSdkModule_ProvideCombinedDocumentDraftExtractorFactory create(GalleroSdkModule module, Provider<DocumentStoreStrategy> documentStoreStrategyProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
        return new GalleroSdkModule_ProvideCombinedDocumentDraftExtractorFactory(module, documentStoreStrategyProvider, sharedPreferencesProvider);
    }

    public static CombinedDocumentDraftExtractor provideCombinedDocumentDraftExtractor(GalleroSdkModule instance, DocumentStoreStrategy documentStoreStrategy, SharedPreferences sharedPreferences) {
        // checkNotNull rethrows a null module result as NullPointerException carrying this
        // message, so the failure shows where the binding is produced rather than at first use.
        return Preconditions.checkNotNull(instance.provideCombinedDocumentDraftExtractor(documentStoreStrategy, sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CombinedDocumentDraftExtractor get() {
        // Fresh provider lookups happen on each call. This class itself never reuses an extractor
        // it built earlier.
        return provideCombinedDocumentDraftExtractor(module, documentStoreStrategyProvider.get(), sharedPreferencesProvider.get());
    }
}
