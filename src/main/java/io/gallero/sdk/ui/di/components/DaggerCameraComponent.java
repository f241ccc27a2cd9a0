package io.gallero.sdk.ui.di.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.gallero.sdk.ui.di.modules.NavigatorModule;
import io.gallero.sdk.ui.di.modules.NavigatorModule_ProvidesNavigatorFactory;
import io.gallero.sdk.ui.utils.navigator.Navigator;
import io.gallero.sdk.ui.view.camera.CameraFragment;
import io.gallero.sdk.ui.view.camera.CameraFragment_MembersInjector;
import io.gallero.sdk.ui.view.camera.CameraPresenter;
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase;
import io.gallero.sdk.ui.view.interactor.SaveTakenPictureUseCase;

import javax.inject.Provider;

/**
 * Injects CameraFragment. Its dependencies come from the SDK UI component and a navigator module.
 * Use cases and the presenter are built fresh on every injection, and only the navigator is cached
 * per component.
 */
public final class DaggerCameraComponent implements CameraComponent {
  private Provider<Navigator> providesNavigatorProvider;

  private final SDKUIComponent sDKUIComponent;

  private DaggerCameraComponent(NavigatorModule navigatorModuleParam,
      SDKUIComponent sDKUIComponentParam) {
    this.sDKUIComponent = sDKUIComponentParam;
    initialize(navigatorModuleParam, sDKUIComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new instance on each call. The context must not be null, or this throws
   * NullPointerException.
   */
  private CheckCameraPermissionUseCase getCheckCameraPermissionUseCase() {
    return new CheckCameraPermissionUseCase(Preconditions.checkNotNull(sDKUIComponent.provideContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private SaveTakenPictureUseCase getSaveTakenPictureUseCase() {
    return new SaveTakenPictureUseCase(Preconditions.checkNotNull(sDKUIComponent.draftPagesRepository(), "Cannot return null from a non-@Nullable component method"));
  }

  private CameraPresenter getCameraPresenter() {
    // Arguments in constructor order: permission check, picture saving, navigator, then the
    // background and UI schedulers.
    return new CameraPresenter(getCheckCameraPermissionUseCase(), getSaveTakenPictureUseCase(), providesNavigatorProvider.get(), Preconditions.checkNotNull(sDKUIComponent.provideBackgroundTaskScheduler(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(sDKUIComponent.provideUiScheduler(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final NavigatorModule navigatorModuleParam,
      final SDKUIComponent sDKUIComponentParam) {
    // DoubleCheck keeps the first navigator, so every presenter from this component shares that
    // one instance.
    this.providesNavigatorProvider = DoubleCheck.provider(NavigatorModule_ProvidesNavigatorFactory.create(navigatorModuleParam));
  }

  @Override
  public void inject(CameraFragment cameraFragment) {
    injectCameraFragment(cameraFragment);
  }

  /**
   * The permission use case set on the fragment is a separate instance from the one inside the
   * presenter.
   */
  private CameraFragment injectCameraFragment(CameraFragment instance) {
    CameraFragment_MembersInjector.injectCheckCameraPermissionUseCase(instance, getCheckCameraPermissionUseCase());
    CameraFragment_MembersInjector.injectCameraPresenter(instance, getCameraPresenter());
    return instance;
  }

  public static final class Builder {
    private NavigatorModule navigatorModule;

    private SDKUIComponent sDKUIComponent;

    private Builder() {
    }

    public Builder navigatorModule(NavigatorModule navigatorModuleParam) {
      this.navigatorModule = Preconditions.checkNotNull(navigatorModuleParam);
      return this;
    }

    public Builder sDKUIComponent(SDKUIComponent sDKUIComponentParam) {
      this.sDKUIComponent = Preconditions.checkNotNull(sDKUIComponentParam);
      return this;
    }

    /**
     * Both the navigator module and the SDK UI component must be set first, or build throws
     * IllegalStateException.
     */
    public CameraComponent build() {
      Preconditions.checkBuilderRequirement(navigatorModule, NavigatorModule.class);
      Preconditions.checkBuilderRequirement(sDKUIComponent, SDKUIComponent.class);
      return new DaggerCameraComponent(navigatorModule, sDKUIComponent);
    }
  }
}
