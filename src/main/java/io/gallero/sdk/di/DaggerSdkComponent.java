package io.gallero.sdk.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.gallero.multipleobjectsscanner.MultipleObjectsDetector;
import io.gallero.sap.SapManager;
import io.gallero.sdk.barcode.GalleroBarcodeDetector;
import io.gallero.sdk.blob.BlobFactory;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.businesscard.BusinessCardsImageProcessor;
import io.gallero.sdk.businesscard.DefaultBusinessCardsImageProcessor;
import io.gallero.sdk.businesscard.DefaultBusinessCardsImageProcessor_Factory;
import io.gallero.sdk.chequescanner.ChequeScanner;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.dcscanner.DCScanner;
import io.gallero.sdk.docprocessing.DocumentProcessor;
import io.gallero.sdk.docprocessing.PageProcessor;
import io.gallero.sdk.docprocessing.compose.BaseComposerFactory;
import io.gallero.sdk.docprocessing.compose.ComposerFactory;
import io.gallero.sdk.docprocessing.compose.JpegComposer;
import io.gallero.sdk.docprocessing.compose.SimpleComposer;
import io.gallero.sdk.docprocessing.draft.CombinedDocumentDraftExtractor;
import io.gallero.sdk.docprocessing.draft.DocumentDraftExtractor;
import io.gallero.sdk.docprocessing.draft.MultipleDocumentsDraftExtractor;
import io.gallero.sdk.filterpredictor.FilterPredictor;
import io.gallero.sdk.generictext.GenericTextRecognizer;
import io.gallero.sdk.hicscanner.HealthInsuranceCardScanner;
import io.gallero.sdk.idcardscanner.IdCardScanner;
import io.gallero.sdk.intelligence.ImageProcessorBitmapBinarizer;
import io.gallero.sdk.intelligence.ImageProcessorBitmapBinarizer_Factory;
import io.gallero.sdk.mrzscanner.MRZScanner;
import io.gallero.sdk.nfcscanner.passport.PassportNfcScanner;
import io.gallero.sdk.ocr.OpticalCharacterRecognizer;
import io.gallero.sdk.ocr.intelligence.OcrPdfRenderer;
import io.gallero.sdk.ocr.intelligence.OcrSettings;
import io.gallero.sdk.ocr.intelligence.TextRecognizerFactory;
import io.gallero.sdk.ocr.process.TextRecognition;
import io.gallero.sdk.ocr.process.compose.OcrComposer;
import io.gallero.sdk.payformscanner.PayFormScanner;
import io.gallero.sdk.persistance.IdCardFileStorage;
import io.gallero.sdk.persistance.NfcPassportFileStorage;
import io.gallero.sdk.persistence.BarcodeFileStorage;
import io.gallero.sdk.persistence.BlobStoreStrategy;
import io.gallero.sdk.persistence.DocumentStoreStrategy;
import io.gallero.sdk.persistence.DraftPageStorage;
import io.gallero.sdk.persistence.DraftPagesRepository;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.persistence.PageStorage;
import io.gallero.sdk.persistence.PageStorageProcessor;
import io.gallero.sdk.persistence.PageStorageSettings;
import io.gallero.sdk.persistence.cleanup.Cleaner;
import io.gallero.sdk.process.BlurEstimator;
import io.gallero.sdk.process.ImageProcessor;
import io.gallero.sdk.process.PDFRenderer;
import io.gallero.sdk.process.compose.P2ComposerFactory;
import io.gallero.sdk.process.compose.P2ComposerFactory_Factory;
import io.gallero.sdk.security.SapProvider;
import io.gallero.sdk.security.SapProvider_Factory;
import io.gallero.sdk.textorientation.TextOrientationScanner;
import io.gallero.sdk.util.device.DeviceUtils;
import io.gallero.sdk.util.device.DeviceUtils_Factory;
import io.gallero.tiffwriter.TIFFWriter;

import javax.inject.Provider;

/**
 * Holds one instance of each binding for the life of this component: every provider is a
 * SwitchingProvider wrapped in DoubleCheck, so an object is built on its first get, together with
 * its dependencies, and then reused.
 */
public final class DaggerSdkComponent implements SdkComponent {
  private final AndroidModule androidModule;

  private final GalleroSdkModule galleroSdkModule;

  private final SdkStorageModule sdkStorageModule;

