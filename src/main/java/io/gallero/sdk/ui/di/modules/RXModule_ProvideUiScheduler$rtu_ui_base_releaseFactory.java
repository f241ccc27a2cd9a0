package io.gallero.sdk.ui.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

/**
 * Delegates to the RX module each time get is called. Nothing is cached here.
 */
public final class RXModule_ProvideUiScheduler$rtu_ui_base_releaseFactory implements Factory<Scheduler> {
  private final RXModule module;

  public RXModule_ProvideUiScheduler$rtu_ui_base_releaseFactory(RXModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideUiScheduler$rtu_ui_base_release(module);
  }

  public static RXModule_ProvideUiScheduler$rtu_ui_base_releaseFactory create(RXModule module) {
    return new RXModule_ProvideUiScheduler$rtu_ui_base_releaseFactory(module);
  }

  public static Scheduler provideUiScheduler$rtu_ui_base_release(RXModule instance) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNull(instance.provideUiScheduler$rtu_ui_base_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
