/*
 * Tests whether an event is a SaveAndFinishSnapping, and so decides when the save-and-close action
 * applies.
 */
package io.gallero.sdk.ui.view.multiple_objects

internal object BaseMultipleObjectsDetectorFragmentMultipleObjectsDetectorNavigatorCompanionSaveAndCloseSnappingClosure : (Any) -> Boolean {
    override fun invoke(event: Any): Boolean {
        return event is MultipleObjectsDetectorPresenter.Companion.SaveAndFinishSnapping
    }
}
