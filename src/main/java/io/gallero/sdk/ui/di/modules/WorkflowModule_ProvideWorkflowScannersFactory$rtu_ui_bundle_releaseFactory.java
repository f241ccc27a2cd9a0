package io.gallero.sdk.ui.di.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.ui.entity.workflow.WorkflowScannersFactory;

import javax.inject.Provider;

/**
 * Dagger factory for the module's WorkflowScannersFactory provider, which needs only the
 * Application.
 */
public final class WorkflowModule_ProvideWorkflowScannersFactory$rtu_ui_bundle_releaseFactory implements Factory<WorkflowScannersFactory> {
  private final WorkflowModule module;

  private final Provider<Application> applicationProvider;

  public WorkflowModule_ProvideWorkflowScannersFactory$rtu_ui_bundle_releaseFactory(WorkflowModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WorkflowScannersFactory get() {
    // The module method is called again on each get(). This factory caches nothing, so any
    // single-instance scoping is left to the component.
    return provideWorkflowScannersFactory$rtu_ui_bundle_release(module, applicationProvider.get());
  }

  public static WorkflowModule_ProvideWorkflowScannersFactory$rtu_ui_bundle_releaseFactory create(WorkflowModule module, Provider<Application> applicationProvider) {
    return new WorkflowModule_ProvideWorkflowScannersFactory$rtu_ui_bundle_releaseFactory(module, applicationProvider);
  }

  public static WorkflowScannersFactory provideWorkflowScannersFactory$rtu_ui_bundle_release(WorkflowModule instance, Application application) {
    // If the module returns null, this throws a NullPointerException with this message instead of
    // injecting null.
    return Preconditions.checkNotNull(instance.provideWorkflowScannersFactory$rtu_ui_bundle_release(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
