/*
 * Fills the injectable fields of an existing BaseMRZCameraFragment for Dagger: a camera permission
 * check use case, an MRZ camera presenter and an MRZScanner. The fragment is built elsewhere and
 * passed to injectMembers(). That method pulls one value from each provider and hands it to a
 * static setter, which writes the field directly. Because the setters assign the fields from
 * another class, those fields cannot be private; the fragment and this class share a package.
 */
package io.gallero.sdk.ui.view.mrz;

import dagger.MembersInjector;

import io.gallero.sdk.mrzscanner.MRZScanner;
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase;

import javax.inject.Provider;

public final class BaseMRZCameraFragment_MembersInjector implements MembersInjector<BaseMRZCameraFragment> {
  private final Provider<CheckCameraPermissionUseCase> checkCameraPermissionUseCaseProvider;

  private final Provider<MRZCameraPresenter> mrzCameraPresenterProvider;

  private final Provider<MRZScanner> mrzScannerProvider;

  public BaseMRZCameraFragment_MembersInjector(
      Provider<CheckCameraPermissionUseCase> checkCameraPermissionUseCaseProvider,
      Provider<MRZCameraPresenter> mrzCameraPresenterProvider,
      Provider<MRZScanner> mrzScannerProvider) {
    this.checkCameraPermissionUseCaseProvider = checkCameraPermissionUseCaseProvider;
    this.mrzCameraPresenterProvider = mrzCameraPresenterProvider;
    this.mrzScannerProvider = mrzScannerProvider;
  }

  public static MembersInjector<BaseMRZCameraFragment> create(
      Provider<CheckCameraPermissionUseCase> checkCameraPermissionUseCaseProvider,
      Provider<MRZCameraPresenter> mrzCameraPresenterProvider,
      Provider<MRZScanner> mrzScannerProvider) {
    return new BaseMRZCameraFragment_MembersInjector(checkCameraPermissionUseCaseProvider, mrzCameraPresenterProvider, mrzScannerProvider);
  }

  @Override
  public void injectMembers(BaseMRZCameraFragment instance) {
    // The fields are set in this order. If a provider throws, the earlier fields stay assigned and
    // the later ones keep their previous values, so the fragment is left partly injected.
    injectCheckCameraPermissionUseCase(instance, checkCameraPermissionUseCaseProvider.get());
    injectMrzCameraPresenter(instance, mrzCameraPresenterProvider.get());
    injectMrzScanner(instance, mrzScannerProvider.get());
  }

  public static void injectCheckCameraPermissionUseCase(BaseMRZCameraFragment instance,
      CheckCameraPermissionUseCase checkCameraPermissionUseCase) {
    instance.checkCameraPermissionUseCase = checkCameraPermissionUseCase;
  }

  public static void injectMrzCameraPresenter(BaseMRZCameraFragment instance,
      MRZCameraPresenter mrzCameraPresenter) {
    instance.mrzCameraPresenter = mrzCameraPresenter;
  }

  public static void injectMrzScanner(BaseMRZCameraFragment instance, MRZScanner mrzScanner) {
    instance.mrzScanner = mrzScanner;
  }
}
