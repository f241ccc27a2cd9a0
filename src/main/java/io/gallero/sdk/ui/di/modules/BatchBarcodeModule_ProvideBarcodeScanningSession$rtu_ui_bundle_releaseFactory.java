package io.gallero.sdk.ui.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.ui.view.barcode.BarcodeScanningSession;

/**
 * Asks the batch barcode module on every get, with no caching. Its type is the same
 * BarcodeScanningSession as the single-scan factory.
 */
public final class BatchBarcodeModule_ProvideBarcodeScanningSession$rtu_ui_bundle_releaseFactory implements Factory<BarcodeScanningSession> {
  private final BatchBarcodeModule module;

  public BatchBarcodeModule_ProvideBarcodeScanningSession$rtu_ui_bundle_releaseFactory(BatchBarcodeModule module) {
    this.module = module;
  }

  @Override
  public BarcodeScanningSession get() {
    return provideBarcodeScanningSession$rtu_ui_bundle_release(module);
  }

  public static BatchBarcodeModule_ProvideBarcodeScanningSession$rtu_ui_bundle_releaseFactory create(BatchBarcodeModule module) {
    return new BatchBarcodeModule_ProvideBarcodeScanningSession$rtu_ui_bundle_releaseFactory(module);
  }

  public static BarcodeScanningSession provideBarcodeScanningSession$rtu_ui_bundle_release(BatchBarcodeModule instance) {
    // The module must not return null, or this throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideBarcodeScanningSession$rtu_ui_bundle_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
