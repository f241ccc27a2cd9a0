/*
 * Runnable that, when run, attaches a ShutterClickListener to the detector view's shutter button.
 */
package io.gallero.sdk.ui.view.multiple_objects

import io.gallero.sdk.ui.camera.ShutterButton
import io.gallero.sdk.ui.multipleobjects.R

class MultipleObjectsDetectorViewOnCameraOpenedInlinedPostDelayedClosure2(private val view: MultipleObjectsDetectorView) : Runnable {
    override fun run() {
        val shutterButton = view.findViewById<ShutterButton>(R.id.shutterButton)
        // Each run builds a new listener, which replaces any listener set earlier on this button.
        shutterButton.setOnClickListener(ShutterClickListener(view))
    }
}
