/*
 * Injects four collaborators into an existing BaseIdCardCameraFragment: the camera permission use
 * case, the ID card scanner, the camera presenter and the field list presenter. Providers are
 * stored at construction and resolved only inside injectMembers, with one get() each. The results
 * are passed to the static setters in that order. Each setter is a single field assignment, so it
 * can also be called on its own to replace one dependency.
 */
package io.gallero.sdk.ui.view.idcard;

import dagger.MembersInjector;

import io.gallero.sdk.idcardscanner.IdCardScanner;
import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListPresenter;
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase;

import javax.inject.Provider;

@SuppressWarnings("checkstyle:membername") public final class BaseIdCardCameraFragment_MembersInjector
  implements MembersInjector<BaseIdCardCameraFragment> {
  private final Provider<CheckCameraPermissionUseCase> checkCameraPermissionUseCaseProvider;

  private final Provider<IdCardScanner> idCardScannerProvider;

  private final Provider<IdCardCameraPresenter> idCardCameraPresenterProvider;

  /**
   * Resolved after the camera presenter provider, so its value is the last field written by
   * injectMembers.
   */
  private final Provider<IdCardFieldListPresenter> idCardFieldListPresenterProvider;

  public BaseIdCardCameraFragment_MembersInjector(
      Provider<CheckCameraPermissionUseCase> checkCameraPermissionUseCaseProvider,
      Provider<IdCardScanner> idCardScannerProvider,
      Provider<IdCardCameraPresenter> idCardCameraPresenterProvider,
      Provider<IdCardFieldListPresenter> idCardFieldListPresenterProvider) {
    this.checkCameraPermissionUseCaseProvider = checkCameraPermissionUseCaseProvider;
    this.idCardScannerProvider = idCardScannerProvider;
    this.idCardCameraPresenterProvider = idCardCameraPresenterProvider;
    this.idCardFieldListPresenterProvider = idCardFieldListPresenterProvider;
  }

  /**
   * Returns the interface type, letting callers hold the injector as a MembersInjector without
   * depending on this class.
   */
  public static MembersInjector<BaseIdCardCameraFragment> create(
      Provider<CheckCameraPermissionUseCase> checkCameraPermissionUseCaseProvider,
      Provider<IdCardScanner> idCardScannerProvider,
      Provider<IdCardCameraPresenter> idCardCameraPresenterProvider,
      Provider<IdCardFieldListPresenter> idCardFieldListPresenterProvider) {
    return new io.gallero.sdk.ui.view.idcard.BaseIdCardCameraFragment_MembersInjector(
        checkCameraPermissionUseCaseProvider, 
        idCardScannerProvider, 
        idCardCameraPresenterProvider, 
        idCardFieldListPresenterProvider);
  }

  /**
   * Calling this twice re-resolves all four providers and overwrites every field. A provider that
   * throws stops the sequence and leaves the earlier fields set.
   */
  @Override
  public void injectMembers(BaseIdCardCameraFragment instance) {
    injectCheckCameraPermissionUseCase(instance, checkCameraPermissionUseCaseProvider.get());
    injectIdCardScanner(instance, idCardScannerProvider.get());
    injectIdCardCameraPresenter(instance, idCardCameraPresenterProvider.get());
    injectIdCardFieldListPresenter(instance, idCardFieldListPresenterProvider.get());
  }

  public static void injectCheckCameraPermissionUseCase(
      BaseIdCardCameraFragment instance,
      CheckCameraPermissionUseCase checkCameraPermissionUseCase) {
    instance.checkCameraPermissionUseCase = checkCameraPermissionUseCase;
  }

  /**
   * Plain assignment with no check: null is stored as is, and the field must be reachable from
   * this package.
   */
  public static void injectIdCardScanner(BaseIdCardCameraFragment instance,
      IdCardScanner idCardScanner) {
    instance.idCardScanner = idCardScanner;
  }

  public static void injectIdCardCameraPresenter(BaseIdCardCameraFragment instance,
      IdCardCameraPresenter idCardCameraPresenter) {
    instance.idCardCameraPresenter = idCardCameraPresenter;
  }

  /**
   * Replaces only the field list presenter and leaves the other three fields as they were.
   */
  public static void injectIdCardFieldListPresenter(BaseIdCardCameraFragment instance,
      IdCardFieldListPresenter idCardFieldListPresenter) {
    instance.idCardFieldListPresenter = idCardFieldListPresenter;
  }
}
