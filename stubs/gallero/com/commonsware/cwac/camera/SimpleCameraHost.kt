// Stand-in for CommonsWare's cwac camera (not served): a CameraHost that drops the pictures it receives.
package com.commonsware.cwac.camera

import android.content.Context

open class SimpleCameraHost(protected val context: Context) : CameraHost {
    /**
     * Drops the JPEG, unlike cwac's SimpleCameraHost, which writes it to a photo file.
     */
    override fun saveImage(xact: PictureTransaction, image: ByteArray) {}
}
