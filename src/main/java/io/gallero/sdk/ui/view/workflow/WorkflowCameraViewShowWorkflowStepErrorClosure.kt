/*
 * Dialog button listener that cancels the dialog whichever button index is clicked.
 */
package io.gallero.sdk.ui.view.workflow

import android.content.DialogInterface

internal object WorkflowCameraViewShowWorkflowStepErrorClosure : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        di.cancel()
    }
}
