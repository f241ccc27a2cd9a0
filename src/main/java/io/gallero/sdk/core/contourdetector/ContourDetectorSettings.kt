/*
 * Holds the contour detector type to use. It is built through Builder, whose type defaults to
 * EDGE_BASED until useType changes it.
 */
package io.gallero.sdk.core.contourdetector

class ContourDetectorSettings private constructor(val type: ContourDetector.Type) {

    private constructor(builder: Builder) : this(builder.type)

    class Builder {

        var type: ContourDetector.Type = ContourDetector.Type.EDGE_BASED
            private set

        fun build() = ContourDetectorSettings(this)

        fun useType(type: ContourDetector.Type) = apply { this.type = type }
    }
}
