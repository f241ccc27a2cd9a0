/*
 * Dagger members injector for InternalBatchBarcodeCameraFragment. It fills the two fields
 * inherited from BaseBarcodeCameraFragment through that class's static injector helpers, then sets
 * its own batch list presenter. The providers are stored at construction, and each injectMembers
 * call takes one get() from all three.
 */
package io.gallero.sdk.ui.view.barcode.batch;

import dagger.MembersInjector;

import io.gallero.sdk.ui.view.barcode.BarcodeCameraPresenter;
import io.gallero.sdk.ui.view.barcode.BaseBarcodeCameraFragment_MembersInjector;
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase;

import javax.inject.Provider;

public final class InternalBatchBarcodeCameraFragment_MembersInjector implements MembersInjector<InternalBatchBarcodeCameraFragment> {
  private final Provider<CheckCameraPermissionUseCase> checkCameraPermissionUseCaseProvider;

  private final Provider<BarcodeCameraPresenter> barcodeCameraPresenterProvider;

  private final Provider<BatchBarcodeListPresenter> barcodeListPresenterProvider;

  public InternalBatchBarcodeCameraFragment_MembersInjector(
      Provider<CheckCameraPermissionUseCase> checkCameraPermissionUseCaseProvider,
      Provider<BarcodeCameraPresenter> barcodeCameraPresenterProvider,
      Provider<BatchBarcodeListPresenter> barcodeListPresenterProvider) {
    this.checkCameraPermissionUseCaseProvider = checkCameraPermissionUseCaseProvider;
    this.barcodeCameraPresenterProvider = barcodeCameraPresenterProvider;
    this.barcodeListPresenterProvider = barcodeListPresenterProvider;
  }

  /**
   * Only wraps the three providers; no instance is requested until injectMembers runs.
   */
  public static MembersInjector<InternalBatchBarcodeCameraFragment> create(
      Provider<CheckCameraPermissionUseCase> checkCameraPermissionUseCaseProvider,
      Provider<BarcodeCameraPresenter> barcodeCameraPresenterProvider,
      Provider<BatchBarcodeListPresenter> barcodeListPresenterProvider) {
    return new InternalBatchBarcodeCameraFragment_MembersInjector(checkCameraPermissionUseCaseProvider, barcodeCameraPresenterProvider, barcodeListPresenterProvider);
  }

  /**
   * The base-class fields are assigned first, then the subclass field, reusing the base injector's
   * helpers so both injectors write the inherited fields the same way.
   */
  @Override
  public void injectMembers(InternalBatchBarcodeCameraFragment instance) {
    BaseBarcodeCameraFragment_MembersInjector.injectCheckCameraPermissionUseCase(instance, checkCameraPermissionUseCaseProvider.get());
    BaseBarcodeCameraFragment_MembersInjector.injectBarcodeCameraPresenter(instance, barcodeCameraPresenterProvider.get());
    injectBatchBarcodeListPresenter(instance, barcodeListPresenterProvider.get());
  }

  /**
   * Public and static, like the base helpers, so this one field can be set without an injector
   * instance; the value is assigned as given.
   */
  public static void injectBatchBarcodeListPresenter(InternalBatchBarcodeCameraFragment instance,
      BatchBarcodeListPresenter batchBarcodeListPresenter) {
    instance.batchBarcodeListPresenter = batchBarcodeListPresenter;
  }
}
