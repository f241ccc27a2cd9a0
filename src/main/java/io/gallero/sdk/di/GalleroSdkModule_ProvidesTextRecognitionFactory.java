/*
 * Supplies TextRecognition by passing a SapManager and a deferred TextRecognizerFactory to the
 * module's providesTextRecognition. get() resolves the SapManager at once but wraps the
 * recognizer-factory provider in a Lazy. That dependency is therefore only built when the created
 * TextRecognition asks for it.
 */
package io.gallero.sdk.di;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.ocr.intelligence.TextRecognizerFactory;
import io.gallero.sdk.ocr.process.TextRecognition;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvidesTextRecognitionFactory implements Factory<TextRecognition> {
  private final GalleroSdkModule module;

  private final Provider<SapManager> sapManagerProvider;

  private final Provider<TextRecognizerFactory> textRecognizerFactoryProvider;

  public GalleroSdkModule_ProvidesTextRecognitionFactory(GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<TextRecognizerFactory> textRecognizerFactoryProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
    this.textRecognizerFactoryProvider = textRecognizerFactoryProvider;
  }

  public static GalleroSdkModule_ProvidesTextRecognitionFactory create(GalleroSdkModule module,
      Provider<SapManager> sapManagerProvider,
      Provider<TextRecognizerFactory> textRecognizerFactoryProvider) {
    return new GalleroSdkModule_ProvidesTextRecognitionFactory(module, sapManagerProvider, textRecognizerFactoryProvider);
  }

  /**
   * Takes a Lazy rather than the value itself, so the code receiving it decides when, or whether,
   * the recognizer factory is created.
   */
  public static TextRecognition providesTextRecognition(GalleroSdkModule instance,
      SapManager sapManager, Lazy<TextRecognizerFactory> textRecognizerFactory) {
    return Preconditions.checkNotNull(instance.providesTextRecognition(sapManager, textRecognizerFactory), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TextRecognition get() {
    // DoubleCheck.lazy keeps the first value produced inside that Lazy. Each get() here creates a
    // new Lazy, so the remembered value belongs to one returned TextRecognition and is not shared
    // across calls.
    return providesTextRecognition(module, sapManagerProvider.get(), DoubleCheck.lazy(textRecognizerFactoryProvider));
  }
}
