/*
 * Chooses camera settings from Camera.Parameters: focus modes by a fixed preference order, picture
 * sizes by aspect ratio and pixel area, and whether flash is usable. The focus helpers only change
 * the given Parameters object, and do nothing when it is null. The size helpers rank sizes by
 * width times height through PictureSizeComparator, so aspect matches are settled first and area
 * breaks the choice.
 */
package io.gallero.sdk.util.snap

import android.hardware.Camera
import java.util.Collections
import java.util.Comparator
import kotlin.math.absoluteValue

/**
 * Class which contains logic for camera functionality.
 */
object Utils {

    /**
     * Tolerance used for aspect ratio matching
     */
    private const val aspectRatioTolerance = 0.1

    /**
     * Get supported focus modes.
     *
     * @param params Camera parameters.
     *
     * @return List of focus modes.
     */
    private fun getSupportedFocusModes(params: Camera.Parameters?): List<String> {
        // A null parameter or a null mode list becomes an empty list, so callers can test
        // membership without null checks.
        return params?.supportedFocusModes ?: listOf()
    }

    /**
     * Enable auto focus.
     *
     * @param parameters Camera parameters.
     */
    @JvmStatic
    fun enableAutoFocus(parameters: Camera.Parameters?) {
        if (parameters == null) return
        if (getSupportedFocusModes(parameters).contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            if (parameters.focusMode != Camera.Parameters.FOCUS_MODE_AUTO) {
                parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
            }
        }
    }

    /**
     * Enable continuous focus.
     *
     * @param parameters Camera parameters.
     */
    @JvmStatic
    fun enableContinuousFocus(parameters: Camera.Parameters?) {
        if (parameters == null) return
        val supportedFocusModes = getSupportedFocusModes(parameters)
        // Preference runs from continuous picture to continuous video to auto; if none is
        // supported, the current mode is left unchanged.
        if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
        } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
        } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
        }
    }

    @JvmStatic
    fun findByWidthAndHeight(parameters: Camera.Parameters, width: Int, height: Int): Camera.Size? {
        return parameters.supportedPictureSizes.find { size ->
            size.width == width && size.height == height
        }
    }

    @JvmStatic
    fun getBestAspectPictureSize(
            displayOrientation: Int,
            width: Int,
            height: Int,
            parameters: Camera.Parameters,
            closeEnough: Double
    ): Camera.Size? {
        // For 90 or 270 degrees the ratio is inverted, for example 1080x1920 gives 1920/1080 ≈
        // 1.78, so it can be compared with landscape sensor sizes.
        var targetRatio = width.toDouble() / height.toDouble()
        if (displayOrientation == 90 || displayOrientation == 270) {
            targetRatio = height.toDouble() / width.toDouble()
        }
        val supportedSizes = parameters.supportedPictureSizes
        // Sorts the list returned by the parameters in place, largest area first, so the loop
        // meets bigger sizes before smaller ones.
        Collections.sort(supportedSizes, Collections.reverseOrder(PictureSizeComparator()))
        var optimalSize: Camera.Size? = null
        var minDiff = java.lang.Double.MAX_VALUE
        for (size in supportedSizes) {
            val supportedRatio = size.width.toDouble() / size.height
            val diff = supportedRatio - targetRatio
            if (diff.absoluteValue < minDiff) {
                optimalSize = size
                minDiff = Math.abs(diff)
            }
            // Because sizes arrive largest first, this returns the largest size whose ratio is
            // within closeEnough; otherwise it returns the closest ratio, taking the larger size
            // on ties. It returns null for an empty list.
            if (minDiff < closeEnough) {
                break
            }
        }
        return optimalSize
    }

    @JvmStatic
    fun getLargestPictureSize(parameters: Camera.Parameters): Camera.Size {
        var largest: Camera.Size? = null
        for (size in parameters.supportedPictureSizes) {
            if (largest == null) {
                largest = size
                continue
            }
            // The comparison is strict, so among sizes with equal area the first one listed is
            // kept.
            if (size.width * size.height > largest.width * largest.height) {
                largest = size
            }
        }
        // Throws when the supported list is empty, because largest then stays null.
        return largest!!
    }

    /**
     * Get largest picture size with aspect ratio.
     *
     * @param sizes        Sizes.
     * @param targetAspect Target ratio.
     *
     * @return Camera.Size
     */
    @JvmStatic
    fun getLargestSizeWithAspectRatioMatch(
        sizes: List<Camera.Size>,
        targetAspect: Double
    ): Camera.Size {
        val comparator = PictureSizeComparator()
        val matching = mutableListOf<Camera.Size>()
        for (size in sizes) {
            val supportedRatio = size.width.toDouble() / size.height
            val diff = Math.abs(targetAspect - supportedRatio)
            // Absolute tolerance: for a target of 4/3 ≈ 1.333, 1600x1200 matches, but 1920x1080 (≈
            // 1.778) does not.
            if (diff < aspectRatioTolerance) {
                matching.add(size)
            }
        }

        // When nothing matches, the largest of all sizes is returned. An empty sizes list makes
        // Collections.max throw.
        return Collections.max(if (matching.isEmpty()) sizes else matching, comparator)
    }

    class PictureSizeComparator : Comparator<Camera.Size> {
        override fun compare(lhs: Camera.Size, rhs: Camera.Size): Int {
            // The result is negative, zero or positive as lhs has a smaller, equal or larger pixel
            // area than rhs.
            return (lhs.width * lhs.height) - (rhs.width * rhs.height)
        }
    }

    /**
     * Flash supported when the list of supported flash modes isn't empty
     * and doesn't consist of "off" only.
     *
     * @param parameters Camera parameters.
     *
     * @return True is supported.
     */
    @JvmStatic
    fun isFlashSupported(parameters: Camera.Parameters?): Boolean {
        if (parameters == null) return false
        val supported = parameters.supportedFlashModes
        // For example, ["off"] gives false, but ["off", "torch"] gives true.
        return supported != null && supported.isNotEmpty() && (supported.size != 1 || supported[0] != Camera.Parameters.FLASH_MODE_OFF)
    }
}
