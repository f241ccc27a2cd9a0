package io.gallero.sdk.ui.camera

import android.content.Context
import android.util.AttributeSet

/**
 * The finder overlay of the text data scanner, whose camera preview is zoomed in.
 */
class ZoomFinderOverlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FinderOverlayView(context, attrs)
