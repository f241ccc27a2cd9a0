package io.gallero.sdk.ui.di.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.gallero.sdk.ui.di.modules.NavigatorModule;
import io.gallero.sdk.ui.di.modules.NavigatorModule_ProvidesNavigatorFactory;
import io.gallero.sdk.ui.utils.navigator.Navigator;
import io.gallero.sdk.ui.view.generictext.BaseTextDataScannerFragment_MembersInjector;
import io.gallero.sdk.ui.view.generictext.TextDataScannerFragment;
import io.gallero.sdk.ui.view.generictext.TextDataScannerPresenter;
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase;

import javax.inject.Provider;

/**
 * Injects TextDataScannerFragment. Only the navigator is cached per component. The permission use
 * case and the presenter are new on each injection.
 */
public final class DaggerTextDataScannerComponent implements TextDataScannerComponent {
  private final SDKUIComponent sDKUIComponent;

  private Provider<Navigator> providesNavigatorProvider;

  private DaggerTextDataScannerComponent(NavigatorModule navigatorModuleParam, SDKUIComponent sDKUIComponentParam) {
    this.sDKUIComponent = sDKUIComponentParam;
    initialize(navigatorModuleParam, sDKUIComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private CheckCameraPermissionUseCase getCheckCameraPermissionUseCase() {
    // Throws NullPointerException when the SDK UI component returns a null context.
    return new CheckCameraPermissionUseCase(Preconditions.checkNotNull(sDKUIComponent.provideContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private TextDataScannerPresenter getTextDataScannerPresenter() {
    // Takes its own permission check instance, separate from the fragment's.
    return new TextDataScannerPresenter(getCheckCameraPermissionUseCase(), providesNavigatorProvider.get());
  }

  private void initialize(final NavigatorModule navigatorModuleParam, final SDKUIComponent sDKUIComponentParam) {
    // The navigator is created lazily and shared by every presenter this component builds.
    this.providesNavigatorProvider = DoubleCheck.provider(NavigatorModule_ProvidesNavigatorFactory.create(navigatorModuleParam));
  }

  @Override
  public void inject(TextDataScannerFragment fragment) {
    injectTextDataScannerFragment(fragment);
  }

  private TextDataScannerFragment injectTextDataScannerFragment(TextDataScannerFragment instance) {
    BaseTextDataScannerFragment_MembersInjector.injectCheckCameraPermissionUseCase(instance, getCheckCameraPermissionUseCase());
    // The recognizer comes straight from the SDK UI component. A null value throws before the
    // presenter is set.
    BaseTextDataScannerFragment_MembersInjector.injectGenericTextRecognizer(instance, Preconditions.checkNotNull(sDKUIComponent.genericTextRecognizer(), "Cannot return null from a non-@Nullable component method"));
    BaseTextDataScannerFragment_MembersInjector.injectTextDataScannerPresenter(instance, getTextDataScannerPresenter());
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
     * Each setter rejects null at once. Here, any setter that was never called makes build throw
     * IllegalStateException.
     */
    public TextDataScannerComponent build() {
      Preconditions.checkBuilderRequirement(navigatorModule, NavigatorModule.class);
      Preconditions.checkBuilderRequirement(sDKUIComponent, SDKUIComponent.class);
      return new DaggerTextDataScannerComponent(navigatorModule, sDKUIComponent);
    }
  }
}
