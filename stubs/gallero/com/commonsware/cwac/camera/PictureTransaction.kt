// Stand-in for CommonsWare's cwac camera (not served): one picture taken by a CameraView for a host. The device
// always delivers a JPEG and has no flash, so the settings change nothing.
package com.commonsware.cwac.camera

class PictureTransaction(val host: CameraHost) {
    fun needBitmap(needBitmap: Boolean) = this

    fun needByteArray(needByteArray: Boolean) = this

    fun useSingleShotMode(singleShotMode: Boolean) = this

    fun flashMode(flashMode: String?) = this
}
