/*
 * An RxJava Predicate that returns each Boolean unchanged, so a filter keeps only true values.
 */
package io.gallero.sdk.ui.view.workflow

import io.reactivex.functions.Predicate

internal object WorkflowCameraPresenterResumeClosure3x3 : Predicate<Boolean> {
    override fun test(it: Boolean): Boolean = it
}
