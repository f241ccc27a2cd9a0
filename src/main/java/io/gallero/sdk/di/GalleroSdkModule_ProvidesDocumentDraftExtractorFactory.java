/*
 * Produces the DocumentDraftExtractor binding for the Dagger graph by handing both a
 * CombinedDocumentDraftExtractor and a MultipleDocumentsDraftExtractor to
 * GalleroSdkModule.providesDocumentDraftExtractor, which returns the extractor the graph exposes.
 * Both candidates come from providers that are stored at construction and queried inside get().
 * The result is checked for null before it is handed out.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.docprocessing.draft.CombinedDocumentDraftExtractor;
import io.gallero.sdk.docprocessing.draft.DocumentDraftExtractor;
import io.gallero.sdk.docprocessing.draft.MultipleDocumentsDraftExtractor;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesDocumentDraftExtractorFactory
    implements Factory<DocumentDraftExtractor> {
  private final GalleroSdkModule module;

  private final Provider<CombinedDocumentDraftExtractor> combinedDocumentDraftExtractorProvider;

  private final Provider<MultipleDocumentsDraftExtractor> multipleDocumentsDraftExtractorProvider;

  public GalleroSdkModule_ProvidesDocumentDraftExtractorFactory(
      GalleroSdkModule module,
      Provider<CombinedDocumentDraftExtractor> combinedDocumentDraftExtractorProvider,
      Provider<MultipleDocumentsDraftExtractor> multipleDocumentsDraftExtractorProvider) {
    this.module = module;
    this.combinedDocumentDraftExtractorProvider = combinedDocumentDraftExtractorProvider;
    this.multipleDocumentsDraftExtractorProvider = multipleDocumentsDraftExtractorProvider;
  }

  @Override
  public DocumentDraftExtractor get() {
    // Both providers are resolved before the module method runs, combined first. The cost and any
    // exception of building either extractor is therefore paid on every call, whatever the module
    // then does with them. Compare the composer factory, which defers its two factories through
    // Lazy.
    return Preconditions.checkNotNull(
        module.providesDocumentDraftExtractor(
            combinedDocumentDraftExtractorProvider.get(),
            multipleDocumentsDraftExtractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GalleroSdkModule_ProvidesDocumentDraftExtractorFactory create(
      GalleroSdkModule module,
      Provider<CombinedDocumentDraftExtractor> combinedDocumentDraftExtractorProvider,
      Provider<MultipleDocumentsDraftExtractor> multipleDocumentsDraftExtractorProvider) {
    return new GalleroSdkModule_ProvidesDocumentDraftExtractorFactory(
        module,
        combinedDocumentDraftExtractorProvider,
        multipleDocumentsDraftExtractorProvider);
  }

  /**
   * Same module call and null check, for callers that built both extractors themselves.
   */
  public static DocumentDraftExtractor providesDocumentDraftExtractor(
      GalleroSdkModule instance,
      CombinedDocumentDraftExtractor combinedDocumentDraftExtractor,
      MultipleDocumentsDraftExtractor multipleDocumentsDraftExtractor) {
    return Preconditions.checkNotNull(
        instance.providesDocumentDraftExtractor(
            combinedDocumentDraftExtractor, multipleDocumentsDraftExtractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
