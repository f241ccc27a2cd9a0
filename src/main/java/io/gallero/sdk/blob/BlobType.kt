package io.gallero.sdk.blob

import io.gallero.sdk.entity.Language

/**
 * A data file the engines need (models, OCR language data), stored under [filename].
 */
class BlobType private constructor(val filename: String, val isOcrBlob: Boolean) {
    companion object {
        @JvmField
        val MRZ_CASCADE = BlobType("mrz_cascade.xml", false)

        @JvmField
        val BANKS_DATA = BlobType("banks_data.txt", false)

        @JvmField
        val IMAGE_PROCESSOR_MODELS = BlobType("image_processor_models", false)

        /**
         * Named <tag>.traineddata after the language's OCR tag; each call makes a new instance,
         * unequal to others.
         */
        @JvmStatic
        fun ocrLanguage(language: Language) = BlobType(language.ocrBlobLanguageTag + ".traineddata", true)
    }
}
