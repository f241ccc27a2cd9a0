/*
 * Click handler that starts a picture capture from the detector view's camera.
 */
package io.gallero.sdk.ui.view.multiple_objects

import android.view.View
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.camera.ShutterButton
import io.gallero.sdk.ui.multipleobjects.R

internal class ShutterClickListener(private val view: MultipleObjectsDetectorView) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The clicked view v is not used; the button is looked up again by id.
        val shutterButton = view.findViewById<ShutterButton>(R.id.shutterButton)
        // Disabling the button first keeps a second tap from starting another capture.
        shutterButton.isEnabled = false
        view.findViewById<GalleroCameraView>(R.id.cameraView).takePicture(false)
    }
}
