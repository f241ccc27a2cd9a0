package io.gallero.sdk.process

/**
 * The kind each Operation subclass passes to its constructor.
 */
enum class OperationType {
    CROP,
    ROTATE,
    RESIZE,
    FILTER,
    TUNE
}
