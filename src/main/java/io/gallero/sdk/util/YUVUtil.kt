package io.gallero.sdk.util

/**
 * Output arrays hold imageWidth * imageHeight bytes. Only the leading luminance plane is rotated,
 * and the bytes after it are dropped.
 */
object YUVUtil {

    /**
     * Rotate by 180 degrees into a new array.
     */
    private fun rotate180(data: ByteArray, imageWidth: Int, imageHeight: Int): ByteArray {
        val yuv = ByteArray(imageWidth * imageHeight)
        // We rotate the entire plane
        var i = 0
        var count = imageWidth * imageHeight - 1
        while (i < imageWidth * imageHeight) {
            yuv[count] = data[i]
            i++
            count--
        }
        return yuv
    }

    /**
     * Rotate by 90 degrees counterclockwise into a new array.
     */
    private fun rotateCCW(data: ByteArray, imageWidth: Int, imageHeight: Int): ByteArray {
        val yuv = ByteArray(imageWidth * imageHeight)
        // We rotate the entire plane, filling the output from its end
        var i = imageWidth * imageHeight - 1
        for (x in 0 until imageWidth) {
            for (y in imageHeight - 1 downTo 0) {
                // The result is imageHeight wide and imageWidth tall, so callers must swap the
                // dimensions.
                yuv[i] = data[y * imageWidth + x]
                i--
            }
        }
        return yuv
    }

    /**
     * Rotate by 90 degrees clockwise into a new array.
     */
    private fun rotateCW(data: ByteArray, imageWidth: Int, imageHeight: Int): ByteArray {
        val yuv = ByteArray(imageWidth * imageHeight)
        // We rotate the entire plane
        var i = 0
        for (x in 0 until imageWidth) {
            for (y in imageHeight - 1 downTo 0) {
                yuv[i] = data[y * imageWidth + x]
                i++
            }
        }
        return yuv
    }

    /**
     * Any other value, including 0 or -90, returns data itself at full length rather than a copy.
     */
    fun rotateYUV21Image(cameraRotation: Int, data: ByteArray, imageWidth: Int, imageHeight: Int): ByteArray {
        return when (cameraRotation) {
            90 -> rotateCW(data, imageWidth, imageHeight)
            180 -> rotate180(data, imageWidth, imageHeight)
            270 -> rotateCCW(data, imageWidth, imageHeight)
            else -> data
        }
    }
}
