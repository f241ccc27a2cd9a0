/*
 * Returns true only when the given event is an EditPolygonPresenter.FinishEdit instance.
 */
package io.gallero.sdk.ui.view.edit

internal object EditPolygonFragmentEditPolygonNavigatorCompanionCloseEditingClosure : (Any) -> Boolean {

    override operator fun invoke(event: Any): Boolean = event is EditPolygonPresenter.FinishEdit
}
