/*
 * Injects an NfcPassportScannerFragment with everything it needs to read a passport's
 * machine-readable zone by camera and then its chip over NFC. The three modules feed DoubleCheck
 * providers for the navigator, the MRZ scanning session and the photo-save callback, so each
 * component holds one of each. Use cases and presenters are built fresh on every inject from
 * accessors of the stored SDKUIComponent. Because the MRZ camera presenter and the NFC presenter
 * read the same session provider, both get the same MrzScanningSession object.
 */
package io.gallero.sdk.ui.di.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.gallero.sdk.ui.di.modules.MrzModule;
import io.gallero.sdk.ui.di.modules.MrzModule_ProvideMrzScanningSession$rtu_ui_bundle_releaseFactory;
import io.gallero.sdk.ui.di.modules.NavigatorModule;
import io.gallero.sdk.ui.di.modules.NavigatorModule_ProvidesNavigatorFactory;
import io.gallero.sdk.ui.di.modules.NfcPassportModule;
import io.gallero.sdk.ui.di.modules.NfcPassportModule_ProvidePassportPhotoSaveCallback$rtu_ui_bundle_releaseFactory;
import io.gallero.sdk.ui.utils.navigator.Navigator;
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase;
import io.gallero.sdk.ui.view.mrz.MRZCameraPresenter;
import io.gallero.sdk.ui.view.mrz.MrzScanningSession;
import io.gallero.sdk.ui.view.nfc.BaseNfcPassportFragment_MembersInjector;
import io.gallero.sdk.ui.view.nfc.NfcPassportPresenter;
import io.gallero.sdk.ui.view.nfc.NfcPassportScannerFragment;
import io.gallero.sdk.ui.view.nfc.PassportPhotoSaveCallback;
import io.gallero.sdk.ui.view.nfc.interactor.CheckNfcStateUseCase;
import io.gallero.sdk.ui.view.nfc.interactor.ProcessNfcTagUseCase;
import io.gallero.sdk.ui.view.nfc.interactor.SaveNfcPassportImageUseCase;

import javax.inject.Provider;

public final class DaggerNfcPassportComponent implements NfcPassportComponent {
  /**
   * Kept so the use-case getters can call its accessors each time they run; no provider caches
   * those values.
   */
  private final SDKUIComponent sDKUIComponent;

  private Provider<Navigator> providesNavigatorProvider;

  private Provider<MrzScanningSession> provideMrzScanningSession$rtu_ui_bundle_releaseProvider;

  private Provider<PassportPhotoSaveCallback> providePassportPhotoSaveCallback$rtu_ui_bundle_releaseProvider;

