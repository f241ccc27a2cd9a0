package io.gallero.sdk.docprocessing

import android.content.Context
import io.gallero.sdk.core.contourdetector.ContourDetector
import io.gallero.sdk.persistence.PageFileStorage
import io.gallero.sdk.process.ImageProcessor

/**
 * Processes the images of stored pages.
 */
class PageProcessor(
    private val context: Context,
    private val pageFileStorage: PageFileStorage,
    private val contourDetector: ContourDetector,
    private val imageProcessor: ImageProcessor
)
