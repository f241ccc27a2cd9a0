package io.gallero.sdk.persistence

/**
 * The constructor is private, so instances come only from Builder.build(). The var fields stay
 * mutable afterwards, and only the builder clamps imageQuality.
 */
class PageStorageSettings private constructor(
        var imageQuality: Int,
        var imageFormat: CameraImageFormat,
        var addImageFileFormatExtension: Boolean,
        val previewTargetMax: Int
) {

    class Builder {
        /**
         * The imageQuality() setter clamps into 0..100, so 150 becomes 100 and -5 becomes 0.
         */
        private var imageQuality = 80
        private var imageFormat = CameraImageFormat.JPG
        private var addImageFileFormatExtension = true
        /**
         * This value is stored exactly as given, with no clamping.
         */
        private var previewTargetMax: Int = 1000

        /**
         * Image file format.
         * Default: JPG format.
         */
        fun imageFormat(imageFormat: CameraImageFormat) = apply { this.imageFormat = imageFormat }

        /**
         * Image quality.
         * Range: 0-100;
         * Default: 80
         */
        fun imageQuality(imageQuality: Int) = apply { this.imageQuality = Math.min(Math.max(0, imageQuality), 100) }

        /**
         * Add image file format extension to the image file names.
         * Default: true
         */
        fun addImageFileFormatExtension(addImageFileFormatExtension: Boolean) = apply {
            this.addImageFileFormatExtension = addImageFileFormatExtension
        }

        /**
         * Previewed (low resolution) images max width or height.
         * Default: 1000
         */
        fun previewTargetMax(previewTargetMax: Int) = apply {
            this.previewTargetMax = previewTargetMax
        }

        fun build(): PageStorageSettings {
            return PageStorageSettings(
                    imageQuality,
                    imageFormat,
                    addImageFileFormatExtension,
                    previewTargetMax
            )
        }

    }

}
