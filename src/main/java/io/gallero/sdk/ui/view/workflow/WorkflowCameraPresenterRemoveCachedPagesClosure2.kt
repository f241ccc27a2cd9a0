/*
 * An RxJava Action whose run does nothing, so completion triggers no further work.
 */
package io.gallero.sdk.ui.view.workflow

import io.reactivex.functions.Action

internal object WorkflowCameraPresenterRemoveCachedPagesClosure2 : Action {
    override fun run() {}
}
