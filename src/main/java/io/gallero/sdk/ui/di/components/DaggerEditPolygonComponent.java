/*
 * Wires an EditPolygonFragment to its presenter. The Builder collects a NavigatorModule and an
 * SDKUIComponent, and the private constructor builds a chain of providers once in initialize.
 * inject then hands the fragment a presenter taken from that chain. Five of the presenter's six
 * inputs come from small adapters that call the matching SDKUIComponent accessor; the navigator
 * comes from the module. The navigator and presenter providers are wrapped in DoubleCheck, so one
 * component instance yields one navigator and one presenter however many fragments it injects.
 */
package io.gallero.sdk.ui.di.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.docprocessing.PageProcessor;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.ui.di.modules.NavigatorModule;
import io.gallero.sdk.ui.di.modules.NavigatorModule_ProvidesNavigatorFactory;
import io.gallero.sdk.ui.utils.navigator.Navigator;
import io.gallero.sdk.ui.view.edit.EditPolygonFragment;
import io.gallero.sdk.ui.view.edit.EditPolygonFragment_MembersInjector;
import io.gallero.sdk.ui.view.edit.EditPolygonPresenter;
import io.gallero.sdk.ui.view.edit.EditPolygonPresenter_Factory;

import javax.inject.Provider;

public final class DaggerEditPolygonComponent implements EditPolygonComponent {
  /**
   * Each provider field is assigned only in initialize, during construction, and is only read
   * afterwards.
   */
  private Provider<PageProcessor> pageProcessorProvider;

  private Provider<ContourDetector> contourDetectorProvider;

  private Provider<PageFileStorage> pageFileStorageProvider;

  private Provider<Navigator> providesNavigatorProvider;

  private Provider<Scheduler> provideBackgroundTaskSchedulerProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  private Provider<EditPolygonPresenter> editPolygonPresenterProvider;

