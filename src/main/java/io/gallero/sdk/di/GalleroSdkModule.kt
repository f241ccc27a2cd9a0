package io.gallero.sdk.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import dagger.Lazy
import dagger.Module
import dagger.Provides
import io.gallero.multipleobjectsscanner.MultipleObjectsDetector
import io.gallero.sap.SapManager
import io.gallero.sap.SdkFeature
import io.gallero.sdk.barcode.DefaultGalleroBarcodeDetector
import io.gallero.sdk.barcode.GalleroBarcodeDetector
import io.gallero.sdk.blob.BlobFactory
import io.gallero.sdk.blob.BlobManager
import io.gallero.sdk.businesscard.BusinessCardsImageProcessor
import io.gallero.sdk.businesscard.DefaultBusinessCardsImageProcessor
import io.gallero.sdk.chequescanner.ChequeScanner
import io.gallero.sdk.core.contourdetector.ContourDetector
import io.gallero.sdk.core.contourdetector.ContourDetectorSettings
import io.gallero.sdk.dcscanner.DCScanner
import io.gallero.sdk.dcscanner.DefaultDCScanner
import io.gallero.sdk.dcscanner.StubDCScanner
import io.gallero.sdk.docprocessing.DocumentProcessor
import io.gallero.sdk.docprocessing.PageProcessor
import io.gallero.sdk.docprocessing.compose.BaseComposerFactory
import io.gallero.sdk.docprocessing.compose.ComposerFactory
import io.gallero.sdk.docprocessing.compose.JpegComposer
import io.gallero.sdk.docprocessing.compose.SimpleComposer
import io.gallero.sdk.docprocessing.draft.CombinedDocumentDraftExtractor
import io.gallero.sdk.docprocessing.draft.DocumentDraftExtractor
import io.gallero.sdk.docprocessing.draft.MultipleDocumentsDraftExtractor
import io.gallero.sdk.filterpredictor.FilterPredictor
import io.gallero.sdk.generictext.GenericTextRecognizer
import io.gallero.sdk.hicscanner.DefaultHealthInsuranceCardScanner
import io.gallero.sdk.hicscanner.HealthInsuranceCardScanner
import io.gallero.sdk.hicscanner.StubHealthInsuranceCardScanner
import io.gallero.sdk.idcardscanner.DefaultIdCardScanner
import io.gallero.sdk.idcardscanner.IdCardScanner
import io.gallero.sdk.mrzscanner.DefaultMRZScanner
import io.gallero.sdk.mrzscanner.MRZScanner
import io.gallero.sdk.mrzscanner.StubMRZScanner
import io.gallero.sdk.nfcscanner.passport.PassportNfcScanner
import io.gallero.sdk.ocr.GalleroOpticalCharacterRecognizer
import io.gallero.sdk.ocr.OpticalCharacterRecognizer
import io.gallero.sdk.ocr.intelligence.OcrPdfRenderer
import io.gallero.sdk.ocr.intelligence.OcrSettings
import io.gallero.sdk.ocr.intelligence.StubTextRecognition
import io.gallero.sdk.ocr.intelligence.TextRecognizerFactory
import io.gallero.sdk.ocr.process.TextRecognition
import io.gallero.sdk.ocr.process.compose.OcrComposer
import io.gallero.sdk.payformscanner.DefaultPayFormScanner
import io.gallero.sdk.payformscanner.PayFormScanner
import io.gallero.sdk.payformscanner.StubPayFormScanner
import io.gallero.sdk.persistence.BlobStoreStrategy
import io.gallero.sdk.persistence.DocumentStoreStrategy
import io.gallero.sdk.persistence.DraftPageStorage
import io.gallero.sdk.persistence.DraftPagesRepository
import io.gallero.sdk.persistence.PageFileStorage
import io.gallero.sdk.persistence.PageStorage
import io.gallero.sdk.persistence.PageStorageProcessor
import io.gallero.sdk.persistence.PageStorageSettings
import io.gallero.sdk.persistence.cleanup.Cleaner
import io.gallero.sdk.process.BlurEstimator
import io.gallero.sdk.process.GalleroPDFRenderer
import io.gallero.sdk.process.ImageProcessor
import io.gallero.sdk.process.ImageProcessorSettings
import io.gallero.sdk.process.LaplacianBlurEstimator
import io.gallero.sdk.process.PDFRenderer
import io.gallero.sdk.process.compose.P2ComposerFactory
import io.gallero.sdk.security.SapProvider
import io.gallero.sdk.textorientation.TextOrientationScanner
import io.gallero.tiffwriter.TIFFWriter
import javax.inject.Singleton

