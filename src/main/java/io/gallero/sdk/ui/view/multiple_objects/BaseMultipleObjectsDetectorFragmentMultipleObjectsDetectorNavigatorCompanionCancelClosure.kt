/*
 * Cancels snapping on the Activity, which then finishes with RESULT_CANCELED; the second argument
 * is ignored.
 */
package io.gallero.sdk.ui.view.multiple_objects

internal object BaseMultipleObjectsDetectorFragmentMultipleObjectsDetectorNavigatorCompanionCancelClosure : (BaseMultipleObjectsDetectorActivity, Any) -> Unit {
    override fun invoke(activity: BaseMultipleObjectsDetectorActivity, any: Any) {
        activity.onCancelSnapping()
    }
}
