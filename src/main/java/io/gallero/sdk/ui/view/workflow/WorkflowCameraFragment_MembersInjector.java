/*
 * Fills the three injected fields of a WorkflowCameraFragment from Dagger providers: the camera
 * permission use case, the presenter and the scanners factory. create builds the injector around
 * the providers, and injectMembers is then called on an existing fragment. It takes one value from
 * each provider and passes it to the matching static setter. The setters write the fields
 * directly, so those fields must be visible from this package. A setter can also be called on its
 * own to set a single field.
 */
package io.gallero.sdk.ui.view.workflow;

import dagger.MembersInjector;

import io.gallero.sdk.ui.entity.workflow.WorkflowScannersFactory;
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase;

import javax.inject.Provider;

public final class WorkflowCameraFragment_MembersInjector implements MembersInjector<WorkflowCameraFragment> {
    /**
     * The providers are held rather than their values, so every injectMembers call asks them
     * again, and their own scoping decides whether the same object comes back.
     */
    private final Provider<CheckCameraPermissionUseCase> checkCameraPermissionUseCaseProvider;

    private final Provider<WorkflowCameraPresenter> workflowCameraPresenterProvider;

    private final Provider<WorkflowScannersFactory> workflowScannersFactoryProvider;

    public WorkflowCameraFragment_MembersInjector(Provider<CheckCameraPermissionUseCase> checkCameraPermissionUseCaseProvider, Provider<WorkflowCameraPresenter> workflowCameraPresenterProvider, Provider<WorkflowScannersFactory> workflowScannersFactoryProvider) {
        this.checkCameraPermissionUseCaseProvider = checkCameraPermissionUseCaseProvider;
        this.workflowCameraPresenterProvider = workflowCameraPresenterProvider;
        this.workflowScannersFactoryProvider = workflowScannersFactoryProvider;
    }

    public static MembersInjector<WorkflowCameraFragment> create(Provider<CheckCameraPermissionUseCase> checkCameraPermissionUseCaseProvider, Provider<WorkflowCameraPresenter> workflowCameraPresenterProvider, Provider<WorkflowScannersFactory> workflowScannersFactoryProvider) {
        return new WorkflowCameraFragment_MembersInjector(checkCameraPermissionUseCaseProvider, workflowCameraPresenterProvider, workflowScannersFactoryProvider);
    }

    @Override
    public void injectMembers(WorkflowCameraFragment instance) {
        // Fields are set in this order: permission use case, presenter, scanners factory. If a
        // provider's get throws, the fields set before it keep their new values and the later ones
        // stay untouched.
        injectCheckCameraPermissionUseCase(instance, checkCameraPermissionUseCaseProvider.get());
        injectWorkflowCameraPresenter(instance, workflowCameraPresenterProvider.get());
        injectWorkflowScannersFactory(instance, workflowScannersFactoryProvider.get());
    }

    public static void injectCheckCameraPermissionUseCase(WorkflowCameraFragment instance, CheckCameraPermissionUseCase checkCameraPermissionUseCase) {
        instance.checkCameraPermissionUseCase = checkCameraPermissionUseCase;
    }

    public static void injectWorkflowCameraPresenter(WorkflowCameraFragment instance, WorkflowCameraPresenter workflowCameraPresenter) {
        instance.workflowCameraPresenter = workflowCameraPresenter;
    }

    public static void injectWorkflowScannersFactory(WorkflowCameraFragment instance, WorkflowScannersFactory workflowScannersFactory) {
        instance.workflowScannersFactory = workflowScannersFactory;
    }
}