  private DaggerNfcPassportComponent(NavigatorModule navigatorModuleParam, MrzModule mrzModuleParam, NfcPassportModule nfcPassportModuleParam, SDKUIComponent sDKUIComponentParam) {
    this.sDKUIComponent = sDKUIComponentParam;
    initialize(navigatorModuleParam, mrzModuleParam, nfcPassportModuleParam, sDKUIComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new instance per call. One injection creates two: one for the fragment, and one
   * inside getMRZCameraPresenter.
   */
  private CheckCameraPermissionUseCase getCheckCameraPermissionUseCase() {
    return new CheckCameraPermissionUseCase(Preconditions.checkNotNull(sDKUIComponent.provideContext(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Receives the component-wide navigator and MRZ session, plus its own fresh permission use case.
   */
  private MRZCameraPresenter getMRZCameraPresenter() {
    return new MRZCameraPresenter(getCheckCameraPermissionUseCase(), providesNavigatorProvider.get(), provideMrzScanningSession$rtu_ui_bundle_releaseProvider.get());
  }

  /**
   * Calls provideContext() again rather than reusing the context fetched for the camera-permission
   * use case. Each call goes back to the parent component.
   */
  private CheckNfcStateUseCase getCheckNfcStateUseCase() {
    return new CheckNfcStateUseCase(Preconditions.checkNotNull(sDKUIComponent.provideContext(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Wraps the parent's passportNfcScanner(). A null result throws NullPointerException with the
   * message shown.
   */
  private ProcessNfcTagUseCase getProcessNfcTagUseCase() {
    return new ProcessNfcTagUseCase(Preconditions.checkNotNull(sDKUIComponent.passportNfcScanner(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Wraps the parent's nfcPassportFileStorage() in a new save use case each call.
   */
  private SaveNfcPassportImageUseCase getSaveNfcPassportImageUseCase() {
    return new SaveNfcPassportImageUseCase(Preconditions.checkNotNull(sDKUIComponent.nfcPassportFileStorage(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The background scheduler is fetched directly from the parent, not through a provider. The MRZ
   * session passed last is the same object given to the MRZ camera presenter, which connects the
   * camera step to the NFC step.
   */
  private NfcPassportPresenter getNfcPassportPresenter() {
    return new NfcPassportPresenter(providesNavigatorProvider.get(), Preconditions.checkNotNull(sDKUIComponent.provideBackgroundTaskScheduler(), "Cannot return null from a non-@Nullable component method"), getCheckNfcStateUseCase(), getProcessNfcTagUseCase(), getSaveNfcPassportImageUseCase(), providePassportPhotoSaveCallback$rtu_ui_bundle_releaseProvider.get(), provideMrzScanningSession$rtu_ui_bundle_releaseProvider.get());
  }

  /**
   * Each module gets its own DoubleCheck provider, so each module method runs at most once per
   * component, on the first get().
   */
  private void initialize(final NavigatorModule navigatorModuleParam, final MrzModule mrzModuleParam, final NfcPassportModule nfcPassportModuleParam, final SDKUIComponent sDKUIComponentParam) {
    this.providesNavigatorProvider = DoubleCheck.provider(NavigatorModule_ProvidesNavigatorFactory.create(navigatorModuleParam));
    this.provideMrzScanningSession$rtu_ui_bundle_releaseProvider = DoubleCheck.provider(MrzModule_ProvideMrzScanningSession$rtu_ui_bundle_releaseFactory.create(mrzModuleParam));
    this.providePassportPhotoSaveCallback$rtu_ui_bundle_releaseProvider = DoubleCheck.provider(NfcPassportModule_ProvidePassportPhotoSaveCallback$rtu_ui_bundle_releaseFactory.create(nfcPassportModuleParam));
  }

  @Override
  public void inject(NfcPassportScannerFragment nFcPassportScannerFragment) {
    injectNfcPassportScannerFragment(nFcPassportScannerFragment);
  }

  /**
   * The four members are set in this order. getNfcPassportPresenter alone calls five parent or
   * provider lookups, so a null from any of them stops injection partway, leaving the earlier
   * members already set.
   */
  private NfcPassportScannerFragment injectNfcPassportScannerFragment(NfcPassportScannerFragment instance) {
    BaseNfcPassportFragment_MembersInjector.injectCheckCameraPermissionUseCase(instance, getCheckCameraPermissionUseCase());
    BaseNfcPassportFragment_MembersInjector.injectMrzCameraPresenter(instance, getMRZCameraPresenter());
    BaseNfcPassportFragment_MembersInjector.injectNfcPassportPresenter(instance, getNfcPassportPresenter());
    BaseNfcPassportFragment_MembersInjector.injectMrzScanner(instance, Preconditions.checkNotNull(sDKUIComponent.mrzScanner(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private NavigatorModule navigatorModule;

    private MrzModule mrzModule;

    private NfcPassportModule nfcPassportModule;

    private SDKUIComponent sDKUIComponent;

    private Builder() {
    }

    /**
     * Like the other setters, this rejects null at once with NullPointerException.
     */
    public Builder navigatorModule(NavigatorModule navigatorModule) {
      this.navigatorModule = Preconditions.checkNotNull(navigatorModule);
      return this;
    }

    public Builder mrzModule(MrzModule mrzModule) {
      this.mrzModule = Preconditions.checkNotNull(mrzModule);
      return this;
    }

    public Builder nfcPassportModule(NfcPassportModule nfcPassportModule) {
      this.nfcPassportModule = Preconditions.checkNotNull(nfcPassportModule);
      return this;
    }

    public Builder sDKUIComponent(SDKUIComponent sDKUIComponent) {
      this.sDKUIComponent = Preconditions.checkNotNull(sDKUIComponent);
      return this;
    }

    /**
     * All four parts are required. A missing one throws IllegalStateException naming its class,
     * and no component is created.
     */
    public NfcPassportComponent build() {
      Preconditions.checkBuilderRequirement(navigatorModule, NavigatorModule.class);
      Preconditions.checkBuilderRequirement(mrzModule, MrzModule.class);
      Preconditions.checkBuilderRequirement(nfcPassportModule, NfcPassportModule.class);
      Preconditions.checkBuilderRequirement(sDKUIComponent, SDKUIComponent.class);
      return new DaggerNfcPassportComponent(navigatorModule, mrzModule, nfcPassportModule, sDKUIComponent);
    }
  }
}
