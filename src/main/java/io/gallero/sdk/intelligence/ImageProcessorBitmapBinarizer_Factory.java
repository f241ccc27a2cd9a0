/*
 * Supplies ImageProcessorBitmapBinarizer instances to Dagger, building each one from an
 * ImageProcessor taken from the held provider; newInstance builds one directly from an
 * ImageProcessor the caller already has.
 */
package io.gallero.sdk.intelligence;

import dagger.internal.Factory;

import io.gallero.sdk.process.ImageProcessor;

import javax.inject.Provider;

public final class ImageProcessorBitmapBinarizer_Factory implements Factory<ImageProcessorBitmapBinarizer> {
  private final Provider<ImageProcessor> imageProcessorProvider;

  public ImageProcessorBitmapBinarizer_Factory(Provider<ImageProcessor> imageProcessorProvider) {
    this.imageProcessorProvider = imageProcessorProvider;
  }

  public static ImageProcessorBitmapBinarizer_Factory create(
      Provider<ImageProcessor> imageProcessorProvider) {
    return new ImageProcessorBitmapBinarizer_Factory(imageProcessorProvider);
  }

  public static ImageProcessorBitmapBinarizer newInstance(ImageProcessor imageProcessor) {
    return new ImageProcessorBitmapBinarizer(imageProcessor);
  }

  @Override
  public ImageProcessorBitmapBinarizer get() {
    // The provider is asked for an ImageProcessor on every call, so whether binarizers share one
    // processor depends on how that provider is scoped.
    return newInstance(imageProcessorProvider.get());
  }
}