/**
 * The SDK's parts. A recognizer whose feature the licence does not enable at the start is its stub, which reports
 * the licence error on each call.
 */
@Module
internal class GalleroSdkModule(
    private val imageProcessorSettings: ImageProcessorSettings = ImageProcessorSettings.Builder().build(),
    private val contourDetectorSettings: ContourDetectorSettings = ContourDetectorSettings.Builder().build(),
    private val pageStorageSettings: PageStorageSettings = PageStorageSettings.Builder().build(),
    private val ocrSettings: OcrSettings = OcrSettings.Builder().build()
) {

    /**
     * One SapManager serves the whole component, and every licence check in this module goes
     * through this instance.
     */
    @Provides @Singleton
    fun providesSapManager(sapProvider: SapProvider): SapManager = sapProvider.get()

    /**
     * This hands out the settings passed to the module, so the storage providers receive that same
     * instance. When none are passed, the default comes from an empty Builder.
     */
    @Provides @Singleton
    fun providesPageStorageSettings(): PageStorageSettings = pageStorageSettings

    /**
     * OCR settings work the same way: the instance passed to the module is shared by the OCR
     * composer and the text recognizer factory.
     */
    @Provides @Singleton
    fun providesOcrSettings(): OcrSettings = ocrSettings

    @Provides @Singleton
    fun providesBlobStoreStrategy(application: Application, preferences: SharedPreferences) =
        BlobStoreStrategy(application, preferences)

    @Provides @Singleton
    fun providesBlobManager(blobStoreStrategy: BlobStoreStrategy, assetManager: AssetManager, blobFactory: BlobFactory) =
        BlobManager(blobStoreStrategy, assetManager, blobFactory)

    /**
     * Only the ML-based detector gets the image processor models folder; any other type is built
     * with null in place of a model path.
     */
    @Provides @Singleton
    fun providesContourDetector(blobManager: BlobManager): ContourDetector = ContourDetector(
        if (contourDetectorSettings.type == ContourDetector.Type.ML_BASED) blobManager.imageProcessorModelsFolderFile.path else null
    )

    @Provides @Singleton
    fun providesImageProcessor(blobManager: BlobManager) = ImageProcessor(imageProcessorSettings.type, blobManager)

    @Provides @Singleton
    fun providesBlurEstimator(sapManager: SapManager, blobManager: BlobManager): BlurEstimator = LaplacianBlurEstimator()

    /**
     * This needs PageStorage and DraftPageStorage from the storage module, so both modules must
     * belong to the same component.
     */
    @Provides @Singleton
    fun providesPageStorageProcessor(
        contourDetector: ContourDetector, pageStorage: PageStorage, draftPageStorage: DraftPageStorage,
        pageStorageSettings: PageStorageSettings, imageProcessor: ImageProcessor
    ) = PageStorageProcessor(contourDetector, pageStorage, draftPageStorage, pageStorageSettings, imageProcessor)

    @Provides @Singleton
    fun providesDraftPagesRepository(pageStorageProcessor: PageStorageProcessor) = DraftPagesRepository(pageStorageProcessor)

    @Provides @Singleton
    fun provideCleaner(documentStoreStrategy: DocumentStoreStrategy, pageStorageProcessor: PageStorageProcessor) =
        Cleaner(documentStoreStrategy, pageStorageProcessor)

    @Provides @Singleton
    fun provideDocumentStoreStrategy(context: Context, preferences: SharedPreferences) = DocumentStoreStrategy(context, preferences)

    @Provides @Singleton
    fun provideSimpleComposer(documentStoreStrategy: DocumentStoreStrategy, pageFileStorage: PageFileStorage) =
        SimpleComposer(documentStoreStrategy, pageFileStorage)

    @Provides @Singleton
    fun provideJpegComposer(documentStoreStrategy: DocumentStoreStrategy, pageFileStorage: PageFileStorage) =
        JpegComposer(documentStoreStrategy, pageFileStorage)

    @Provides @Singleton
    fun provideOcrComposer(
        documentStoreStrategy: DocumentStoreStrategy, blobManager: BlobManager, pdfRenderer: OcrPdfRenderer,
        simpleComposer: SimpleComposer, sapManager: SapManager, ocrSettings: OcrSettings
    ) = OcrComposer(documentStoreStrategy, blobManager, pdfRenderer, simpleComposer, sapManager, ocrSettings)

    @Provides @Singleton
    fun provideBaseComposerFactory(simpleComposer: SimpleComposer, jpegComposer: JpegComposer) =
        BaseComposerFactory(simpleComposer, jpegComposer)

    /**
     * The licence is checked only once, when this singleton is first built, so the chosen factory
     * stays for the component's lifetime even if the licence status changes later. Both factories
     * are Lazy, so only the chosen one and its own dependencies are ever created.
     */
    @Provides @Singleton
    fun providesComposerFactory(
        sapManager: SapManager, baseComposerFactory: Lazy<BaseComposerFactory>, p2ComposerFactory: Lazy<P2ComposerFactory>
    ): ComposerFactory =
        if (sapManager.checkLicenseStatusSilently(SdkFeature.OCR)) p2ComposerFactory.get() else baseComposerFactory.get()

    @Provides @Singleton
    fun provideCombinedDocumentDraftExtractor(documentStoreStrategy: DocumentStoreStrategy, sharedPreferences: SharedPreferences) =
        CombinedDocumentDraftExtractor(documentStoreStrategy, sharedPreferences)

    @Provides @Singleton
    fun providesMultipleDocumentsDraftExtractor(documentStoreStrategy: DocumentStoreStrategy) =
        MultipleDocumentsDraftExtractor(documentStoreStrategy)

    @Provides @Singleton
    fun providesDocumentDraftExtractor(
        combinedDocumentDraftExtractor: CombinedDocumentDraftExtractor,
        multipleDocumentsDraftExtractor: MultipleDocumentsDraftExtractor
    ) = DocumentDraftExtractor {
        // Combined drafts go to the extractor that is given the shared preferences; every other
        // draft is extracted as separate documents.
        if (it.isCombined) combinedDocumentDraftExtractor.extract(it) else multipleDocumentsDraftExtractor.extract(it)
    }

    /**
     * DocumentProcessor receives whichever ComposerFactory the OCR licence check chose.
     */
    @Provides @Singleton
    fun providesDocumentProcessor(
        composerFactory: ComposerFactory, documentStoreStrategy: DocumentStoreStrategy, pageFileStorage: PageFileStorage
    ) = DocumentProcessor(composerFactory, documentStoreStrategy, pageFileStorage)

    @Provides @Singleton
    fun providesPageProcessor(
        context: Context, pageFileStorage: PageFileStorage, contourDetector: ContourDetector, imageProcessor: ImageProcessor
    ) = PageProcessor(context, pageFileStorage, contourDetector, imageProcessor)

    /**
     * Building the PDF renderer also builds the draft extractor, document processor and cleaner,
     * so most of the document pipeline is created with it.
     */
    @Provides @Singleton
    fun providesPdfRenderer(
        context: Context, documentDraftExtractor: DocumentDraftExtractor, documentProcessor: DocumentProcessor,
        pageFileStorage: PageFileStorage, cleaner: Cleaner, sapManager: SapManager
    ): PDFRenderer = GalleroPDFRenderer(context, documentDraftExtractor, documentProcessor, pageFileStorage, cleaner, sapManager)

    @Provides @Singleton
    fun providesTiffWriter() = TIFFWriter()

    @Provides @Singleton
    fun providesOcrPdfRenderer(
        context: Context, documentStoreStrategy: DocumentStoreStrategy, pageFileStorage: PageFileStorage,
        blobStoreStrategy: BlobStoreStrategy, bitmapBinarizer: OcrPdfRenderer.BitmapBinarizer
    ) = OcrPdfRenderer(context, documentStoreStrategy, pageFileStorage, blobStoreStrategy, bitmapBinarizer)

    @Provides @Singleton
    fun providesTextRecognizerFactory(
        sapManager: SapManager, pdfRenderer: OcrPdfRenderer, documentStoreStrategy: DocumentStoreStrategy,
        simpleComposer: SimpleComposer, ocrSettings: OcrSettings, blobStoreStrategy: BlobStoreStrategy,
        pageFileStorage: PageFileStorage, bitmapBinarizer: OcrPdfRenderer.BitmapBinarizer
    ) = TextRecognizerFactory(
        sapManager, pdfRenderer, documentStoreStrategy, simpleComposer, ocrSettings, blobStoreStrategy, pageFileStorage, bitmapBinarizer
    )

    /**
     * The same one-time licence check decides here. Lazy keeps TextRecognizerFactory, along with
     * the OCR renderer and storage it needs, from being built when OCR is not licensed. In that
     * case the stub reports the licence error through the SapManager on each call.
     */
    @Provides @Singleton
    fun providesTextRecognition(sapManager: SapManager, textRecognizerFactory: Lazy<TextRecognizerFactory>): TextRecognition =
        if (sapManager.checkLicenseStatusSilently(SdkFeature.OCR)) textRecognizerFactory.get() else StubTextRecognition(sapManager)

    @Provides @Singleton
    fun providesOpticalCharacterRecognizer(
        context: Context, textRecognition: TextRecognition, blobManager: BlobManager, pageFileStorage: PageFileStorage
    ): OpticalCharacterRecognizer = GalleroOpticalCharacterRecognizer(context, textRecognition, blobManager, pageFileStorage)

    /**
     * Binds the interface to its default implementation, which Dagger creates through constructor
     * injection.
     */
    @Provides @Singleton
    fun providesBusinessCardsImageProcessor(processor: DefaultBusinessCardsImageProcessor): BusinessCardsImageProcessor = processor

    @Provides @Singleton
    fun textOrientationRecognizer(sapManager: SapManager, blobManager: BlobManager) = TextOrientationScanner(blobManager)

    @Provides @Singleton
    fun providesFilterPredictor(sapManager: SapManager, blobManager: BlobManager) = FilterPredictor(blobManager)

    @Provides @Singleton
    fun provideGenericTextScanner(sapManager: SapManager, blobManager: BlobManager) = GenericTextRecognizer(blobManager)

    @Provides @Singleton
    fun providesChequeScanner(sapManager: SapManager, blobManager: BlobManager) = ChequeScanner(blobManager)

    @Provides @Singleton
    fun provideIdCardScanner(sapManager: SapManager, blobManager: BlobManager): IdCardScanner = DefaultIdCardScanner(blobManager)

    /**
     * The licence is checked once, at creation, so a licence enabled later does not replace a stub
     * the component already holds.
     */
    @Provides @Singleton
    fun providesMRZScanner(sapManager: SapManager, blobManager: BlobManager): MRZScanner =
        if (sapManager.checkLicenseStatusSilently(SdkFeature.MRZRecognition)) DefaultMRZScanner(blobManager) else StubMRZScanner(sapManager)

    /**
     * With EHICRecognition the real health insurance card scanner is built, else its stub; this is
     * decided once, at first injection.
     */
    @Provides @Singleton
    fun providesHICScanner(sapManager: SapManager, blobManager: BlobManager): HealthInsuranceCardScanner =
        if (sapManager.checkLicenseStatusSilently(SdkFeature.EHICRecognition)) DefaultHealthInsuranceCardScanner(blobManager)
        else StubHealthInsuranceCardScanner(sapManager)

    /**
     * Pay forms follow the same rule, keyed on PayformDetection.
     */
    @Provides @Singleton
    fun providesPayFormScanner(sapManager: SapManager, blobManager: BlobManager): PayFormScanner =
        if (sapManager.checkLicenseStatusSilently(SdkFeature.PayformDetection)) DefaultPayFormScanner(blobManager)
        else StubPayFormScanner(sapManager)

    /**
     * Disability certificates follow the same rule, keyed on DisabilityCertRecognition.
     */
    @Provides @Singleton
    fun providesDCScanner(sapManager: SapManager, blobManager: BlobManager): DCScanner =
        if (sapManager.checkLicenseStatusSilently(SdkFeature.DisabilityCertRecognition)) DefaultDCScanner(blobManager)
        else StubDCScanner(sapManager)

    @Provides @Singleton
    fun providesGalleroBarcodeDetector(): GalleroBarcodeDetector = DefaultGalleroBarcodeDetector()

    @Provides @Singleton
    fun providesMultipleObjectsDetector() = MultipleObjectsDetector()

    @Provides @Singleton
    fun providesPassportNfcScanner() = PassportNfcScanner()
}
