// Stand-in for CommonsWare's cwac camera (not served): the host that receives the taken pictures of a CameraView.
package com.commonsware.cwac.camera

interface CameraHost {
    fun saveImage(xact: PictureTransaction, image: ByteArray)
}
