package io.gallero.sdk.ui

/**
 * Marks the views that draw detected polygons over a camera preview.
 */
interface BasePolygonView
