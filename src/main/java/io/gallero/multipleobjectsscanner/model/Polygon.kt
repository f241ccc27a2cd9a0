package io.gallero.multipleobjectsscanner.model

/**
 * A detected object's quad: x, y of its 4 corners (top-left, top-right, bottom-right, bottom-left), relative to the frame.
 */
class Polygon(val polygonF: FloatArray)
