/*
 * Immutable OCR options built through Builder. Only binarizeImage reaches OcrSettings, and it
 * defaults to true.
 */
package io.gallero.sdk.ocr.intelligence

class OcrSettings private constructor(
    val binarizeImage: Boolean
) {

    private constructor(builder: Builder) : this(
        binarizeImage = builder.binarizeImage
    )

    class Builder {

        var useRotationFromPage = true
            private set
        var binarizeImage = true
            private set

        // Returns the same builder so calls can be chained before build.
        fun binarizeImage(binarizeImage: Boolean): Builder {
            this.binarizeImage = binarizeImage
            return this
        }

        fun build(): OcrSettings {
            return OcrSettings(this)
        }
    }
}
