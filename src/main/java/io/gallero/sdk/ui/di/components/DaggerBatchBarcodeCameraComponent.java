/*
 * Dagger component that fills the injected members of a BatchBarcodeCameraFragment, both those it
 * shares with the single-barcode camera fragment and its own list presenter. The Builder collects
 * a NavigatorModule, a BatchBarcodeModule and the parent SDKUIComponent, and initialize caches the
 * scanning session, navigator and formatted-data mapper in DoubleCheck providers. Both presenters
 * read the same cached providers, so the camera presenter and the list presenter built by one
 * component work on one BarcodeScanningSession and one Navigator.
 */
package io.gallero.sdk.ui.di.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.gallero.sdk.barcode.entity.FormattedBarcodeDataMapper;
import io.gallero.sdk.ui.di.modules.BatchBarcodeModule;
import io.gallero.sdk.ui.di.modules.BatchBarcodeModule_ProvideBarcodeScanningSession$rtu_ui_bundle_releaseFactory;
import io.gallero.sdk.ui.di.modules.BatchBarcodeModule_ProvideFormattedBarcodeDataMapper$rtu_ui_bundle_releaseFactory;
import io.gallero.sdk.ui.di.modules.NavigatorModule;
import io.gallero.sdk.ui.di.modules.NavigatorModule_ProvidesNavigatorFactory;
import io.gallero.sdk.ui.utils.navigator.Navigator;
import io.gallero.sdk.ui.view.barcode.BarcodeCameraPresenter;
import io.gallero.sdk.ui.view.barcode.BarcodeScanningSession;
import io.gallero.sdk.ui.view.barcode.BaseBarcodeCameraFragment_MembersInjector;
import io.gallero.sdk.ui.view.barcode.batch.BatchBarcodeCameraFragment;
import io.gallero.sdk.ui.view.barcode.batch.BatchBarcodeListPresenter;
import io.gallero.sdk.ui.view.barcode.batch.InternalBatchBarcodeCameraFragment_MembersInjector;
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase;
import io.gallero.sdk.ui.view.interactor.SaveBarcodePreviewFrameUseCase;
import io.gallero.sdk.ui.view.interactor.SaveBarcodeTakenPictureUseCase;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerBatchBarcodeCameraComponent implements BatchBarcodeCameraComponent {
  private Provider<BarcodeScanningSession> provideBarcodeScanningSession$rtu_ui_bundle_releaseProvider;

  private Provider<Navigator> providesNavigatorProvider;

  /**
   * Cached like the session, and built from the same BatchBarcodeModule instance given to the
   * builder.
   */
  private Provider<FormattedBarcodeDataMapper> provideFormattedBarcodeDataMapper$rtu_ui_bundle_releaseProvider;

  /**
   * Parent component that supplies the Context, the barcode file storage and the background task
   * scheduler; it is queried each time a use case or list presenter is built.
   */
  private final SDKUIComponent sDKUIComponent;

  private DaggerBatchBarcodeCameraComponent(NavigatorModule navigatorModuleParam,
      BatchBarcodeModule batchBarcodeModuleParam, SDKUIComponent sDKUIComponentParam) {
    this.sDKUIComponent = sDKUIComponentParam;
    // The provider fields stay null until this runs, so it has to finish before any inject call
    // reaches the presenter factories.
    initialize(navigatorModuleParam, batchBarcodeModuleParam, sDKUIComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private CheckCameraPermissionUseCase getCheckCameraPermissionUseCase() {
    return new CheckCameraPermissionUseCase(Preconditions.checkNotNull(sDKUIComponent.provideContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private SaveBarcodeTakenPictureUseCase getSaveBarcodeTakenPictureUseCase() {
    return new SaveBarcodeTakenPictureUseCase(Preconditions.checkNotNull(sDKUIComponent.barcodeFileStorage(), "Cannot return null from a non-@Nullable component method"));
  }

  private SaveBarcodePreviewFrameUseCase getSaveBarcodePreviewFrameUseCase() {
    // Makes the same storage call as the taken-picture use case; whether both use cases get one
    // storage object depends on what the parent returns.
    return new SaveBarcodePreviewFrameUseCase(Preconditions.checkNotNull(sDKUIComponent.barcodeFileStorage(), "Cannot return null from a non-@Nullable component method"));
  }

  private BarcodeCameraPresenter getBarcodeCameraPresenter() {
    return new BarcodeCameraPresenter(getCheckCameraPermissionUseCase(), getSaveBarcodeTakenPictureUseCase(), getSaveBarcodePreviewFrameUseCase(), provideBarcodeScanningSession$rtu_ui_bundle_releaseProvider.get(), providesNavigatorProvider.get());
  }

  private BatchBarcodeListPresenter getBatchBarcodeListPresenter() {
    // Arguments follow the BatchBarcodeListPresenter constructor order; the session here is the
    // same cached object handed to the camera presenter, so both presenters act on one session.
    return new BatchBarcodeListPresenter(providesNavigatorProvider.get(), provideFormattedBarcodeDataMapper$rtu_ui_bundle_releaseProvider.get(), provideBarcodeScanningSession$rtu_ui_bundle_releaseProvider.get(), Preconditions.checkNotNull(sDKUIComponent.provideBackgroundTaskScheduler(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final NavigatorModule navigatorModuleParam,
      final BatchBarcodeModule batchBarcodeModuleParam,
      final SDKUIComponent sDKUIComponentParam) {
    this.provideBarcodeScanningSession$rtu_ui_bundle_releaseProvider = DoubleCheck.provider(BatchBarcodeModule_ProvideBarcodeScanningSession$rtu_ui_bundle_releaseFactory.create(batchBarcodeModuleParam));
    this.providesNavigatorProvider = DoubleCheck.provider(NavigatorModule_ProvidesNavigatorFactory.create(navigatorModuleParam));
    // The mapper is created on the first get, not here; DoubleCheck only records the factory and
    // then memoizes its first result.
    this.provideFormattedBarcodeDataMapper$rtu_ui_bundle_releaseProvider = DoubleCheck.provider(BatchBarcodeModule_ProvideFormattedBarcodeDataMapper$rtu_ui_bundle_releaseFactory.create(batchBarcodeModuleParam));
  }

  @Override
  public void inject(BatchBarcodeCameraFragment fragment) {
    injectBatchBarcodeCameraFragment(fragment);
  }

  private BatchBarcodeCameraFragment injectBatchBarcodeCameraFragment(
      BatchBarcodeCameraFragment instance) {
    // Base members are set first, then the batch-only list presenter; each getter builds new use
    // cases, so the permission use case exists twice, once in the fragment and once in the camera
    // presenter.
    BaseBarcodeCameraFragment_MembersInjector.injectCheckCameraPermissionUseCase(instance, getCheckCameraPermissionUseCase());
    BaseBarcodeCameraFragment_MembersInjector.injectBarcodeCameraPresenter(instance, getBarcodeCameraPresenter());
    InternalBatchBarcodeCameraFragment_MembersInjector.injectBatchBarcodeListPresenter(instance, getBatchBarcodeListPresenter());
    return instance;
  }

  public static final class Builder {
    private NavigatorModule navigatorModule;

    private BatchBarcodeModule batchBarcodeModule;

    private SDKUIComponent sDKUIComponent;

    private Builder() {
    }

    public Builder navigatorModule(NavigatorModule navigatorModule) {
      this.navigatorModule = Preconditions.checkNotNull(navigatorModule);
      return this;
    }

    public Builder batchBarcodeModule(BatchBarcodeModule batchBarcodeModule) {
      this.batchBarcodeModule = Preconditions.checkNotNull(batchBarcodeModule);
      return this;
    }

    public Builder sDKUIComponent(SDKUIComponent sDKUIComponent) {
      this.sDKUIComponent = Preconditions.checkNotNull(sDKUIComponent);
      return this;
    }

    /**
     * The setters reject null straight away; these checks throw IllegalStateException for any
     * module or parent that was never set.
     */
    public BatchBarcodeCameraComponent build() {
      Preconditions.checkBuilderRequirement(navigatorModule, NavigatorModule.class);
      Preconditions.checkBuilderRequirement(batchBarcodeModule, BatchBarcodeModule.class);
      Preconditions.checkBuilderRequirement(sDKUIComponent, SDKUIComponent.class);
      return new DaggerBatchBarcodeCameraComponent(navigatorModule, batchBarcodeModule, sDKUIComponent);
    }
  }
}
