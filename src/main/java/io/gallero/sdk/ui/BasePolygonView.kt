package io.gallero.sdk.ui

/**
 * A view that draws detected polygons over the camera preview.
 */
interface BasePolygonView
