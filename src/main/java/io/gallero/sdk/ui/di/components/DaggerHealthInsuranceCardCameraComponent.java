package io.gallero.sdk.ui.di.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.gallero.sdk.ui.di.modules.NavigatorModule;
import io.gallero.sdk.ui.di.modules.NavigatorModule_ProvidesNavigatorFactory;
import io.gallero.sdk.ui.utils.navigator.Navigator;
import io.gallero.sdk.ui.view.hic.BaseHealthInsuranceCardCameraFragment_MembersInjector;
import io.gallero.sdk.ui.view.hic.HealthInsuranceCardCameraFragment;
import io.gallero.sdk.ui.view.hic.HealthInsuranceCardCameraPresenter;
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase;

import javax.inject.Provider;

/**
 * Injects HealthInsuranceCardCameraFragment. Only the navigator is cached. The permission use case
 * and the presenter are new on each injection, and the scanner is whatever the SDK UI component
 * returns.
 */
public final class DaggerHealthInsuranceCardCameraComponent implements HealthInsuranceCardCameraComponent {
  private final SDKUIComponent sDKUIComponent;

  private Provider<Navigator> providesNavigatorProvider;

  private DaggerHealthInsuranceCardCameraComponent(NavigatorModule navigatorModuleParam, SDKUIComponent sDKUIComponentParam) {
    this.sDKUIComponent = sDKUIComponentParam;
    initialize(navigatorModuleParam, sDKUIComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private CheckCameraPermissionUseCase getCheckCameraPermissionUseCase() {
    // Throws NullPointerException if the SDK UI component gives a null context.
    return new CheckCameraPermissionUseCase(Preconditions.checkNotNull(sDKUIComponent.provideContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private HealthInsuranceCardCameraPresenter getHealthInsuranceCardCameraPresenter() {
    // The presenter's permission check is its own instance, not the one set on the fragment.
    return new HealthInsuranceCardCameraPresenter(getCheckCameraPermissionUseCase(), providesNavigatorProvider.get());
  }

  private void initialize(final NavigatorModule navigatorModuleParam, final SDKUIComponent sDKUIComponentParam) {
    // DoubleCheck makes the navigator a per-component single instance, created on first use.
    this.providesNavigatorProvider = DoubleCheck.provider(NavigatorModule_ProvidesNavigatorFactory.create(navigatorModuleParam));
  }

  @Override
  public void inject(HealthInsuranceCardCameraFragment healthInsuranceCardCameraFragment) {
    injectHealthInsuranceCardCameraFragment(healthInsuranceCardCameraFragment);
  }

  private HealthInsuranceCardCameraFragment injectHealthInsuranceCardCameraFragment(HealthInsuranceCardCameraFragment instance) {
    // Fields are set in this order: permission check, scanner, then presenter. A null scanner
    // throws before the presenter is set.
    BaseHealthInsuranceCardCameraFragment_MembersInjector.injectCheckCameraPermissionUseCase(instance, getCheckCameraPermissionUseCase());
    BaseHealthInsuranceCardCameraFragment_MembersInjector.injectHealthInsuranceCardScanner(instance, Preconditions.checkNotNull(sDKUIComponent.ehicScanner(), "Cannot return null from a non-@Nullable component method"));
    BaseHealthInsuranceCardCameraFragment_MembersInjector.injectHealthInsuranceCardCameraPresenter(instance, getHealthInsuranceCardCameraPresenter());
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
     * Both dependencies are required. A missing one throws IllegalStateException rather than
     * failing later during injection.
     */
    public HealthInsuranceCardCameraComponent build() {
      Preconditions.checkBuilderRequirement(navigatorModule, NavigatorModule.class);
      Preconditions.checkBuilderRequirement(sDKUIComponent, SDKUIComponent.class);
      return new DaggerHealthInsuranceCardCameraComponent(navigatorModule, sDKUIComponent);
    }
  }
}
