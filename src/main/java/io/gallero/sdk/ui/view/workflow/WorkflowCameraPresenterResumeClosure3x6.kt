/*
 * An RxJava Consumer that receives each Signal and ignores it, so consuming one causes no side
 * effect.
 */
package io.gallero.sdk.ui.view.workflow

import io.reactivex.functions.Consumer
import io.gallero.sdk.ui.utils.events.Signal

internal object WorkflowCameraPresenterResumeClosure3x6 : Consumer<Signal> {
    override fun accept(it: Signal): Unit {
    }
}
