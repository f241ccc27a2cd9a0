/*
 * An RxJava Action that performs no work when run, acting as an empty completion handler.
 */
package io.gallero.sdk.ui.view.workflow

import io.reactivex.functions.Action

internal object WorkflowCameraPresenterRestartCurrentStepClosure1x2x1 : Action {
    override fun run() {}
}
