/*
 * Extends the MRZ camera view for the NFC flow. It supplies its own layout, moves the finder
 * overlay by a dimension resource, and shows the document-finder image only when camera permission
 * is granted.
 */
package io.gallero.sdk.ui.view.nfc

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.nfc.R
import io.gallero.sdk.ui.view.mrz.MRZCameraView

class MRZNfcCameraView(context: Context, attrs: AttributeSet) : MRZCameraView(context, attrs) {

    init {
        // getDimensionPixelSize converts the dimension to whole pixels for the current screen
        // density.
        findViewById<FinderOverlayView>(R.id.finder_overlay)
            .setVerticalOffset(resources.getDimensionPixelSize(R.dimen.mrz_nfc_finder_vertical_offset))
    }

    override fun getLayoutRes(): Int {
        return R.layout.gallero_sdk_mrz_nfc_camera_view
    }

    override fun updateCameraPermissionView(cameraPermissionGranted: Boolean) {
        // The base permission handling runs first, and then the NFC-specific finder visibility is
        // applied on top of it.
        super.updateCameraPermissionView(cameraPermissionGranted)
        val documentFinderView = findViewById<ImageView>(R.id.mrz_nfc_document_finder)
        documentFinderView.visibility = if (cameraPermissionGranted) VISIBLE else GONE
    }
}
