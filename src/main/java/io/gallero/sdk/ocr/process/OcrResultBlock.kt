/*
 * One recognized element, with its box both as fractions of the image size and in pixels, plus its
 * confidence and level.
 */
package io.gallero.sdk.ocr.process

import android.graphics.Rect
import android.graphics.RectF

data class OcrResultBlock(@JvmField val text: String,
                          @JvmField val boundingBox: RectF,
                          @JvmField val boundingBoxWithImageSize: Rect,
                          @JvmField val confidenceValue: Float,
                          @JvmField val blockType: OcrResultBlockType
) {
    enum class OcrResultBlockType {
        PARAGRAPH,
        LINE,
        WORD
    }
}
