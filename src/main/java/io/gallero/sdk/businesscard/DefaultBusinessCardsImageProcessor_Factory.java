/*
 * Dagger factory that builds a DefaultBusinessCardsImageProcessor from four injected dependencies.
 * The component calls create with one Provider per dependency. Each get() pulls a value from every
 * provider and passes them to newInstance, which calls the processor's constructor directly. The
 * factory keeps no instance of its own, so whether dependencies are shared or new depends on how
 * the providers are scoped.
 */
package io.gallero.sdk.businesscard;

import dagger.internal.Factory;

import io.gallero.sdk.docprocessing.PageProcessor;
import io.gallero.sdk.ocr.OpticalCharacterRecognizer;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.textorientation.TextOrientationScanner;

import javax.inject.Provider;

public final class DefaultBusinessCardsImageProcessor_Factory implements Factory<DefaultBusinessCardsImageProcessor> {

    /**
     * Providers are stored instead of resolved values, so no dependency is requested until get()
     * runs.
     */
    private final Provider<OpticalCharacterRecognizer> opticalCharacterRecognizerProvider;

    private final Provider<PageFileStorage> pageFileStorageProvider;

    private final Provider<PageProcessor> pageProcessorProvider;

    private final Provider<TextOrientationScanner> textOrientationScannerProvider;

    public DefaultBusinessCardsImageProcessor_Factory(Provider<OpticalCharacterRecognizer> opticalCharacterRecognizerProvider,
                                                      Provider<PageFileStorage> pageFileStorageProvider,
                                                      Provider<PageProcessor> pageProcessorProvider,
                                                      Provider<TextOrientationScanner> textOrientationScannerProvider) {
        this.opticalCharacterRecognizerProvider = opticalCharacterRecognizerProvider;
        this.pageFileStorageProvider = pageFileStorageProvider;
        this.pageProcessorProvider = pageProcessorProvider;
        this.textOrientationScannerProvider = textOrientationScannerProvider;
    }

    public static DefaultBusinessCardsImageProcessor_Factory create(Provider<OpticalCharacterRecognizer> opticalCharacterRecognizerProvider,
                                                                    Provider<PageFileStorage> pageFileStorageProvider,
                                                                    Provider<PageProcessor> pageProcessorProvider,
                                                                    Provider<TextOrientationScanner> textOrientationScannerProvider) {
        return new DefaultBusinessCardsImageProcessor_Factory(opticalCharacterRecognizerProvider,
                pageFileStorageProvider, pageProcessorProvider, textOrientationScannerProvider);
    }

    /**
     * Static entry point that bypasses the providers, so callers can build the processor from
     * ready instances. The argument order must match the processor's constructor.
     */
    public static DefaultBusinessCardsImageProcessor newInstance(OpticalCharacterRecognizer opticalCharacterRecognizer, PageFileStorage pageFileStorage, PageProcessor pageProcessor, TextOrientationScanner textOrientationScanner) {
        return new DefaultBusinessCardsImageProcessor(opticalCharacterRecognizer, pageFileStorage, pageProcessor, textOrientationScanner);
    }

    @Override
    public DefaultBusinessCardsImageProcessor get() {
        // Every call asks all four providers and constructs a new processor, so two get() calls
        // yield two distinct processors.
        return newInstance(opticalCharacterRecognizerProvider.get(), pageFileStorageProvider.get(), pageProcessorProvider.get(), textOrientationScannerProvider.get());
    }
}
