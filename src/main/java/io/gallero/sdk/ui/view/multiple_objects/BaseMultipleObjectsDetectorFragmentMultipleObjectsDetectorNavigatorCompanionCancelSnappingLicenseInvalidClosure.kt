/*
 * Ends the Activity with RESULT_LICENSE_INVALID through onCancelSnappingLicenseInvalid; the second
 * argument is ignored.
 */
package io.gallero.sdk.ui.view.multiple_objects

internal object BaseMultipleObjectsDetectorFragmentMultipleObjectsDetectorNavigatorCompanionCancelSnappingLicenseInvalidClosure : (BaseMultipleObjectsDetectorActivity, Any) -> Unit {
    override fun invoke(activity: BaseMultipleObjectsDetectorActivity, any: Any) {
        activity.onCancelSnappingLicenseInvalid()
    }
}
