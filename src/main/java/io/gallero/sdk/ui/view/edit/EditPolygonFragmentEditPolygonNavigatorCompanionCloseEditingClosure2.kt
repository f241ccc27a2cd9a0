/*
 * Casts the data to EditPolygonPresenter.FinishEdit and passes it to closeEdit; data of any other
 * type throws ClassCastException.
 */
package io.gallero.sdk.ui.view.edit

internal object EditPolygonFragmentEditPolygonNavigatorCompanionCloseEditingClosure2 : Function2<CroppingActivity, Any, Unit> {

    override operator fun invoke(activity: CroppingActivity, data: Any) = activity.closeEdit(data as EditPolygonPresenter.FinishEdit)
}
