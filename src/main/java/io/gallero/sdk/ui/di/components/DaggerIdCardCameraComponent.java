/*
 * Injects an IdCardCameraFragment with a camera-permission use case, an ID card scanner and two
 * presenters. The navigator and scanning session come from the two modules through DoubleCheck
 * providers, so each component holds one of each. Both presenters therefore receive the same
 * session and navigator. Everything else is built anew on each call from accessors of the stored
 * SDKUIComponent. Callers use the Builder, supply all three parts, then call inject.
 */
package io.gallero.sdk.ui.di.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.gallero.sdk.ui.di.modules.IdCardModule;
import io.gallero.sdk.ui.di.modules.IdCardModule_ProvideIdCardScanningSession$rtu_ui_bundle_releaseFactory;
import io.gallero.sdk.ui.di.modules.NavigatorModule;
import io.gallero.sdk.ui.di.modules.NavigatorModule_ProvidesNavigatorFactory;
import io.gallero.sdk.ui.utils.navigator.Navigator;
import io.gallero.sdk.ui.view.idcard.BaseIdCardCameraFragment_MembersInjector;
import io.gallero.sdk.ui.view.idcard.IdCardCameraFragment;
import io.gallero.sdk.ui.view.idcard.IdCardCameraPresenter;
import io.gallero.sdk.ui.view.idcard.IdCardScanningSession;
import io.gallero.sdk.ui.view.idcard.interactor.SaveIdCardImagesUseCase;
import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListPresenter;
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase;

import javax.inject.Provider;

public final class DaggerIdCardCameraComponent implements IdCardCameraComponent {
  /**
   * Kept as a field because the use cases and the scanner are fetched from it at call time, not
   * through stored providers.
   */
  private final SDKUIComponent sDKUIComponent;

  private Provider<Navigator> providesNavigatorProvider;

  private Provider<IdCardScanningSession> provideIdCardScanningSession$rtu_ui_bundle_releaseProvider;

  private DaggerIdCardCameraComponent(NavigatorModule navigatorModuleParam, IdCardModule idCardModuleParam, SDKUIComponent sDKUIComponentParam) {
    this.sDKUIComponent = sDKUIComponentParam;
    initialize(navigatorModuleParam, idCardModuleParam, sDKUIComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new instance on every call. During one injection it runs twice: directly, and again
   * inside getIdCardCameraPresenter. The fragment and the camera presenter therefore hold separate
   * use-case objects. A null context throws NullPointerException.
   */
  private CheckCameraPermissionUseCase getCheckCameraPermissionUseCase() {
    return new CheckCameraPermissionUseCase(Preconditions.checkNotNull(sDKUIComponent.provideContext(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Not cached: each inject builds a fresh presenter, but its navigator and session are the
   * component-wide single instances.
   */
  private IdCardCameraPresenter getIdCardCameraPresenter() {
    return new IdCardCameraPresenter(getCheckCameraPermissionUseCase(), providesNavigatorProvider.get(), provideIdCardScanningSession$rtu_ui_bundle_releaseProvider.get());
  }

  /**
   * Each call fetches idCardFileStorage() again and wraps it in a new use case.
   */
  private SaveIdCardImagesUseCase getSaveIdCardImagesUseCase() {
    return new SaveIdCardImagesUseCase(Preconditions.checkNotNull(sDKUIComponent.idCardFileStorage(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Reads the same two DoubleCheck providers as the camera presenter, so both presenters built in
   * one injection get the identical IdCardScanningSession object.
   */
  private IdCardFieldListPresenter getIdCardFieldListPresenter() {
    return new IdCardFieldListPresenter(providesNavigatorProvider.get(), provideIdCardScanningSession$rtu_ui_bundle_releaseProvider.get(), getSaveIdCardImagesUseCase());
  }

  private void initialize(final NavigatorModule navigatorModuleParam, final IdCardModule idCardModuleParam, final SDKUIComponent sDKUIComponentParam) {
    this.providesNavigatorProvider = DoubleCheck.provider(NavigatorModule_ProvidesNavigatorFactory.create(navigatorModuleParam));
    // One scanning session per component. A second component built from a fresh builder holds its
    // own separate session.
    this.provideIdCardScanningSession$rtu_ui_bundle_releaseProvider = DoubleCheck.provider(IdCardModule_ProvideIdCardScanningSession$rtu_ui_bundle_releaseFactory.create(idCardModuleParam));
  }

  @Override
  public void inject(IdCardCameraFragment idCardCameraFragment) {
    injectIdCardCameraFragment(idCardCameraFragment);
  }

  /**
   * The four members are set in this order. The presenters and the storage-backed use case are
   * created only here, so those SDKUIComponent accessors are not called until inject runs.
   */
  private IdCardCameraFragment injectIdCardCameraFragment(IdCardCameraFragment instance) {
    BaseIdCardCameraFragment_MembersInjector.injectCheckCameraPermissionUseCase(instance, getCheckCameraPermissionUseCase());
    BaseIdCardCameraFragment_MembersInjector.injectIdCardScanner(instance, Preconditions.checkNotNull(sDKUIComponent.idCardScanner(), "Cannot return null from a non-@Nullable component method"));
    BaseIdCardCameraFragment_MembersInjector.injectIdCardCameraPresenter(instance, getIdCardCameraPresenter());
    BaseIdCardCameraFragment_MembersInjector.injectIdCardFieldListPresenter(instance, getIdCardFieldListPresenter());
    return instance;
  }

  public static final class Builder {
    private NavigatorModule navigatorModule;

    private IdCardModule idCardModule;

    private SDKUIComponent sDKUIComponent;

    private Builder() {
    }

    public Builder navigatorModule(NavigatorModule navigatorModule) {
      this.navigatorModule = Preconditions.checkNotNull(navigatorModule);
      return this;
    }

    public Builder idCardModule(IdCardModule idCardModule) {
      this.idCardModule = Preconditions.checkNotNull(idCardModule);
      return this;
    }

    public Builder sDKUIComponent(SDKUIComponent sDKUIComponent) {
      this.sDKUIComponent = Preconditions.checkNotNull(sDKUIComponent);
      return this;
    }

    /**
     * All three parts are required. Any missing one makes checkBuilderRequirement throw
     * IllegalStateException before a component is created.
     */
    public IdCardCameraComponent build() {
      Preconditions.checkBuilderRequirement(navigatorModule, NavigatorModule.class);
      Preconditions.checkBuilderRequirement(idCardModule, IdCardModule.class);
      Preconditions.checkBuilderRequirement(sDKUIComponent, SDKUIComponent.class);
      return new DaggerIdCardCameraComponent(navigatorModule, idCardModule, sDKUIComponent);
    }
  }
}
