/*
 * Fills the permission use case and presenter fields of an already built CameraFragment from two
 * providers. Each provider is asked for one value per injectMembers call. The public static inject
 * methods can set one field without an injector instance.
 */
package io.gallero.sdk.ui.view.camera;

import dagger.MembersInjector;

import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase;

import javax.inject.Provider;

@SuppressWarnings("checkstyle:membername") public final class CameraFragment_MembersInjector
  implements MembersInjector<CameraFragment> {
  /**
   * Queried on every injectMembers call, so whether fragments share one use case depends on how
   * the provider is bound.
   */
  private final Provider<CheckCameraPermissionUseCase> checkCameraPermissionUseCaseProvider;

  private final Provider<CameraPresenter> cameraPresenterProvider;

  public CameraFragment_MembersInjector(
      Provider<CheckCameraPermissionUseCase> checkCameraPermissionUseCaseProvider,
      Provider<CameraPresenter> cameraPresenterProvider) {
    this.checkCameraPermissionUseCaseProvider = checkCameraPermissionUseCaseProvider;
    this.cameraPresenterProvider = cameraPresenterProvider;
  }

  public static MembersInjector<CameraFragment> create(
      Provider<CheckCameraPermissionUseCase> checkCameraPermissionUseCaseProvider,
      Provider<CameraPresenter> cameraPresenterProvider) {
    return new io.gallero.sdk.ui.view.camera.CameraFragment_MembersInjector(
        checkCameraPermissionUseCaseProvider, cameraPresenterProvider);
  }

  /**
   * The permission use case is fetched and assigned before the presenter. A null from a provider
   * is stored without a check, and a null instance throws NullPointerException at the first
   * assignment.
   */
  @Override
  public void injectMembers(CameraFragment instance) {
    injectCheckCameraPermissionUseCase(instance, checkCameraPermissionUseCaseProvider.get());
    injectCameraPresenter(instance, cameraPresenterProvider.get());
  }

  public static void injectCheckCameraPermissionUseCase(
      CameraFragment instance, CheckCameraPermissionUseCase checkCameraPermissionUseCase) {
    instance.checkCameraPermissionUseCase = checkCameraPermissionUseCase;
  }

  /**
   * Writes the field directly, so CameraFragment must keep cameraPresenter visible to this
   * package.
   */
  public static void injectCameraPresenter(CameraFragment instance,
      CameraPresenter cameraPresenter) {
    instance.cameraPresenter = cameraPresenter;
  }
}
