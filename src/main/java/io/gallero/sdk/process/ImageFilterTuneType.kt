/*
 * Lists the tune adjustments, each with an integer code, a name string and an allowed value range.
 * The four ZERO_BASED constants span 0 to 1, and all the others span -1 to 1. A companion
 * SparseArray indexes every constant by its code, so getByCode can map a stored code back to its
 * constant.
 */
package io.gallero.sdk.process

import android.util.SparseArray

enum class ImageFilterTuneType(val code: Int, val filterName: String, val minValue: Float, val maxValue: Float) {
    BRIGHTNESS(0, "BRIGHTNESS", -1f, 1f),
    CONTRAST(1, "CONTRAST", -1f, 1f),
    SATURATION_LOWER_BALANCE(2, "SATURATION_LOWER_BALANCE", -1f, 1f),
    SATURATION_UPPER_BALANCE(3, "SATURATION_UPPER_BALANCE", -1f, 1f),
    VIBRANCE(4, "VIBRANCE", -1f, 1f),
    BLACK_POINT(5, "BLACK_POINT", -1f, 1f),
    WHITE_POINT(6, "WHITE_POINT", -1f, 1f),
    SATURATION(7, "SATURATION", -1f, 1f),
    TINT(8, "TINT", -1f, 1f),
    TEMPERATURE(9, "TEMPERATURE", -1f, 1f),
    SHADOW(10, "SHADOW", -1f, 1f),
    HIGHLIGHTS(11, "HIGHLIGHTS", -1f, 1f),
    SPECIAL_CONTRAST(12, "SPECIAL_CONTRAST", -1f, 1f),
    WHITE_POINT_ZERO_BASED(13, "WHITE_POINT_ZERO_BASED", 0f, 1f),
    BLACK_POINT_ZERO_BASED(14, "BLACK_POINT_ZERO_BASED", 0f, 1f),
    CONTRAST_ZERO_BASED(15, "CONTRAST_ZERO_BASED", 0f, 1f),
    COMBINED_WHITE_BLACK_POINT(16, "COMBINED_WHITE_BLACK_POINT", -1f, 1f),
    COMBINED_SATURATION_ZERO_BASED(17, "COMBINED_SATURATION_ZERO_BASED", 0f, 1f);

    companion object {
        private val typesByCode = SparseArray<ImageFilterTuneType>()

        /**
         * Runs once when the companion is initialised. The codes 0 to 17 are unique, so no entry
         * overwrites another.
         */
        init {
            for (type in values()) {
                typesByCode.put(type.code, type)
            }
        }

        fun getByCode(code: Int): ImageFilterTuneType {
            // For example, getByCode(9) returns TEMPERATURE, while 18 has no entry, so get returns
            // null and an IllegalStateException is thrown.
            return typesByCode.get(code) ?: throw IllegalStateException("No Optimization type for code: $code")
        }
    }
}
