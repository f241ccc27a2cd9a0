/*
 * Builds SimpleComposer instances for the Dagger object graph by pulling a DocumentStoreStrategy
 * and a PageFileStorage from their providers and passing them to
 * GalleroSdkModule.provideSimpleComposer. The providers are only stored at construction and are
 * resolved on each get(), so nothing is built while the graph is being wired. A null result from
 * the module method is turned into a NullPointerException.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.docprocessing.compose.SimpleComposer;
import io.gallero.sdk.persistence.DocumentStoreStrategy;
import io.gallero.sdk.persistence.PageFileStorage;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvideSimpleComposerFactory
    implements Factory<SimpleComposer> {
  private final GalleroSdkModule module;

  private final Provider<DocumentStoreStrategy> documentStoreStrategyProvider;

  private final Provider<PageFileStorage> pageFileStorageProvider;

  public GalleroSdkModule_ProvideSimpleComposerFactory(
      GalleroSdkModule module,
      Provider<DocumentStoreStrategy> documentStoreStrategyProvider,
      Provider<PageFileStorage> pageFileStorageProvider) {
    this.module = module;
    this.documentStoreStrategyProvider = documentStoreStrategyProvider;
    this.pageFileStorageProvider = pageFileStorageProvider;
  }

  @Override
  public SimpleComposer get() {
    // Arguments are evaluated left to right, so the store strategy is resolved before the page
    // storage. The module method runs on every call because this class keeps no instance.
    return Preconditions.checkNotNull(
        module.provideSimpleComposer(
            documentStoreStrategyProvider.get(), pageFileStorageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GalleroSdkModule_ProvideSimpleComposerFactory create(
      GalleroSdkModule module,
      Provider<DocumentStoreStrategy> documentStoreStrategyProvider,
      Provider<PageFileStorage> pageFileStorageProvider) {
    return new GalleroSdkModule_ProvideSimpleComposerFactory(
        module, documentStoreStrategyProvider, pageFileStorageProvider);
  }

  public static SimpleComposer provideSimpleComposer(
      GalleroSdkModule instance,
      DocumentStoreStrategy documentStoreStrategy,
      PageFileStorage pageFileStorage) {
    return Preconditions.checkNotNull(
        instance.provideSimpleComposer(documentStoreStrategy, pageFileStorage),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
