package io.gallero.sdk.core.processor

/**
 * Configuration of the native image processor.
 */
object ImageProcessorConfiguration {
    /**
     * Loads the machine-learning models from [modelsFolderPath] for the ML based processor.
     */
    @JvmStatic
    external fun initModelBased(modelsFolderPath: String)
}
