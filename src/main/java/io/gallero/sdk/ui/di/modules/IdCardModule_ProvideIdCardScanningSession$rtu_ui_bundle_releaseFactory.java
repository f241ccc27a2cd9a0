package io.gallero.sdk.ui.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.ui.view.idcard.IdCardScanningSession;

/**
 * Each get calls the ID card module again. Any single-instance behaviour must come from a wrapping
 * provider.
 */
public final class IdCardModule_ProvideIdCardScanningSession$rtu_ui_bundle_releaseFactory implements Factory<IdCardScanningSession> {
  private final IdCardModule module;

  public IdCardModule_ProvideIdCardScanningSession$rtu_ui_bundle_releaseFactory(IdCardModule module) {
    this.module = module;
  }

  @Override
  public IdCardScanningSession get() {
    return provideIdCardScanningSession$rtu_ui_bundle_release(module);
  }

  public static IdCardModule_ProvideIdCardScanningSession$rtu_ui_bundle_releaseFactory create(IdCardModule module) {
    return new IdCardModule_ProvideIdCardScanningSession$rtu_ui_bundle_releaseFactory(module);
  }

  public static IdCardScanningSession provideIdCardScanningSession$rtu_ui_bundle_release(IdCardModule instance) {
    // The session must not be null, or this throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideIdCardScanningSession$rtu_ui_bundle_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
