package io.gallero.sdk.ui.di.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.gallero.sdk.ui.di.modules.MrzModule;
import io.gallero.sdk.ui.di.modules.MrzModule_ProvideMrzScanningSession$rtu_ui_bundle_releaseFactory;
import io.gallero.sdk.ui.di.modules.NavigatorModule;
import io.gallero.sdk.ui.di.modules.NavigatorModule_ProvidesNavigatorFactory;
import io.gallero.sdk.ui.utils.navigator.Navigator;
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase;
import io.gallero.sdk.ui.view.mrz.BaseMRZCameraFragment_MembersInjector;
import io.gallero.sdk.ui.view.mrz.MRZCameraFragment;
import io.gallero.sdk.ui.view.mrz.MRZCameraPresenter;
import io.gallero.sdk.ui.view.mrz.MrzScanningSession;

import javax.inject.Provider;

/**
 * Injects MRZCameraFragment. The navigator and the scanning session are each cached once per
 * component, so repeated injections share them. The permission use case and the presenter are
 * rebuilt each time.
 */
public final class DaggerMRZCameraComponent implements MRZCameraComponent {
  private final SDKUIComponent sDKUIComponent;

  private Provider<Navigator> providesNavigatorProvider;

  /**
   * Holds the session the module provides, wrapped so that it is created only once.
   */
  private Provider<MrzScanningSession> provideMrzScanningSession$rtu_ui_bundle_releaseProvider;

  private DaggerMRZCameraComponent(NavigatorModule navigatorModuleParam, MrzModule mrzModuleParam, SDKUIComponent sDKUIComponentParam) {
    this.sDKUIComponent = sDKUIComponentParam;
    initialize(navigatorModuleParam, mrzModuleParam, sDKUIComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private CheckCameraPermissionUseCase getCheckCameraPermissionUseCase() {
    return new CheckCameraPermissionUseCase(Preconditions.checkNotNull(sDKUIComponent.provideContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private MRZCameraPresenter getMRZCameraPresenter() {
    // The presenter receives the cached navigator and the cached session, so two presenters from
    // one component see the same session.
    return new MRZCameraPresenter(getCheckCameraPermissionUseCase(), providesNavigatorProvider.get(), provideMrzScanningSession$rtu_ui_bundle_releaseProvider.get());
  }

  private void initialize(final NavigatorModule navigatorModuleParam, final MrzModule mrzModuleParam, final SDKUIComponent sDKUIComponentParam) {
    this.providesNavigatorProvider = DoubleCheck.provider(NavigatorModule_ProvidesNavigatorFactory.create(navigatorModuleParam));
    // Both providers are lazy. The module methods run on the first get, not here.
    this.provideMrzScanningSession$rtu_ui_bundle_releaseProvider = DoubleCheck.provider(MrzModule_ProvideMrzScanningSession$rtu_ui_bundle_releaseFactory.create(mrzModuleParam));
  }

  @Override
  public void inject(MRZCameraFragment mrzCameraFragment) {
    injectMRZCameraFragment(mrzCameraFragment);
  }

  private MRZCameraFragment injectMRZCameraFragment(MRZCameraFragment instance) {
    // The presenter is set before the scanner. A null scanner from the SDK UI component throws
    // after the presenter is already set.
    BaseMRZCameraFragment_MembersInjector.injectCheckCameraPermissionUseCase(instance, getCheckCameraPermissionUseCase());
    BaseMRZCameraFragment_MembersInjector.injectMrzCameraPresenter(instance, getMRZCameraPresenter());
    BaseMRZCameraFragment_MembersInjector.injectMrzScanner(instance, Preconditions.checkNotNull(sDKUIComponent.mrzScanner(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private NavigatorModule navigatorModule;

    private MrzModule mrzModule;

    private SDKUIComponent sDKUIComponent;

    private Builder() {
    }

    public Builder navigatorModule(NavigatorModule navigatorModule) {
      this.navigatorModule = Preconditions.checkNotNull(navigatorModule);
      return this;
    }

    public Builder mrzModule(MrzModule mrzModule) {
      this.mrzModule = Preconditions.checkNotNull(mrzModule);
      return this;
    }

    public Builder sDKUIComponent(SDKUIComponent sDKUIComponent) {
      this.sDKUIComponent = Preconditions.checkNotNull(sDKUIComponent);
      return this;
    }

    /**
     * All three dependencies, including the MRZ module, are required, or build throws
     * IllegalStateException.
     */
    public MRZCameraComponent build() {
      Preconditions.checkBuilderRequirement(navigatorModule, NavigatorModule.class);
      Preconditions.checkBuilderRequirement(mrzModule, MrzModule.class);
      Preconditions.checkBuilderRequirement(sDKUIComponent, SDKUIComponent.class);
      return new DaggerMRZCameraComponent(navigatorModule, mrzModule, sDKUIComponent);
    }
  }
}
