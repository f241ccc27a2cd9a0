/*
 * Cancels editing by finishing the given CroppingActivity and ignores the second argument.
 */
package io.gallero.sdk.ui.view.edit

internal object EditPolygonFragmentEditPolygonNavigatorCompanionCancelClosure : Function2<CroppingActivity, Any, Unit> {
    override fun invoke(activity: CroppingActivity, service: Any) = activity.finish()
}
