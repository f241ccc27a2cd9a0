/*
 * Casts the data to SaveAndFinishSnapping and saves through the Activity; any other type makes the
 * cast throw ClassCastException.
 */
package io.gallero.sdk.ui.view.multiple_objects

internal object BaseMultipleObjectsDetectorFragmentMultipleObjectsDetectorNavigatorCompanionSaveAndCloseSnappingClosure2 :
        (BaseMultipleObjectsDetectorActivity, Any) -> Unit {
    override fun invoke(activity: BaseMultipleObjectsDetectorActivity,
                        data: Any) {
        activity.saveAndCloseSnapping(data as MultipleObjectsDetectorPresenter.Companion.SaveAndFinishSnapping)
    }
}
