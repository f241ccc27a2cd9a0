package io.gallero.sdk.ui.di.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.gallero.sdk.ui.di.modules.NavigatorModule;
import io.gallero.sdk.ui.di.modules.NavigatorModule_ProvidesNavigatorFactory;
import io.gallero.sdk.ui.utils.navigator.Navigator;
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase;
import io.gallero.sdk.ui.view.interactor.DetectSaveMultipleObjectsUseCase;
import io.gallero.sdk.ui.view.multiple_objects.BaseMultipleObjectsDetectorFragment_MembersInjector;
import io.gallero.sdk.ui.view.multiple_objects.MultipleObjectsDetectorFragment;
import io.gallero.sdk.ui.view.multiple_objects.MultipleObjectsDetectorPresenter;

import javax.inject.Provider;

/**
 * Injects MultipleObjectsDetectorFragment. The navigator is cached per component. The use cases
 * and the presenter are rebuilt on every injection, and each one asks the SDK UI component for its
 * dependencies again.
 */
public final class DaggerMultipleObjectsDetectorComponent implements MultipleObjectsDetectorComponent {
  private final SDKUIComponent sDKUIComponent;

  private Provider<Navigator> providesNavigatorProvider;

  private DaggerMultipleObjectsDetectorComponent(NavigatorModule navigatorModuleParam, SDKUIComponent sDKUIComponentParam) {
    this.sDKUIComponent = sDKUIComponentParam;
    initialize(navigatorModuleParam, sDKUIComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private CheckCameraPermissionUseCase getCheckCameraPermissionUseCase() {
    return new CheckCameraPermissionUseCase(Preconditions.checkNotNull(sDKUIComponent.provideContext(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Arguments in constructor order: page processor, page file storage, image processor, detector.
   * Any null among them throws NullPointerException.
   */
  private DetectSaveMultipleObjectsUseCase getDetectSaveMultipleObjectsUseCase() {
    return new DetectSaveMultipleObjectsUseCase(
        Preconditions.checkNotNull(sDKUIComponent.pageProcessor(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(sDKUIComponent.pageFileStorage(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(sDKUIComponent.imageProcessor(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(sDKUIComponent.multipleObjectsDetector(), "Cannot return null from a non-@Nullable component method"));
  }

  private MultipleObjectsDetectorPresenter getMultipleObjectsDetectorPresenter() {
    // Arguments: permission check, detect-and-save use case, navigator, then the background and UI
    // schedulers.
    return new MultipleObjectsDetectorPresenter(getCheckCameraPermissionUseCase(), getDetectSaveMultipleObjectsUseCase(), providesNavigatorProvider.get(),
        Preconditions.checkNotNull(sDKUIComponent.provideBackgroundTaskScheduler(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(sDKUIComponent.provideUiScheduler(), "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final NavigatorModule navigatorModuleParam, final SDKUIComponent sDKUIComponentParam) {
    // DoubleCheck creates the navigator on first use and returns that same one afterwards.
    this.providesNavigatorProvider = DoubleCheck.provider(NavigatorModule_ProvidesNavigatorFactory.create(navigatorModuleParam));
  }

  @Override
  public void inject(MultipleObjectsDetectorFragment fragment) {
    injectMultipleObjectsDetectorFragment(fragment);
  }

  private MultipleObjectsDetectorFragment injectMultipleObjectsDetectorFragment(MultipleObjectsDetectorFragment instance) {
    BaseMultipleObjectsDetectorFragment_MembersInjector.injectCheckCameraPermissionUseCase(instance, getCheckCameraPermissionUseCase());
    // The detector is fetched here and again inside the use case. Whether both are one object
    // depends on the SDK UI component's binding.
    BaseMultipleObjectsDetectorFragment_MembersInjector.injectMultipleObjectsDetector(instance, Preconditions.checkNotNull(sDKUIComponent.multipleObjectsDetector(), "Cannot return null from a non-@Nullable component method"));
    // The presenter goes in last, after the detector field is set.
    BaseMultipleObjectsDetectorFragment_MembersInjector.injectPresenter(instance, getMultipleObjectsDetectorPresenter());
    return instance;
  }

  public static final class Builder {
    private NavigatorModule navigatorModule;

    private SDKUIComponent sDKUIComponent;

    private Builder() {
    }

    public Builder navigatorModule(NavigatorModule navigatorModule) {
      this.navigatorModule = Preconditions.checkNotNull(navigatorModule);
      return this;
    }

    public Builder sDKUIComponent(SDKUIComponent sDKUIComponent) {
      this.sDKUIComponent = Preconditions.checkNotNull(sDKUIComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if either the navigator module or the SDK UI component was not
     * supplied.
     */
    public MultipleObjectsDetectorComponent build() {
      Preconditions.checkBuilderRequirement(navigatorModule, NavigatorModule.class);
      Preconditions.checkBuilderRequirement(sDKUIComponent, SDKUIComponent.class);
      return new DaggerMultipleObjectsDetectorComponent(navigatorModule, sDKUIComponent);
    }
  }
}
