/*
 * Holds the image processor type chosen through a builder, which defaults to BASE when useType is
 * never called. Both constructors are private, so the builder is the only way to create settings.
 */
package io.gallero.sdk.process

/**
 * ImageProcessorSettings configures platform ImageProcessor
 */
class ImageProcessorSettings private constructor(val type: ImageProcessor.Type) {
    private constructor(builder: Builder) : this(builder.type) {}

    /**
     * Builder for creating ImageProcessorSettings
     */
    class Builder {
        var type: ImageProcessor.Type = ImageProcessor.Type.BASE
            private set

        fun useType(type: ImageProcessor.Type): Builder {
            this.type = type
            return this
        }

        fun build(): ImageProcessorSettings {
            return ImageProcessorSettings(this)
        }
    }
}
