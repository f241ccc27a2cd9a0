// Stand-in for CommonsWare's cwac camera (not served): a camera device that sees one picture, the file named by the
// system property `picture` (a dark frame without it). While previewing it delivers the picture as NV21 preview frames
// (orientation 0, every FRAME_INTERVAL_MS on the main looper); a taken picture is the picture as JPEG.
package com.commonsware.cwac.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ImageView
import java.io.ByteArrayOutputStream

open class CameraView(context: Context) : FrameLayout(context) {

    var host: CameraHost? = null

    /** The parameters of the device's camera: none, there is no hardware camera, and none to set. */
    open var cameraParameters: Camera.Parameters?
        get() = null
        set(value) {}

    /** Whether the preview fills the view (cropped) rather than fitting in it. */
    var fillPreview = false
        set(value) {
            field = value
            preview.scaleType = if (value) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
        }

    private val handler = Handler(Looper.getMainLooper())
    private var picture: Bitmap? = null
    private var nv21: ByteArray? = null
    private var previewing = false
    private val preview = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }

    private val frameTask = object : Runnable {
        override fun run() {
            val frame = nv21 ?: return
            if (!previewing) return
            onPreviewFrame(frame, picture!!.width and 1.inv(), picture!!.height and 1.inv())
            handler.postDelayed(this, FRAME_INTERVAL_MS)
        }
    }

    init {
        addView(preview, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Opens the device and starts the preview. */
    open fun onResume() {
        val seen = System.getProperty("picture")?.let { BitmapFactory.decodeFile(it) }
            ?: Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }
        picture = seen
        nv21 = toNv21(seen)
        preview.setImageBitmap(seen)
        startPreview()
    }

    /** Stops the preview and closes the device. */
    open fun onPause() {
        stopPreview()
        picture = null
        nv21 = null
    }

    open fun startPreview() {
        if (picture == null || previewing) return
        previewing = true
        handler.post(frameTask)
    }

    open fun stopPreview() {
        previewing = false
        handler.removeCallbacks(frameTask)
    }

    /** Takes the picture: the transaction's host receives it as JPEG. */
    open fun takePicture(xact: PictureTransaction) {
        val seen = picture ?: throw IllegalStateException("Camera is not open")
        val jpeg = ByteArrayOutputStream().also { seen.compress(Bitmap.CompressFormat.JPEG, 95, it) }.toByteArray()
        handler.post { xact.host.saveImage(xact, jpeg) }
    }

    /** Focuses: the picture is always in focus. */
    open fun autoFocus() {
        handler.post { onAutoFocus(true) }
    }

    /**
     * Ignores the mode, unlike cwac, which sets it on the open camera's parameters.
     */
    open fun setFlashMode(mode: String) {}

    /** The device's orientation is fixed: the orientation locks change nothing. */
    open fun lockToLandscape(enable: Boolean) {}

    open fun lockToPortrait(enable: Boolean) {}

    open fun unlockOrientation() {}

    protected open fun onPreviewFrame(nv21: ByteArray, width: Int, height: Int) {}

    protected open fun onAutoFocus(success: Boolean) {}

    companion object {
        const val FRAME_INTERVAL_MS = 100L

        /** The picture's pixels as NV21 (even width and height). */
        @JvmStatic
        fun toNv21(bitmap: Bitmap): ByteArray {
            val width = bitmap.width and 1.inv()
            val height = bitmap.height and 1.inv()
            val argb = IntArray(width * height)
            bitmap.getPixels(argb, 0, width, 0, 0, width, height)
            val out = ByteArray(width * height * 3 / 2)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val c = argb[y * width + x]
                    val r = Color.red(c)
                    val g = Color.green(c)
                    val b = Color.blue(c)
                    out[y * width + x] = ((66 * r + 129 * g + 25 * b + 128 shr 8) + 16).coerceIn(0, 255).toByte()
                    if (y % 2 == 0 && x % 2 == 0) {
                        val uv = width * height + (y / 2) * width + x
                        out[uv] = ((112 * r - 94 * g - 18 * b + 128 shr 8) + 128).coerceIn(0, 255).toByte()
                        out[uv + 1] = ((-38 * r - 74 * g + 112 * b + 128 shr 8) + 128).coerceIn(0, 255).toByte()
                    }
                }
            }
            return out
        }
    }
}
