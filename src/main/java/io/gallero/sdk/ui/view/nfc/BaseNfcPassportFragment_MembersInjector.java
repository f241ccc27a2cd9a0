/*
 * Wires four dependencies into a BaseNfcPassportFragment that already exists: the camera
 * permission check use case, the MRZ camera presenter, the NFC passport presenter and the
 * MRZScanner. Dagger passes the fragment to injectMembers(), which resolves each provider and
 * writes the result through a static setter straight into the fragment field. For that reason
 * these fields must be visible to this package. Three of the dependencies match the set used for
 * BaseMRZCameraFragment, with the NFC presenter added.
 */
package io.gallero.sdk.ui.view.nfc;

import dagger.MembersInjector;

import io.gallero.sdk.mrzscanner.MRZScanner;
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase;
import io.gallero.sdk.ui.view.mrz.MRZCameraPresenter;

import javax.inject.Provider;

public final class BaseNfcPassportFragment_MembersInjector implements MembersInjector<BaseNfcPassportFragment> {
  private final Provider<CheckCameraPermissionUseCase> checkCameraPermissionUseCaseProvider;

  private final Provider<MRZCameraPresenter> mrzCameraPresenterProvider;

  private final Provider<NfcPassportPresenter> nfcPassportPresenterProvider;

  private final Provider<MRZScanner> mrzScannerProvider;

  public BaseNfcPassportFragment_MembersInjector(
      Provider<CheckCameraPermissionUseCase> checkCameraPermissionUseCaseProvider,
      Provider<MRZCameraPresenter> mrzCameraPresenterProvider,
      Provider<NfcPassportPresenter> nfcPassportPresenterProvider,
      Provider<MRZScanner> mrzScannerProvider) {
    this.checkCameraPermissionUseCaseProvider = checkCameraPermissionUseCaseProvider;
    this.mrzCameraPresenterProvider = mrzCameraPresenterProvider;
    this.nfcPassportPresenterProvider = nfcPassportPresenterProvider;
    this.mrzScannerProvider = mrzScannerProvider;
  }

  public static MembersInjector<BaseNfcPassportFragment> create(
      Provider<CheckCameraPermissionUseCase> checkCameraPermissionUseCaseProvider,
      Provider<MRZCameraPresenter> mrzCameraPresenterProvider,
      Provider<NfcPassportPresenter> nfcPassportPresenterProvider,
      Provider<MRZScanner> mrzScannerProvider) {
    return new BaseNfcPassportFragment_MembersInjector(checkCameraPermissionUseCaseProvider, mrzCameraPresenterProvider, nfcPassportPresenterProvider, mrzScannerProvider);
  }

  @Override
  public void injectMembers(BaseNfcPassportFragment instance) {
    // The providers are resolved and assigned one at a time in this order. If any get() fails, the
    // fields before it are already set and the fields after it are left untouched.
    injectCheckCameraPermissionUseCase(instance, checkCameraPermissionUseCaseProvider.get());
    injectMrzCameraPresenter(instance, mrzCameraPresenterProvider.get());
    injectNfcPassportPresenter(instance, nfcPassportPresenterProvider.get());
    injectMrzScanner(instance, mrzScannerProvider.get());
  }

  public static void injectCheckCameraPermissionUseCase(BaseNfcPassportFragment instance,
      CheckCameraPermissionUseCase checkCameraPermissionUseCase) {
    instance.checkCameraPermissionUseCase = checkCameraPermissionUseCase;
  }

  public static void injectMrzCameraPresenter(BaseNfcPassportFragment instance,
      MRZCameraPresenter mrzCameraPresenter) {
    instance.mrzCameraPresenter = mrzCameraPresenter;
  }

  /**
   * The NFC presenter is the one dependency with no counterpart in the MRZ fragment injector. Its
   * setter stores whatever it receives, null included.
   */
  public static void injectNfcPassportPresenter(BaseNfcPassportFragment instance,
      NfcPassportPresenter nfcPassportPresenter) {
    instance.nfcPassportPresenter = nfcPassportPresenter;
  }

  public static void injectMrzScanner(BaseNfcPassportFragment instance, MRZScanner mrzScanner) {
    instance.mrzScanner = mrzScanner;
  }
}
