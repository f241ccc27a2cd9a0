/*
 * Dagger component that fills the injected members of a BarcodeCameraFragment. Its Builder
 * collects a NavigatorModule, a BarcodeModule and the parent SDKUIComponent, and the constructor
 * wires cached providers for the scanning session and the navigator. The use cases and the
 * presenter are built fresh on each request, from those providers and from objects the parent
 * returns. inject hands the fragment a permission use case and a fully assembled
 * BarcodeCameraPresenter.
 */
package io.gallero.sdk.ui.di.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.gallero.sdk.ui.di.modules.BarcodeModule;
import io.gallero.sdk.ui.di.modules.BarcodeModule_ProvideBarcodeScanningSession$rtu_ui_bundle_releaseFactory;
import io.gallero.sdk.ui.di.modules.NavigatorModule;
import io.gallero.sdk.ui.di.modules.NavigatorModule_ProvidesNavigatorFactory;
import io.gallero.sdk.ui.utils.navigator.Navigator;
import io.gallero.sdk.ui.view.barcode.BarcodeCameraFragment;
import io.gallero.sdk.ui.view.barcode.BarcodeCameraPresenter;
import io.gallero.sdk.ui.view.barcode.BarcodeScanningSession;
import io.gallero.sdk.ui.view.barcode.BaseBarcodeCameraFragment_MembersInjector;
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase;
import io.gallero.sdk.ui.view.interactor.SaveBarcodePreviewFrameUseCase;
import io.gallero.sdk.ui.view.interactor.SaveBarcodeTakenPictureUseCase;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerBarcodeCameraComponent implements BarcodeCameraComponent {
  /**
   * Wrapped in DoubleCheck, so the first get creates the session and later calls return that same
   * object for the life of this component.
   */
  private Provider<BarcodeScanningSession> provideBarcodeScanningSession$rtu_ui_bundle_releaseProvider;

  private Provider<Navigator> providesNavigatorProvider;

  /**
   * Parent component that supplies the Context and the barcode file storage; its methods are
   * called each time a use case is built, not once at startup.
   */
  private final SDKUIComponent sDKUIComponent;

  private DaggerBarcodeCameraComponent(NavigatorModule navigatorModuleParam,
      BarcodeModule barcodeModuleParam, SDKUIComponent sDKUIComponentParam) {
    this.sDKUIComponent = sDKUIComponentParam;
    // Must run in the constructor, because the presenter factory below reads both provider fields,
    // and they stay null until this call.
    initialize(navigatorModuleParam, barcodeModuleParam, sDKUIComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private CheckCameraPermissionUseCase getCheckCameraPermissionUseCase() {
    // checkNotNull throws a NullPointerException with this message if the parent returns null, so
    // a null Context never reaches the use case.
    return new CheckCameraPermissionUseCase(Preconditions.checkNotNull(sDKUIComponent.provideContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private SaveBarcodeTakenPictureUseCase getSaveBarcodeTakenPictureUseCase() {
    return new SaveBarcodeTakenPictureUseCase(Preconditions.checkNotNull(sDKUIComponent.barcodeFileStorage(), "Cannot return null from a non-@Nullable component method"));
  }

  private SaveBarcodePreviewFrameUseCase getSaveBarcodePreviewFrameUseCase() {
    return new SaveBarcodePreviewFrameUseCase(Preconditions.checkNotNull(sDKUIComponent.barcodeFileStorage(), "Cannot return null from a non-@Nullable component method"));
  }

  private BarcodeCameraPresenter getBarcodeCameraPresenter() {
    // Each call builds a new presenter and new use cases, but the session and navigator come from
    // the cached providers, so repeated injections share them.
    return new BarcodeCameraPresenter(getCheckCameraPermissionUseCase(), getSaveBarcodeTakenPictureUseCase(), getSaveBarcodePreviewFrameUseCase(), provideBarcodeScanningSession$rtu_ui_bundle_releaseProvider.get(), providesNavigatorProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final NavigatorModule navigatorModuleParam,
      final BarcodeModule barcodeModuleParam, final SDKUIComponent sDKUIComponentParam) {
    this.provideBarcodeScanningSession$rtu_ui_bundle_releaseProvider = DoubleCheck.provider(BarcodeModule_ProvideBarcodeScanningSession$rtu_ui_bundle_releaseFactory.create(barcodeModuleParam));
    this.providesNavigatorProvider = DoubleCheck.provider(NavigatorModule_ProvidesNavigatorFactory.create(navigatorModuleParam));
  }

  @Override
  public void inject(BarcodeCameraFragment fragment) {
    injectBarcodeCameraFragment(fragment);
  }

  private BarcodeCameraFragment injectBarcodeCameraFragment(BarcodeCameraFragment instance) {
    // This call and the presenter's construction each call getCheckCameraPermissionUseCase, so the
    // fragment and its presenter hold two separate use-case objects.
    BaseBarcodeCameraFragment_MembersInjector.injectCheckCameraPermissionUseCase(instance, getCheckCameraPermissionUseCase());
    BaseBarcodeCameraFragment_MembersInjector.injectBarcodeCameraPresenter(instance, getBarcodeCameraPresenter());
    return instance;
  }

  public static final class Builder {
    private NavigatorModule navigatorModule;

    private BarcodeModule barcodeModule;

    private SDKUIComponent sDKUIComponent;

    private Builder() {
    }

    public Builder navigatorModule(NavigatorModule navigatorModule) {
      this.navigatorModule = Preconditions.checkNotNull(navigatorModule);
      return this;
    }

    public Builder barcodeModule(BarcodeModule barcodeModule) {
      this.barcodeModule = Preconditions.checkNotNull(barcodeModule);
      return this;
    }

    public Builder sDKUIComponent(SDKUIComponent sDKUIComponent) {
      this.sDKUIComponent = Preconditions.checkNotNull(sDKUIComponent);
      return this;
    }

    /**
     * Each setter already rejects null; these checks throw IllegalStateException, naming the
     * missing class, when a setter was never called.
     */
    public BarcodeCameraComponent build() {
      Preconditions.checkBuilderRequirement(navigatorModule, NavigatorModule.class);
      Preconditions.checkBuilderRequirement(barcodeModule, BarcodeModule.class);
      Preconditions.checkBuilderRequirement(sDKUIComponent, SDKUIComponent.class);
      return new DaggerBarcodeCameraComponent(navigatorModule, barcodeModule, sDKUIComponent);
    }
  }
}