  /**
   * Only Builder.build reaches this constructor, so both arguments have already passed the
   * builder's null and presence checks.
   */
  private DaggerEditPolygonComponent(NavigatorModule navigatorModuleParam, SDKUIComponent sDKUIComponentParam) {
    initialize(navigatorModuleParam, sDKUIComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters: the last assignment passes the six other provider fields into the presenter
   * factory, so they must already be set. Moving that line up would hand the factory null
   * providers.
   */
  private void initialize(final NavigatorModule navigatorModuleParam, final SDKUIComponent sDKUIComponentParam) {
    this.pageProcessorProvider = new PageProcessorProvider(sDKUIComponentParam);
    this.contourDetectorProvider = new ContourDetectorProvider(sDKUIComponentParam);
    this.pageFileStorageProvider = new PageFileStorageProvider(sDKUIComponentParam);
    // DoubleCheck memoizes: the first get() calls the module's navigator method, and every later
    // get() returns that same Navigator.
    this.providesNavigatorProvider = DoubleCheck.provider(NavigatorModule_ProvidesNavigatorFactory.create(navigatorModuleParam));
    this.provideBackgroundTaskSchedulerProvider = new BackgroundTaskSchedulerProvider(sDKUIComponentParam);
    this.provideUiSchedulerProvider = new UiSchedulerProvider(sDKUIComponentParam);
    // Cached per component: two fragments injected by the same component share one presenter,
    // while a new component builds a new one.
    this.editPolygonPresenterProvider = DoubleCheck.provider(EditPolygonPresenter_Factory.create(pageProcessorProvider, contourDetectorProvider, pageFileStorageProvider, providesNavigatorProvider, provideBackgroundTaskSchedulerProvider, provideUiSchedulerProvider));
  }

  @Override
  public void inject(EditPolygonFragment editPolygonFragment) {
    injectEditPolygonFragment(editPolygonFragment);
  }

  /**
   * Returns the instance it was given. The first call triggers presenter creation, which in turn
   * pulls the presenter's inputs through their providers.
   */
  private EditPolygonFragment injectEditPolygonFragment(EditPolygonFragment instance) {
    EditPolygonFragment_MembersInjector.injectEditPolygonPresenter(instance, editPolygonPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private NavigatorModule navigatorModule;

    private SDKUIComponent sDKUIComponent;

    private Builder() {
    }

    /**
     * A null argument throws NullPointerException here, at the setter, rather than later in
     * build().
     */
    public Builder navigatorModule(NavigatorModule navigatorModule) {
      this.navigatorModule = Preconditions.checkNotNull(navigatorModule);
      return this;
    }

    public Builder sDKUIComponent(SDKUIComponent sDKUIComponent) {
      this.sDKUIComponent = Preconditions.checkNotNull(sDKUIComponent);
      return this;
    }

    /**
     * Each required part must have been set first. If either is missing, checkBuilderRequirement
     * throws IllegalStateException naming that class, so no half-wired component is returned.
     */
    public EditPolygonComponent build() {
      Preconditions.checkBuilderRequirement(navigatorModule, NavigatorModule.class);
      Preconditions.checkBuilderRequirement(sDKUIComponent, SDKUIComponent.class);
      return new DaggerEditPolygonComponent(navigatorModule, sDKUIComponent);
    }
  }

  /**
   * Adapts SDKUIComponent.pageProcessor() to a Provider. It keeps no cache, so each get() asks the
   * parent component again, and a null answer fails with NullPointerException carrying the message
   * below.
   */
  private static class PageProcessorProvider implements Provider<PageProcessor> {
    private final SDKUIComponent sDKUIComponent;

    PageProcessorProvider(SDKUIComponent sDKUIComponent) {
      this.sDKUIComponent = sDKUIComponent;
    }

    @Override
    public PageProcessor get() {
      return Preconditions.checkNotNull(sDKUIComponent.pageProcessor(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same uncached adapter pattern as PageProcessorProvider, for SDKUIComponent.contourDetector().
   */
  private static class ContourDetectorProvider implements Provider<ContourDetector> {
    private final SDKUIComponent sDKUIComponent;

    ContourDetectorProvider(SDKUIComponent sDKUIComponent) {
      this.sDKUIComponent = sDKUIComponent;
    }

    @Override
    public ContourDetector get() {
      return Preconditions.checkNotNull(sDKUIComponent.contourDetector(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same uncached adapter pattern, for SDKUIComponent.pageFileStorage().
   */
  private static class PageFileStorageProvider implements Provider<PageFileStorage> {
    private final SDKUIComponent sDKUIComponent;

    PageFileStorageProvider(SDKUIComponent sDKUIComponent) {
      this.sDKUIComponent = sDKUIComponent;
    }

    @Override
    public PageFileStorage get() {
      return Preconditions.checkNotNull(sDKUIComponent.pageFileStorage(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the background Scheduler. It is a separate class from UiSchedulerProvider because
   * both bind the same Scheduler type to different accessors.
   */
  private static class BackgroundTaskSchedulerProvider implements Provider<Scheduler> {
    private final SDKUIComponent sDKUIComponent;

    BackgroundTaskSchedulerProvider(SDKUIComponent sDKUIComponent) {
      this.sDKUIComponent = sDKUIComponent;
    }

    @Override
    public Scheduler get() {
      return Preconditions.checkNotNull(sDKUIComponent.provideBackgroundTaskScheduler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the UI Scheduler from provideUiScheduler(). A null answer fails the same way as the
   * other adapters.
   */
  private static class UiSchedulerProvider implements Provider<Scheduler> {
    private final SDKUIComponent sDKUIComponent;

    UiSchedulerProvider(SDKUIComponent sDKUIComponent) {
      this.sDKUIComponent = sDKUIComponent;
    }

    @Override
    public Scheduler get() {
      return Preconditions.checkNotNull(sDKUIComponent.provideUiScheduler(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
