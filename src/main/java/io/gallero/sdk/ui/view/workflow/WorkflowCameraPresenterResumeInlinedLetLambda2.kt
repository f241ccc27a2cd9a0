/*
 * Handles a camera-permission result by routing to the permission request when it is denied and
 * publishing the result to the view state.
 */
package io.gallero.sdk.ui.view.workflow

import io.reactivex.functions.Consumer

internal class WorkflowCameraPresenterResumeInlinedLetLambda2(private val state: IWorkflowCameraView.State, private val presenter: WorkflowCameraPresenter) : Consumer<Boolean> {
    override fun accept(it: Boolean): Unit {
        if (!it) {
            presenter.navigator.navigate("NAVIGATE_REQUEST_CAMERA_PERMISSION")
        }
        // This runs after any navigation, so a denied result still reaches the permission stream.
        state.cameraPermissionGranted.onNext(it)
    }
}
