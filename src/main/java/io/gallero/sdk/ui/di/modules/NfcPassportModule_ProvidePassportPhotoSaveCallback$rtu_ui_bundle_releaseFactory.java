package io.gallero.sdk.ui.di.modules;

import dagger.internal.Factory;

import io.gallero.sdk.ui.view.nfc.PassportPhotoSaveCallback;

/**
 * Calls the NFC passport module on every get, with no caching.
 */
public final class NfcPassportModule_ProvidePassportPhotoSaveCallback$rtu_ui_bundle_releaseFactory implements Factory<PassportPhotoSaveCallback> {
  private final NfcPassportModule module;

  public NfcPassportModule_ProvidePassportPhotoSaveCallback$rtu_ui_bundle_releaseFactory(NfcPassportModule module) {
    this.module = module;
  }

  @Override
  public PassportPhotoSaveCallback get() {
    return providePassportPhotoSaveCallback$rtu_ui_bundle_release(module);
  }

  public static NfcPassportModule_ProvidePassportPhotoSaveCallback$rtu_ui_bundle_releaseFactory create(NfcPassportModule module) {
    return new NfcPassportModule_ProvidePassportPhotoSaveCallback$rtu_ui_bundle_releaseFactory(module);
  }

  public static PassportPhotoSaveCallback providePassportPhotoSaveCallback$rtu_ui_bundle_release(NfcPassportModule instance) {
    // Unlike the other factories there is no null check, so a null callback passes through to
    // whoever is injected.
    return instance.providePassportPhotoSaveCallback$rtu_ui_bundle_release();
  }
}
