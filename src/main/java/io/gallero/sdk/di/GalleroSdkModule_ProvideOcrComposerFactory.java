/*
 * Dagger factory for OcrComposer, the one with the widest input here. It holds the module and six
 * providers: document store strategy, blob manager, OCR PDF renderer, simple composer, SapManager
 * and OCR settings. get() resolves all six in that order and forwards them to the module's
 * provideOcrComposer through the static helper, which rejects a null result. The constructor,
 * create and the helper all list the dependencies in the same order, and that order must stay
 * aligned with the module method's parameters.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.docprocessing.compose.SimpleComposer;
import io.gallero.sdk.ocr.intelligence.OcrPdfRenderer;
import io.gallero.sdk.ocr.intelligence.OcrSettings;
import io.gallero.sdk.ocr.process.compose.OcrComposer;
import io.gallero.sdk.persistence.DocumentStoreStrategy;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvideOcrComposerFactory implements Factory<OcrComposer> {

    private final GalleroSdkModule module;

    private final Provider<DocumentStoreStrategy> documentStoreStrategyProvider;

    private final Provider<BlobManager> blobManagerProvider;

    /**
     * Field and parameter are named pdfRenderer, while the bound type is OcrPdfRenderer.
     */
    private final Provider<OcrPdfRenderer> pdfRendererProvider;

    private final Provider<SimpleComposer> simpleComposerProvider;

    private final Provider<SapManager> sapManagerProvider;

    private final Provider<OcrSettings> ocrSettingsProvider;

    public GalleroSdkModule_ProvideOcrComposerFactory(GalleroSdkModule module, Provider<DocumentStoreStrategy> documentStoreStrategyProvider, Provider<BlobManager> blobManagerProvider, Provider<OcrPdfRenderer> pdfRendererProvider, Provider<SimpleComposer> simpleComposerProvider, Provider<SapManager> sapManagerProvider, Provider<OcrSettings> ocrSettingsProvider) {
        this.module = module;
        this.documentStoreStrategyProvider = documentStoreStrategyProvider;
        this.blobManagerProvider = blobManagerProvider;
        this.pdfRendererProvider = pdfRendererProvider;
        this.simpleComposerProvider = simpleComposerProvider;
        this.sapManagerProvider = sapManagerProvider;
        this.ocrSettingsProvider = ocrSettingsProvider;
    }

    public static GalleroSdkModule_ProvideOcrComposerFactory create(GalleroSdkModule module, Provider<DocumentStoreStrategy> documentStoreStrategyProvider, Provider<BlobManager> blobManagerProvider, Provider<OcrPdfRenderer> pdfRendererProvider, Provider<SimpleComposer> simpleComposerProvider, Provider<SapManager> sapManagerProvider, Provider<OcrSettings> ocrSettingsProvider) {
        return new GalleroSdkModule_ProvideOcrComposerFactory(module, documentStoreStrategyProvider, blobManagerProvider, pdfRendererProvider, simpleComposerProvider, sapManagerProvider, ocrSettingsProvider);
    }

    public static OcrComposer provideOcrComposer(GalleroSdkModule instance, DocumentStoreStrategy documentStoreStrategy, BlobManager blobManager, OcrPdfRenderer pdfRenderer, SimpleComposer simpleComposer, SapManager sapManager, OcrSettings ocrSettings) {
        // Arguments pass straight through in declaration order, and checkNotNull turns a null
        // OcrComposer into a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideOcrComposer(documentStoreStrategy, blobManager, pdfRenderer, simpleComposer, sapManager, ocrSettings), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OcrComposer get() {
        // All six providers are asked on every call, so one get() can trigger the creation of
        // several unscoped dependencies before the module method runs.
        return provideOcrComposer(module, documentStoreStrategyProvider.get(), blobManagerProvider.get(), pdfRendererProvider.get(), simpleComposerProvider.get(), sapManagerProvider.get(), ocrSettingsProvider.get());
    }
}