  /**
   * All assigned in initialize(), from the constructor; a SwitchingProvider reads these fields
   * only when get() runs, so their order of assignment does not matter, but none may be read
   * before initialize() ends.
   */
  private Provider<Application> applicationProvider;

  private Provider<Context> contextProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<AssetManager> assetManagerProvider;

  private Provider<SapProvider> sapProviderProvider;

  private Provider<SapManager> sapManagerProvider;

  private Provider<PageStorageSettings> pageStorageSettingsProvider;

  private Provider<OcrSettings> ocrSettingsProvider;

  private Provider<BlobStoreStrategy> blobStoreStrategyProvider;

  private Provider<BlobFactory> blobFactoryProvider;

  private Provider<BlobManager> blobManagerProvider;

  private Provider<ContourDetector> contourDetectorProvider;

  private Provider<ImageProcessor> imageProcessorProvider;

  private Provider<BlurEstimator> blurEstimatorProvider;

  private Provider<PageStorage> pageStorageProvider;

  private Provider<DraftPageStorage> draftPageStorageProvider;

  private Provider<PageStorageProcessor> pageStorageProcessorProvider;

  private Provider<PageFileStorage> pageFileStorageProvider;

  private Provider<DraftPagesRepository> draftPagesRepositoryProvider;

  private Provider<DocumentStoreStrategy> documentStoreStrategyProvider;

  private Provider<Cleaner> cleanerProvider;

  private Provider<SimpleComposer> simpleComposerProvider;

  private Provider<JpegComposer> jpegComposerProvider;

  private Provider<ImageProcessorBitmapBinarizer> bitmapBinarizerProvider;

  private Provider<OcrPdfRenderer> ocrPdfRendererProvider;

  private Provider<OcrComposer> ocrComposerProvider;

  private Provider<DeviceUtils> deviceUtilsProvider;

  private Provider<BaseComposerFactory> baseComposerFactoryProvider;

  private Provider<P2ComposerFactory> p2ComposerFactoryProvider;

  private Provider<ComposerFactory> composerFactoryProvider;

  private Provider<CombinedDocumentDraftExtractor> combinedDocumentDraftExtractorProvider;

  private Provider<MultipleDocumentsDraftExtractor> multipleDocumentsDraftExtractorProvider;

  private Provider<DocumentDraftExtractor> documentDraftExtractorProvider;

  private Provider<DocumentProcessor> documentProcessorProvider;

  private Provider<PageProcessor> pageProcessorProvider;

  private Provider<PDFRenderer> pdfRendererProvider;

  private Provider<TIFFWriter> tiffWriterProvider;

  private Provider<TextRecognizerFactory> textRecognizerFactoryProvider;

  private Provider<TextRecognition> textRecognitionProvider;

  private Provider<OpticalCharacterRecognizer> opticalCharacterRecognizerProvider;

  private Provider<TextOrientationScanner> textOrientationScannerProvider;

  private Provider<DefaultBusinessCardsImageProcessor> defaultBusinessCardsImageProcessorProvider;

  private Provider<BusinessCardsImageProcessor> businessCardsImageProcessorProvider;

  private Provider<FilterPredictor> filterPredictorProvider;

  private Provider<GenericTextRecognizer> genericTextRecognizerProvider;

  private Provider<ChequeScanner> chequeScannerProvider;

  private Provider<IdCardScanner> idCardScannerProvider;

  private Provider<MRZScanner> mrzScannerProvider;

  private Provider<HealthInsuranceCardScanner> hicScannerProvider;

  private Provider<PayFormScanner> payFormScannerProvider;

  private Provider<DCScanner> dcScannerProvider;

  private Provider<GalleroBarcodeDetector> barcodeDetectorProvider;

  private Provider<MultipleObjectsDetector> multipleObjectsDetectorProvider;

  private Provider<PassportNfcScanner> passportNfcScannerProvider;

  private Provider<BarcodeFileStorage> barcodeFileStorageProvider;

  private Provider<IdCardFileStorage> idCardFileStorageProvider;

  private Provider<NfcPassportFileStorage> nfcPassportFileStorageProvider;

