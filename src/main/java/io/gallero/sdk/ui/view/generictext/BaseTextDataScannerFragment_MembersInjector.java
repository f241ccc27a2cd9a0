/*
 * Sets three fields on an existing BaseTextDataScannerFragment: the camera permission use case,
 * the generic text recognizer and the text data scanner presenter. injectMembers asks each
 * provider for one value and assigns it through the matching static method, always in that fixed
 * order. The static methods are public, so one field can be set without building an injector.
 */
package io.gallero.sdk.ui.view.generictext;

import dagger.MembersInjector;

import io.gallero.sdk.generictext.GenericTextRecognizer;
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase;

import javax.inject.Provider;

@SuppressWarnings("checkstyle:membername") public final class BaseTextDataScannerFragment_MembersInjector
  implements MembersInjector<BaseTextDataScannerFragment> {
  /**
   * Each provider is queried only inside injectMembers, never in the constructor, so creating this
   * injector creates no dependency.
   */
  private final Provider<CheckCameraPermissionUseCase> checkCameraPermissionUseCaseProvider;

  private final Provider<GenericTextRecognizer> genericTextRecognizerProvider;

  private final Provider<TextDataScannerPresenter> textDataScannerPresenterProvider;

  public BaseTextDataScannerFragment_MembersInjector(
      Provider<CheckCameraPermissionUseCase> checkCameraPermissionUseCaseProvider,
      Provider<GenericTextRecognizer> genericTextRecognizerProvider,
      Provider<TextDataScannerPresenter> textDataScannerPresenterProvider) {
    this.checkCameraPermissionUseCaseProvider = checkCameraPermissionUseCaseProvider;
    this.genericTextRecognizerProvider = genericTextRecognizerProvider;
    this.textDataScannerPresenterProvider = textDataScannerPresenterProvider;
  }

  public static MembersInjector<BaseTextDataScannerFragment> create(
      Provider<CheckCameraPermissionUseCase> checkCameraPermissionUseCaseProvider,
      Provider<GenericTextRecognizer> genericTextRecognizerProvider,
      Provider<TextDataScannerPresenter> textDataScannerPresenterProvider) {
    return new io.gallero.sdk.ui.view.generictext.BaseTextDataScannerFragment_MembersInjector(
        checkCameraPermissionUseCaseProvider, 
        genericTextRecognizerProvider, 
        textDataScannerPresenterProvider);
  }

  /**
   * All three providers are resolved even if a field already holds a value, so a second call
   * overwrites earlier assignments. A null from a provider is stored without a check.
   */
  @Override
  public void injectMembers(BaseTextDataScannerFragment instance) {
    injectCheckCameraPermissionUseCase(instance, checkCameraPermissionUseCaseProvider.get());
    injectGenericTextRecognizer(instance, genericTextRecognizerProvider.get());
    injectTextDataScannerPresenter(instance, textDataScannerPresenterProvider.get());
  }

  /**
   * The direct field write requires the fragment's field to be accessible from this package;
   * making it private breaks compilation here.
   */
  public static void injectCheckCameraPermissionUseCase(BaseTextDataScannerFragment instance,
      CheckCameraPermissionUseCase checkCameraPermissionUseCase) {
    instance.checkCameraPermissionUseCase = checkCameraPermissionUseCase;
  }

  public static void injectGenericTextRecognizer(BaseTextDataScannerFragment instance,
      GenericTextRecognizer genericTextRecognizer) {
    instance.genericTextRecognizer = genericTextRecognizer;
  }

  /**
   * Assigned last, after the recognizer, so the other two fields are already set when this value
   * is stored.
   */
  public static void injectTextDataScannerPresenter(BaseTextDataScannerFragment instance,
      TextDataScannerPresenter textDataScannerPresenter) {
    instance.textDataScannerPresenter = textDataScannerPresenter;
  }
}
