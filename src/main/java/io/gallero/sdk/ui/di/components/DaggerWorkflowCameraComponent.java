/*
 * Builds the objects that inject places into a WorkflowCameraFragment: a camera-permission use
 * case, a WorkflowCameraPresenter and a WorkflowScannersFactory. Most dependencies come from a
 * parent SDKUIComponent; the navigator comes from NavigatorModule, and the scanners factory from
 * WorkflowModule, which is fed the Application read from the parent. The navigator and the
 * scanners factory are wrapped in DoubleCheck, so each component instance creates them once and
 * reuses them, while use cases and the presenter are built new on every request. The Builder
 * requires all three inputs before build.
 */
package io.gallero.sdk.ui.di.components;

import android.app.Application;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.gallero.sdk.ui.di.modules.NavigatorModule;
import io.gallero.sdk.ui.di.modules.NavigatorModule_ProvidesNavigatorFactory;
import io.gallero.sdk.ui.di.modules.WorkflowModule;
import io.gallero.sdk.ui.di.modules.WorkflowModule_ProvideWorkflowScannersFactory$rtu_ui_bundle_releaseFactory;
import io.gallero.sdk.ui.entity.workflow.WorkflowScannersFactory;
import io.gallero.sdk.ui.utils.navigator.Navigator;
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase;
import io.gallero.sdk.ui.view.interactor.FinalizePagesUseCase;
import io.gallero.sdk.ui.view.interactor.RemoveDraftPageUseCase;
import io.gallero.sdk.ui.view.interactor.SaveCameraFrameUseCase;
import io.gallero.sdk.ui.view.interactor.SaveTakenPictureUseCase;
import io.gallero.sdk.ui.view.interactor.WorkflowDetectionUseCase;
import io.gallero.sdk.ui.view.workflow.WorkflowCameraFragment;
import io.gallero.sdk.ui.view.workflow.WorkflowCameraFragment_MembersInjector;
import io.gallero.sdk.ui.view.workflow.WorkflowCameraPresenter;

import javax.inject.Provider;

public final class DaggerWorkflowCameraComponent implements WorkflowCameraComponent {
  /**
   * Adapter that reads Application from the parent on each get; its only consumer is the
   * scanners-factory provider.
   */
  private Provider<Application> provideApplicationProvider;

  /**
   * Cached single instance per component, shared by WorkflowDetectionUseCase inside the presenter,
   * the fragment's injected field and provideWorkflowScannersFactory.
   */
  private Provider<WorkflowScannersFactory> provideWorkflowScannersFactory$rtu_ui_bundle_releaseProvider;

  /**
   * Cached, so every presenter built by this component receives the same Navigator.
   */
  private Provider<Navigator> providesNavigatorProvider;

  private final SDKUIComponent sDKUIComponent;