  private DaggerSdkComponent(AndroidModule androidModuleParam, GalleroSdkModule galleroSdkModuleParam,
      SdkStorageModule sdkStorageModuleParam) {
    this.androidModule = androidModuleParam;
    this.galleroSdkModule = galleroSdkModuleParam;
    this.sdkStorageModule = sdkStorageModuleParam;
    // Runs after the modules are stored, since every SwitchingProvider builds from them.
    initialize();
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each id must match its case in SwitchingProvider.get(): the cast there is unchecked, so a
   * wrong id yields an object of another type that fails only where it is used, as a
   * ClassCastException; an unknown id throws AssertionError.
   */
  @SuppressWarnings("unchecked")
  private void initialize() {
    // DoubleCheck.provider caches the first result with double-checked locking, so concurrent
    // first calls still share one instance.
    this.applicationProvider = DoubleCheck.provider(new SwitchingProvider<Application>(0));
    this.contextProvider = DoubleCheck.provider(new SwitchingProvider<Context>(1));
    this.sharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(2));
    this.assetManagerProvider = DoubleCheck.provider(new SwitchingProvider<AssetManager>(3));
    // Most scanners below take this one SapManager.
    this.sapProviderProvider = DoubleCheck.provider(new SwitchingProvider<SapProvider>(4));
    this.sapManagerProvider = DoubleCheck.provider(new SwitchingProvider<SapManager>(5));
    this.pageStorageSettingsProvider = DoubleCheck.provider(new SwitchingProvider<PageStorageSettings>(6));
    this.ocrSettingsProvider = DoubleCheck.provider(new SwitchingProvider<OcrSettings>(7));
    this.blobStoreStrategyProvider = DoubleCheck.provider(new SwitchingProvider<BlobStoreStrategy>(8));
    this.blobFactoryProvider = DoubleCheck.provider(new SwitchingProvider<BlobFactory>(9));
    this.blobManagerProvider = DoubleCheck.provider(new SwitchingProvider<BlobManager>(10));
    this.contourDetectorProvider = DoubleCheck.provider(new SwitchingProvider<ContourDetector>(11));
    this.imageProcessorProvider = DoubleCheck.provider(new SwitchingProvider<ImageProcessor>(12));
    this.blurEstimatorProvider = DoubleCheck.provider(new SwitchingProvider<BlurEstimator>(13));
    this.pageStorageProvider = DoubleCheck.provider(new SwitchingProvider<PageStorage>(14));
    this.draftPageStorageProvider = DoubleCheck.provider(new SwitchingProvider<DraftPageStorage>(15));
    this.pageStorageProcessorProvider = DoubleCheck.provider(new SwitchingProvider<PageStorageProcessor>(16));
    this.pageFileStorageProvider = DoubleCheck.provider(new SwitchingProvider<PageFileStorage>(17));
    this.draftPagesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DraftPagesRepository>(18));
    this.documentStoreStrategyProvider = DoubleCheck.provider(new SwitchingProvider<DocumentStoreStrategy>(19));
    this.cleanerProvider = DoubleCheck.provider(new SwitchingProvider<Cleaner>(20));
    this.simpleComposerProvider = DoubleCheck.provider(new SwitchingProvider<SimpleComposer>(21));
    this.jpegComposerProvider = DoubleCheck.provider(new SwitchingProvider<JpegComposer>(22));
    this.bitmapBinarizerProvider = DoubleCheck.provider(new SwitchingProvider<ImageProcessorBitmapBinarizer>(23));
    this.ocrPdfRendererProvider = DoubleCheck.provider(new SwitchingProvider<OcrPdfRenderer>(24));
    this.ocrComposerProvider = DoubleCheck.provider(new SwitchingProvider<OcrComposer>(25));
    this.deviceUtilsProvider = DoubleCheck.provider(new SwitchingProvider<DeviceUtils>(26));
    this.baseComposerFactoryProvider = DoubleCheck.provider(new SwitchingProvider<BaseComposerFactory>(27));
    this.p2ComposerFactoryProvider = DoubleCheck.provider(new SwitchingProvider<P2ComposerFactory>(28));
    this.composerFactoryProvider = DoubleCheck.provider(new SwitchingProvider<ComposerFactory>(29));
    this.combinedDocumentDraftExtractorProvider = DoubleCheck.provider(new SwitchingProvider<CombinedDocumentDraftExtractor>(30));
    this.multipleDocumentsDraftExtractorProvider = DoubleCheck.provider(new SwitchingProvider<MultipleDocumentsDraftExtractor>(31));
    this.documentDraftExtractorProvider = DoubleCheck.provider(new SwitchingProvider<DocumentDraftExtractor>(32));
    this.documentProcessorProvider = DoubleCheck.provider(new SwitchingProvider<DocumentProcessor>(33));
    this.pageProcessorProvider = DoubleCheck.provider(new SwitchingProvider<PageProcessor>(34));
    this.pdfRendererProvider = DoubleCheck.provider(new SwitchingProvider<PDFRenderer>(35));
    this.tiffWriterProvider = DoubleCheck.provider(new SwitchingProvider<TIFFWriter>(36));
    this.textRecognizerFactoryProvider = DoubleCheck.provider(new SwitchingProvider<TextRecognizerFactory>(37));
    this.textRecognitionProvider = DoubleCheck.provider(new SwitchingProvider<TextRecognition>(38));
    this.opticalCharacterRecognizerProvider = DoubleCheck.provider(new SwitchingProvider<OpticalCharacterRecognizer>(39));
    this.textOrientationScannerProvider = DoubleCheck.provider(new SwitchingProvider<TextOrientationScanner>(40));
    this.defaultBusinessCardsImageProcessorProvider = DoubleCheck.provider(new SwitchingProvider<DefaultBusinessCardsImageProcessor>(41));
    this.businessCardsImageProcessorProvider = DoubleCheck.provider(new SwitchingProvider<BusinessCardsImageProcessor>(42));
    this.filterPredictorProvider = DoubleCheck.provider(new SwitchingProvider<FilterPredictor>(43));
    this.genericTextRecognizerProvider = DoubleCheck.provider(new SwitchingProvider<GenericTextRecognizer>(44));
    this.chequeScannerProvider = DoubleCheck.provider(new SwitchingProvider<ChequeScanner>(45));
    this.idCardScannerProvider = DoubleCheck.provider(new SwitchingProvider<IdCardScanner>(46));
    this.mrzScannerProvider = DoubleCheck.provider(new SwitchingProvider<MRZScanner>(47));
    this.hicScannerProvider = DoubleCheck.provider(new SwitchingProvider<HealthInsuranceCardScanner>(48));
    this.payFormScannerProvider = DoubleCheck.provider(new SwitchingProvider<PayFormScanner>(49));
    this.dcScannerProvider = DoubleCheck.provider(new SwitchingProvider<DCScanner>(50));
    this.barcodeDetectorProvider = DoubleCheck.provider(new SwitchingProvider<GalleroBarcodeDetector>(51));
    this.multipleObjectsDetectorProvider = DoubleCheck.provider(new SwitchingProvider<MultipleObjectsDetector>(52));
    this.passportNfcScannerProvider = DoubleCheck.provider(new SwitchingProvider<PassportNfcScanner>(53));
    this.barcodeFileStorageProvider = DoubleCheck.provider(new SwitchingProvider<BarcodeFileStorage>(54));
    this.idCardFileStorageProvider = DoubleCheck.provider(new SwitchingProvider<IdCardFileStorage>(55));
    this.nfcPassportFileStorageProvider = DoubleCheck.provider(new SwitchingProvider<NfcPassportFileStorage>(56));
  }

  /**
   * Each accessor returns the component's single instance; the first call builds it and everything
   * it depends on, on the calling thread.
   */
  @Override
  public Application provideApplication() {
    return applicationProvider.get();
  }

  @Override
  public Context provideContext() {
    return contextProvider.get();
  }

  @Override
  public DraftPageStorage provideDraftPageStorage() {
    return draftPageStorageProvider.get();
  }

  @Override
  public PageStorage providePageStorage() {
    return pageStorageProvider.get();
  }

  @Override
  public PageStorageSettings providePageStorageSettings() {
    return pageStorageSettingsProvider.get();
  }

  @Override
  public PageFileStorage providePageFileStorage() {
    // The first call also builds PageStorageProcessor, and with it the contour detector, the image
    // processor and both page storages.
    return pageFileStorageProvider.get();
  }

  @Override
  public BarcodeFileStorage provideBarcodeFileStorage() {
    return barcodeFileStorageProvider.get();
  }

  @Override
  public BlobFactory blobFactory() {
    return blobFactoryProvider.get();
  }

  @Override
  public BlobManager blobManger() {
    // The first call also builds the blob store strategy, AssetManager and BlobFactory.
    return blobManagerProvider.get();
  }

  @Override
  public ContourDetector contourDetector() {
    return contourDetectorProvider.get();
  }

  @Override
  public ImageProcessor imageProcessor() {
    return imageProcessorProvider.get();
  }

  @Override
  public BlurEstimator blurEstimator() {
    return blurEstimatorProvider.get();
  }

  @Override
  public DocumentProcessor documentProcessor() {
    // The first call builds ComposerFactory, but not the base or P2 factory behind it.
    return documentProcessorProvider.get();
  }

  @Override
  public PageProcessor pageProcessor() {
    return pageProcessorProvider.get();
  }

  @Override
  public PDFRenderer pdfRenderer() {
    // The first call builds the document processor, the draft extractors, the cleaner and page
    // file storage.
    return pdfRendererProvider.get();
  }

  @Override
  public TIFFWriter tiffWriter() {
    return tiffWriterProvider.get();
  }

  @Override
  public DraftPagesRepository draftPagesRepository() {
    return draftPagesRepositoryProvider.get();
  }

  @Override
  public SapManager sapManager() {
    return sapManagerProvider.get();
  }

  @Override
  public TextOrientationScanner textOrientationScanner() {
    return textOrientationScannerProvider.get();
  }

  @Override
  public PageStorageProcessor providePageStorageProcessor() {
    return pageStorageProcessorProvider.get();
  }

  @Override
  public IdCardScanner idCardScanner() {
    return idCardScannerProvider.get();
  }

  @Override
  public MRZScanner mrzScanner() {
    return mrzScannerProvider.get();
  }

  @Override
  public GalleroBarcodeDetector barcodeDetector() {
    return barcodeDetectorProvider.get();
  }

  @Override
  public Cleaner cleaner() {
    return cleanerProvider.get();
  }

  @Override
  public MultipleObjectsDetector multipleObjectsDetector() {
    return multipleObjectsDetectorProvider.get();
  }

  @Override
  public HealthInsuranceCardScanner hicScanner() {
    return hicScannerProvider.get();
  }

  @Override
  public PayFormScanner payFormScanner() {
    return payFormScannerProvider.get();
  }

  @Override
  public ChequeScanner chequeScanner() {
    return chequeScannerProvider.get();
  }

  @Override
  public IdCardFileStorage idCardFileStorage() {
    return idCardFileStorageProvider.get();
  }

  @Override
  public BusinessCardsImageProcessor businessCardsImageProcessor() {
    // The first call also builds OCR, page processing and text orientation scanning.
    return businessCardsImageProcessorProvider.get();
  }

  @Override
  public OpticalCharacterRecognizer ocrRecogniser() {
    // The first call also builds TextRecognition, BlobManager and PageFileStorage.
    return opticalCharacterRecognizerProvider.get();
  }

  @Override
  public DCScanner dcScanner() {
    return dcScannerProvider.get();
  }

  @Override
  public PassportNfcScanner passportNfcScanner() {
    return passportNfcScannerProvider.get();
  }

  @Override
  public NfcPassportFileStorage nfcPassportFileStorage() {
    return nfcPassportFileStorageProvider.get();
  }

  @Override
  public GenericTextRecognizer genericTextRecognizer() {
    return genericTextRecognizerProvider.get();
  }

  @Override
  public FilterPredictor filterPredictor() {
    return filterPredictorProvider.get();
  }

  /**
   * androidModule and sdkStorageModule must be set; galleroSdkModule defaults to a new instance.
   */
  public static final class Builder {
    private AndroidModule androidModule;

    private GalleroSdkModule galleroSdkModule;

    private SdkStorageModule sdkStorageModule;

    private Builder() {
    }

    public Builder androidModule(AndroidModule androidModule) {
      // Null is rejected here with a NullPointerException, not later in build().
      this.androidModule = Preconditions.checkNotNull(androidModule);
      return this;
    }

    public Builder galleroSdkModule(GalleroSdkModule galleroSdkModule) {
      this.galleroSdkModule = Preconditions.checkNotNull(galleroSdkModule);
      return this;
    }

    public Builder sdkStorageModule(SdkStorageModule sdkStorageModule) {
      this.sdkStorageModule = Preconditions.checkNotNull(sdkStorageModule);
      return this;
    }

    public SdkComponent build() {
      // Throws IllegalStateException when the module was never set.
      Preconditions.checkBuilderRequirement(androidModule, AndroidModule.class);
      if (galleroSdkModule == null) {
        // GalleroSdkModule has a no-argument constructor, so it may be left out.
        this.galleroSdkModule = new GalleroSdkModule();
      }
      Preconditions.checkBuilderRequirement(sdkStorageModule, SdkStorageModule.class);
      return new DaggerSdkComponent(androidModule, galleroSdkModule, sdkStorageModule);
    }
  }

  /**
   * Builds the object for one binding id; it is non-static so get() can read the module and
   * provider fields of its component.
   */
  private final class SwitchingProvider<T> implements Provider<T> {
    private final int id;

    SwitchingProvider(int id) {
      this.id = id;
    }

    /**
     * The casts are unchecked: the caller's T must be the type named in the case comment.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      switch (id) {
        case 0: // Application
        return (T) androidModule.providesApplication();

        case 1: // Context
        return (T) androidModule.providesContext();

        case 2: // SharedPreferences
        return (T) androidModule.providesSharedPreferences();

        case 3: // AssetManager
        return (T) androidModule.providesAssetManager();

        case 4: // SapProvider
        return (T) SapProvider_Factory.newInstance(applicationProvider.get());

        case 5: // SapManager
        // Built on the scoped SapProvider, so every SapManager user shares one provider.
        return (T) galleroSdkModule.providesSapManager(sapProviderProvider.get());

        case 6: // PageStorageSettings
        return (T) galleroSdkModule.providesPageStorageSettings();

        case 7: // OcrSettings
        return (T) galleroSdkModule.providesOcrSettings();

        case 8: // BlobStoreStrategy
        // Needs the Application and SharedPreferences; BlobFactory and BlobManager are built on
        // this same strategy instance.
        return (T) GalleroSdkModule_ProvidesBlobStoreStrategyFactory.providesBlobStoreStrategy(galleroSdkModule, applicationProvider.get(), sharedPreferencesProvider.get());

        case 9: // BlobFactory
        return (T) new BlobFactory(blobStoreStrategyProvider.get());

        case 10: // BlobManager
        // Most processing bindings below take this one manager.
        return (T) GalleroSdkModule_ProvidesBlobManagerFactory.providesBlobManager(galleroSdkModule, blobStoreStrategyProvider.get(), assetManagerProvider.get(), blobFactoryProvider.get());

        case 11: // ContourDetector
        return (T) galleroSdkModule.providesContourDetector(blobManagerProvider.get());

        case 12: // ImageProcessor
        // One ImageProcessor is shared by page storage, page processing and the binarizer.
        return (T) GalleroSdkModule_ProvidesImageProcessorFactory.providesImageProcessor(galleroSdkModule, blobManagerProvider.get());

        case 13: // BlurEstimator
        return (T) GalleroSdkModule_ProvidesBlurEstimatorFactory.providesBlurEstimator(galleroSdkModule, sapManagerProvider.get(), blobManagerProvider.get());

        case 14: // PageStorage
        // PageStorage and DraftPageStorage share the one PageStorageSettings instance.
        return (T) SdkStorageModule_ProvidePageStorageFactory.providePageStorage(sdkStorageModule, pageStorageSettingsProvider.get());

        case 15: // DraftPageStorage
        return (T) sdkStorageModule.provideDraftPageStorage(pageStorageSettingsProvider.get());

        case 16: // PageStorageProcessor
        // The first get builds its five inputs; PageFileStorage, DraftPagesRepository and Cleaner
        // all share this processor.
        return (T) GalleroSdkModule_ProvidesPageStorageProcessorFactory.providesPageStorageProcessor(galleroSdkModule, contourDetectorProvider.get(), pageStorageProvider.get(), draftPageStorageProvider.get(), pageStorageSettingsProvider.get(), imageProcessorProvider.get());

        case 17: // PageFileStorage
        return (T) SdkStorageModule_ProvidePageFileStorageFactory.providePageFileStorage(sdkStorageModule, pageStorageProcessorProvider.get(), pageStorageProvider.get());

        case 18: // DraftPagesRepository
        // Uses the same PageStorageProcessor as PageFileStorage.
        return (T) galleroSdkModule.providesDraftPagesRepository(pageStorageProcessorProvider.get());

        case 19: // DocumentStoreStrategy
        return (T) GalleroSdkModule_ProvideDocumentStoreStrategyFactory.provideDocumentStoreStrategy(galleroSdkModule, contextProvider.get(), sharedPreferencesProvider.get());

        case 20: // Cleaner
        return (T) GalleroSdkModule_ProvideCleanerFactory.provideCleaner(galleroSdkModule, documentStoreStrategyProvider.get(), pageStorageProcessorProvider.get());

        case 21: // SimpleComposer
        // SimpleComposer is shared by OcrComposer, both composer factories and
        // TextRecognizerFactory.
        return (T) GalleroSdkModule_ProvideSimpleComposerFactory.provideSimpleComposer(galleroSdkModule, documentStoreStrategyProvider.get(), pageFileStorageProvider.get());

        case 22: // JpegComposer
        return (T) GalleroSdkModule_ProvideJpegComposerFactory.provideJpegComposer(galleroSdkModule, documentStoreStrategyProvider.get(), pageFileStorageProvider.get());

        case 23: // ImageProcessorBitmapBinarizer
        return (T) ImageProcessorBitmapBinarizer_Factory.newInstance(imageProcessorProvider.get());

        case 24: // OcrPdfRenderer
        // Needs the binarizer, which is built on the same ImageProcessor as page storage.
        return (T) galleroSdkModule.providesOcrPdfRenderer(contextProvider.get(), documentStoreStrategyProvider.get(), pageFileStorageProvider.get(), blobStoreStrategyProvider.get(), bitmapBinarizerProvider.get());

        case 25: // OcrComposer
        return (T) GalleroSdkModule_ProvideOcrComposerFactory.provideOcrComposer(galleroSdkModule, documentStoreStrategyProvider.get(), blobManagerProvider.get(), ocrPdfRendererProvider.get(), simpleComposerProvider.get(), sapManagerProvider.get(), ocrSettingsProvider.get());

        case 26: // DeviceUtils
        // Only P2ComposerFactory uses DeviceUtils.
        return (T) DeviceUtils_Factory.newInstance(contextProvider.get());

        case 27: // BaseComposerFactory
        return (T) GalleroSdkModule_ProvideBaseComposerFactoryFactory.provideBaseComposerFactory(galleroSdkModule, simpleComposerProvider.get(), jpegComposerProvider.get());

        case 28: // P2ComposerFactory
        // P2ComposerFactory needs OcrComposer, so creating it also creates the OCR PDF renderer.
        return (T) P2ComposerFactory_Factory.newInstance(deviceUtilsProvider.get(), ocrComposerProvider.get(), simpleComposerProvider.get(), jpegComposerProvider.get());

        case 29: // ComposerFactory
        // The Lazy wrappers share the scoped instances, so a factory got through them is the same
        // one as from its provider.
        return (T) GalleroSdkModule_ProvidesComposerFactoryFactory.providesComposerFactory(galleroSdkModule, sapManagerProvider.get(), DoubleCheck.lazy(baseComposerFactoryProvider), DoubleCheck.lazy(p2ComposerFactoryProvider));

        case 30: // CombinedDocumentDraftExtractor
        return (T) GalleroSdkModule_ProvideCombinedDocumentDraftExtractorFactory.provideCombinedDocumentDraftExtractor(galleroSdkModule, documentStoreStrategyProvider.get(), sharedPreferencesProvider.get());

        case 31: // MultipleDocumentsDraftExtractor
        return (T) galleroSdkModule.providesMultipleDocumentsDraftExtractor(documentStoreStrategyProvider.get());

        case 32: // DocumentDraftExtractor
        // Both extractors are built before this one.
        return (T) GalleroSdkModule_ProvidesDocumentDraftExtractorFactory.providesDocumentDraftExtractor(galleroSdkModule, combinedDocumentDraftExtractorProvider.get(), multipleDocumentsDraftExtractorProvider.get());

        case 33: // DocumentProcessor
        return (T) galleroSdkModule.providesDocumentProcessor(composerFactoryProvider.get(), documentStoreStrategyProvider.get(), pageFileStorageProvider.get());

        case 34: // PageProcessor
        return (T) GalleroSdkModule_ProvidesPageProcessorFactory.providesPageProcessor(galleroSdkModule, contextProvider.get(), pageFileStorageProvider.get(), contourDetectorProvider.get(), imageProcessorProvider.get());

        case 35: // PDFRenderer
        return (T) galleroSdkModule.providesPdfRenderer(contextProvider.get(), documentDraftExtractorProvider.get(), documentProcessorProvider.get(), pageFileStorageProvider.get(), cleanerProvider.get(), sapManagerProvider.get());

        case 36: // TIFFWriter
        return (T) galleroSdkModule.providesTiffWriter();

        case 37: // TextRecognizerFactory
        return (T) galleroSdkModule.providesTextRecognizerFactory(sapManagerProvider.get(), ocrPdfRendererProvider.get(), documentStoreStrategyProvider.get(), simpleComposerProvider.get(), ocrSettingsProvider.get(), blobStoreStrategyProvider.get(), pageFileStorageProvider.get(), bitmapBinarizerProvider.get());

        case 38: // TextRecognition
        // Lazy: the factory and its eight dependencies are built only once TextRecognition asks
        // for it.
        return (T) GalleroSdkModule_ProvidesTextRecognitionFactory.providesTextRecognition(galleroSdkModule, sapManagerProvider.get(), DoubleCheck.lazy(textRecognizerFactoryProvider));

        case 39: // OpticalCharacterRecognizer
        return (T) galleroSdkModule.providesOpticalCharacterRecognizer(contextProvider.get(), textRecognitionProvider.get(), blobManagerProvider.get(), pageFileStorageProvider.get());

        case 40: // TextOrientationScanner
        return (T) GalleroSdkModule_TextOrientationRecognizerFactory.textOrientationRecognizer(galleroSdkModule, sapManagerProvider.get(), blobManagerProvider.get());

        case 41: // DefaultBusinessCardsImageProcessor
        return (T) DefaultBusinessCardsImageProcessor_Factory.newInstance(opticalCharacterRecognizerProvider.get(), pageFileStorageProvider.get(), pageProcessorProvider.get(), textOrientationScannerProvider.get());

        case 42: // BusinessCardsImageProcessor
        // Built from the scoped DefaultBusinessCardsImageProcessor instance.
        return (T) galleroSdkModule.providesBusinessCardsImageProcessor(defaultBusinessCardsImageProcessorProvider.get());

        case 43: // FilterPredictor
        return (T) GalleroSdkModule_ProvidesFilterPredictorFactory.providesFilterPredictor(galleroSdkModule, sapManagerProvider.get(), blobManagerProvider.get());

        case 44: // GenericTextRecognizer
        return (T) GalleroSdkModule_ProvideGenericTextScannerFactory.provideGenericTextScanner(galleroSdkModule, sapManagerProvider.get(), blobManagerProvider.get());

        case 45: // ChequeScanner
        // ChequeScanner through DCScanner share the one SapManager and BlobManager.
        return (T) GalleroSdkModule_ProvidesChequeScannerFactory.providesChequeScanner(galleroSdkModule, sapManagerProvider.get(), blobManagerProvider.get());

        case 46: // IdCardScanner
        return (T) GalleroSdkModule_ProvideIdCardScannerFactory.provideIdCardScanner(galleroSdkModule, sapManagerProvider.get(), blobManagerProvider.get());

        case 47: // MRZScanner
        return (T) GalleroSdkModule_ProvidesMRZScannerFactory.providesMRZScanner(galleroSdkModule, sapManagerProvider.get(), blobManagerProvider.get());

        case 48: // HealthInsuranceCardScanner
        return (T) GalleroSdkModule_ProvidesHICScannerFactory.providesHICScanner(galleroSdkModule, sapManagerProvider.get(), blobManagerProvider.get());

        case 49: // PayFormScanner
        return (T) GalleroSdkModule_ProvidesPayFormScannerFactory.providesPayFormScanner(galleroSdkModule, sapManagerProvider.get(), blobManagerProvider.get());

        case 50: // DCScanner
        return (T) GalleroSdkModule_ProvidesDCScannerFactory.providesDCScanner(galleroSdkModule, sapManagerProvider.get(), blobManagerProvider.get());

        case 51: // GalleroBarcodeDetector
        // These bindings take no dependencies from the graph.
        return (T) galleroSdkModule.providesGalleroBarcodeDetector();

        case 52: // MultipleObjectsDetector
        return (T) galleroSdkModule.providesMultipleObjectsDetector();

        case 53: // PassportNfcScanner
        return (T) galleroSdkModule.providesPassportNfcScanner();

        case 54: // BarcodeFileStorage
        // These storage bindings take nothing from the graph.
        return (T) sdkStorageModule.provideBarcodeFileStorage();

        case 55: // IdCardFileStorage
        return (T) sdkStorageModule.provideIdCardFileStorage();

        case 56: // NfcPassportFileStorage
        return (T) sdkStorageModule.provideNfcPassportFileStorage();

        // Reached only if an id in initialize() has no case here.
        default: throw new AssertionError(id);
      }
    }
  }
}
