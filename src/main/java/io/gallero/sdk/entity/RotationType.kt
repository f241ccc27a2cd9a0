package io.gallero.sdk.entity

/**
 * A page's rotation, clockwise in quarter turns.
 */
enum class RotationType(val degrees: Float) {
    ROTATION_0(0f),
    ROTATION_90(90f),
    ROTATION_180(180f),
    ROTATION_270(270f);

    companion object {
        /** The rotation a quarter turn clockwise from [rotation]. */
        @JvmStatic
        fun rotateClockwise(rotation: RotationType): RotationType = values()[(rotation.ordinal + 1) % values().size]
    }
}