  /**
   * The parent is stored before initialize runs, and initialize must finish before any getter
   * below is used, because the getters read the provider fields it sets.
   */
  private DaggerWorkflowCameraComponent(NavigatorModule navigatorModuleParam,
      WorkflowModule workflowModuleParam, SDKUIComponent sDKUIComponentParam) {
    this.sDKUIComponent = sDKUIComponentParam;
    initialize(navigatorModuleParam, workflowModuleParam, sDKUIComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private CheckCameraPermissionUseCase getCheckCameraPermissionUseCase() {
    // Builds a new instance per call, so the fragment and its presenter each hold their own
    // CheckCameraPermissionUseCase.
    return new CheckCameraPermissionUseCase(Preconditions.checkNotNull(sDKUIComponent.provideContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private SaveTakenPictureUseCase getSaveTakenPictureUseCase() {
    // This use case and SaveCameraFrameUseCase both take draftPagesRepository from the parent;
    // whether they share one repository depends on the parent.
    return new SaveTakenPictureUseCase(Preconditions.checkNotNull(sDKUIComponent.draftPagesRepository(), "Cannot return null from a non-@Nullable component method"));
  }

  private SaveCameraFrameUseCase getSaveCameraFrameUseCase() {
    return new SaveCameraFrameUseCase(Preconditions.checkNotNull(sDKUIComponent.draftPagesRepository(), "Cannot return null from a non-@Nullable component method"));
  }

  private WorkflowDetectionUseCase getWorkflowDetectionUseCase() {
    // Uses the cached factory, so every detection use case works with the same
    // WorkflowScannersFactory.
    return new WorkflowDetectionUseCase(provideWorkflowScannersFactory$rtu_ui_bundle_releaseProvider.get());
  }

  private RemoveDraftPageUseCase getRemoveDraftPageUseCase() {
    return new RemoveDraftPageUseCase(Preconditions.checkNotNull(sDKUIComponent.provideCleaner(), "Cannot return null from a non-@Nullable component method"));
  }

  private FinalizePagesUseCase getFinalizePagesUseCase() {
    return new FinalizePagesUseCase(Preconditions.checkNotNull(sDKUIComponent.pageStorageProcessor(), "Cannot return null from a non-@Nullable component method"));
  }

  private WorkflowCameraPresenter getWorkflowCameraPresenter() {
    // A new presenter per call, built from six new use cases, the cached navigator and both parent
    // schedulers; injecting a second fragment therefore yields a second presenter that shares only
    // the navigator and the scanners factory.
    return new WorkflowCameraPresenter(getCheckCameraPermissionUseCase(), getSaveTakenPictureUseCase(), getSaveCameraFrameUseCase(), getWorkflowDetectionUseCase(), getRemoveDraftPageUseCase(), getFinalizePagesUseCase(), providesNavigatorProvider.get(), Preconditions.checkNotNull(sDKUIComponent.provideBackgroundTaskScheduler(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(sDKUIComponent.provideUiScheduler(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Order matters: the Application provider must exist before the scanners-factory provider is
   * created, since it is passed into that factory's create; the navigator provider has no
   * dependency here.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final NavigatorModule navigatorModuleParam,
      final WorkflowModule workflowModuleParam, final SDKUIComponent sDKUIComponentParam) {
    this.provideApplicationProvider = new SDKUIComponentProvideApplication(sDKUIComponentParam);
    // DoubleCheck runs the module method on the first get and returns that same object on every
    // later get, including under concurrent access.
    this.provideWorkflowScannersFactory$rtu_ui_bundle_releaseProvider = DoubleCheck.provider(WorkflowModule_ProvideWorkflowScannersFactory$rtu_ui_bundle_releaseFactory.create(workflowModuleParam, provideApplicationProvider));
    this.providesNavigatorProvider = DoubleCheck.provider(NavigatorModule_ProvidesNavigatorFactory.create(navigatorModuleParam));
  }

  @Override
  public WorkflowScannersFactory provideWorkflowScannersFactory() {
    // Returns the same instance that inject places in the fragment.
    return provideWorkflowScannersFactory$rtu_ui_bundle_releaseProvider.get();
  }

  @Override
  public void inject(WorkflowCameraFragment fragment) {
    injectWorkflowCameraFragment(fragment);
  }

  /**
   * Order of injection: permission use case, then presenter, then scanners factory. Building the
   * presenter calls getWorkflowDetectionUseCase, which triggers the first creation of the cached
   * factory, so the get on the last line only reuses it.
   */
  private WorkflowCameraFragment injectWorkflowCameraFragment(WorkflowCameraFragment instance) {
    WorkflowCameraFragment_MembersInjector.injectCheckCameraPermissionUseCase(instance, getCheckCameraPermissionUseCase());
    WorkflowCameraFragment_MembersInjector.injectWorkflowCameraPresenter(instance, getWorkflowCameraPresenter());
    WorkflowCameraFragment_MembersInjector.injectWorkflowScannersFactory(instance, provideWorkflowScannersFactory$rtu_ui_bundle_releaseProvider.get());
    return instance;
  }

  /**
   * Unlike the SDKUIComponent builder, there are no defaults here; every input must be set
   * explicitly.
   */
  public static final class Builder {
    private NavigatorModule navigatorModule;

    private WorkflowModule workflowModule;

    private SDKUIComponent sDKUIComponent;

    private Builder() {
    }

    public Builder navigatorModule(NavigatorModule navigatorModuleParam) {
      this.navigatorModule = Preconditions.checkNotNull(navigatorModuleParam);
      return this;
    }

    public Builder workflowModule(WorkflowModule workflowModuleParam) {
      this.workflowModule = Preconditions.checkNotNull(workflowModuleParam);
      return this;
    }

    public Builder sDKUIComponent(SDKUIComponent sDKUIComponentParam) {
      this.sDKUIComponent = Preconditions.checkNotNull(sDKUIComponentParam);
      return this;
    }

    public WorkflowCameraComponent build() {
      // Checks run in this order, so when several inputs are missing the IllegalStateException
      // names NavigatorModule first.
      Preconditions.checkBuilderRequirement(navigatorModule, NavigatorModule.class);
      Preconditions.checkBuilderRequirement(workflowModule, WorkflowModule.class);
      Preconditions.checkBuilderRequirement(sDKUIComponent, SDKUIComponent.class);
      return new DaggerWorkflowCameraComponent(navigatorModule, workflowModule, sDKUIComponent);
    }
  }

  /**
   * Adapts the parent's provideApplication to a Provider, calling the parent on each get and
   * rejecting a null Application with a NullPointerException.
   */
  private static class SDKUIComponentProvideApplication implements Provider<Application> {
    private final SDKUIComponent sDKUIComponent;

    SDKUIComponentProvideApplication(SDKUIComponent sDKUIComponent) {
      this.sDKUIComponent = sDKUIComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(sDKUIComponent.provideApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
