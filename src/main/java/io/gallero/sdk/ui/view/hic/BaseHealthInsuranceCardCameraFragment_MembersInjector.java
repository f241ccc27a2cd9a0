/*
 * Supplies an existing BaseHealthInsuranceCardCameraFragment with its permission use case, card
 * scanner and card camera presenter. The constructor and create only keep the three providers.
 * injectMembers later resolves each one and writes the result into the fragment through the public
 * static setters, in a fixed order: permission use case first, scanner second, presenter third.
 */
package io.gallero.sdk.ui.view.hic;

import dagger.MembersInjector;

import io.gallero.sdk.hicscanner.HealthInsuranceCardScanner;
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase;

import javax.inject.Provider;

@SuppressWarnings("checkstyle:membername") public final class BaseHealthInsuranceCardCameraFragment_MembersInjector
  implements MembersInjector<BaseHealthInsuranceCardCameraFragment> {
  private final Provider<CheckCameraPermissionUseCase> checkCameraPermissionUseCaseProvider;

  private final Provider<HealthInsuranceCardScanner> healthInsuranceCardScannerProvider;

  /**
   * Its get() is called once per injected fragment, so the fragment receives whatever that binding
   * returns, whether shared or new.
   */
  private final Provider<HealthInsuranceCardCameraPresenter> healthInsuranceCardCameraPresenterProvider;

  public BaseHealthInsuranceCardCameraFragment_MembersInjector(
      Provider<CheckCameraPermissionUseCase> checkCameraPermissionUseCaseProvider,
      Provider<HealthInsuranceCardScanner> healthInsuranceCardScannerProvider,
      Provider<HealthInsuranceCardCameraPresenter> healthInsuranceCardCameraPresenterProvider) {
    this.checkCameraPermissionUseCaseProvider = checkCameraPermissionUseCaseProvider;
    this.healthInsuranceCardScannerProvider = healthInsuranceCardScannerProvider;
    this.healthInsuranceCardCameraPresenterProvider = healthInsuranceCardCameraPresenterProvider;
  }

  /**
   * Does the same as the constructor but returns the MembersInjector interface type, so callers
   * need not depend on this class.
   */
  public static MembersInjector<BaseHealthInsuranceCardCameraFragment> create(
      Provider<CheckCameraPermissionUseCase> checkCameraPermissionUseCaseProvider,
      Provider<HealthInsuranceCardScanner> healthInsuranceCardScannerProvider,
      Provider<HealthInsuranceCardCameraPresenter> healthInsuranceCardCameraPresenterProvider) {
    return new io.gallero.sdk.ui.view.hic.BaseHealthInsuranceCardCameraFragment_MembersInjector(
        checkCameraPermissionUseCaseProvider, 
        healthInsuranceCardScannerProvider, 
        healthInsuranceCardCameraPresenterProvider);
  }

  /**
   * Resolution happens here, not at construction. If any provider throws, the fields from earlier
   * steps are already set on the fragment and the later ones stay unset.
   */
  @Override
  public void injectMembers(BaseHealthInsuranceCardCameraFragment instance) {
    injectCheckCameraPermissionUseCase(instance, checkCameraPermissionUseCaseProvider.get());
    injectHealthInsuranceCardScanner(instance, healthInsuranceCardScannerProvider.get());
    injectHealthInsuranceCardCameraPresenter(instance, healthInsuranceCardCameraPresenterProvider.get());
  }

  public static void injectCheckCameraPermissionUseCase(
      BaseHealthInsuranceCardCameraFragment instance,
      CheckCameraPermissionUseCase checkCameraPermissionUseCase) {
    instance.checkCameraPermissionUseCase = checkCameraPermissionUseCase;
  }

  /**
   * No null check: passing null clears the scanner field, and a null instance throws
   * NullPointerException.
   */
  public static void injectHealthInsuranceCardScanner(
      BaseHealthInsuranceCardCameraFragment instance,
      HealthInsuranceCardScanner healthInsuranceCardScanner) {
    instance.healthInsuranceCardScanner = healthInsuranceCardScanner;
  }

  /**
   * Writes the field directly, so the fragment must expose healthInsuranceCardCameraPresenter to
   * this package.
   */
  public static void injectHealthInsuranceCardCameraPresenter(
      BaseHealthInsuranceCardCameraFragment instance,
      HealthInsuranceCardCameraPresenter healthInsuranceCardCameraPresenter) {
    instance.healthInsuranceCardCameraPresenter = healthInsuranceCardCameraPresenter;
  }
}
