/*
 * Lists the image filters, each with an integer code from the nested Codes object and a lowercase
 * filterName. The codes are not contiguous: they run 0 to 4, then 11, then 13 to 20. A SparseArray
 * built in the companion init maps each code to its constant, and getByCode rejects any other
 * code.
 */
package io.gallero.sdk.process

import android.util.SparseArray

enum class ImageFilterType(val code: Int, val filterName: String) {
    NONE(Codes.NONE, "none"),
    COLOR_ENHANCED(Codes.COLOR_ENHANCED, "color_enhanced"),
    GRAYSCALE(Codes.GRAYSCALE, "grayscale"),
    BINARIZED(Codes.BINARIZED, "binarized"),
    COLOR_DOCUMENT(Codes.COLOR_DOCUMENT, "color_document"),
    PURE_BINARIZED(Codes.PURE_BINARIZED, "pure_binarized"),
    BACKGROUND_CLEAN(Codes.BACKGROUND_CLEAN, "background_clean"),
    BLACK_AND_WHITE(Codes.BLACK_AND_WHITE, "black_and_white"),
    OTSU_BINARIZATION(Codes.OTSU_BINARIZATION, "otsu_binarization"),
    DEEP_BINARIZATION(Codes.DEEP_BINARIZATION, "deep_binarization"),
    EDGE_HIGHLIGHT(Codes.EDGE_HIGHLIGHT, "edge_highlight"),
    LOW_LIGHT_BINARIZATION(Codes.LOW_LIGHT_BINARIZATION, "low_light_binarization"),
    LOW_LIGHT_BINARIZATION_2(Codes.LOW_LIGHT_BINARIZATION_2, "low_light_binarization_2"),
    ML_BASED_BINARIZATION(Codes.ML_BASED_BINARIZATION, "ml_based_binarization");

    /**
     * Codes holds the values as compile-time constants, so they can be used wherever a constant
     * expression is required, such as a when branch or an annotation argument.
     */
    object Codes {
        const val NONE = 0
        const val COLOR_ENHANCED = 1
        const val GRAYSCALE = 2
        const val BINARIZED = 3
        const val COLOR_DOCUMENT = 4

        const val PURE_BINARIZED = 11
        const val BACKGROUND_CLEAN = 13
        const val BLACK_AND_WHITE = 14
        const val OTSU_BINARIZATION = 15
        const val DEEP_BINARIZATION = 16
        const val EDGE_HIGHLIGHT = 17
        const val LOW_LIGHT_BINARIZATION = 18
        const val LOW_LIGHT_BINARIZATION_2 = 19
        const val ML_BASED_BINARIZATION = 20
    }

    companion object {
        private val typesByCode = SparseArray<ImageFilterType>()

        init {
            for (type in values()) {
                typesByCode.put(type.code, type)
            }
        }

        @JvmStatic
        fun getByCode(code: Int): ImageFilterType {
            // For example, code 12 falls in the gap between 11 and 13, so get returns null and an
            // IllegalStateException is thrown.
            return typesByCode.get(code) ?: throw IllegalStateException("No Optimization type for code: $code")
        }
    }
}
