package io.gallero.sdk.ui.utils.events

/**
 * An event that carries no data.
 */
class Signal private constructor() {
    companion object {
        /**
         * There is one shared instance, so every signal() call returns the same object.
         */
        private val SIGNAL = Signal()

        @JvmStatic
        fun signal(): Signal = SIGNAL
    }
}
