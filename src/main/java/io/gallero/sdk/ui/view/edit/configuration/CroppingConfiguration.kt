package io.gallero.sdk.ui.view.edit.configuration

import io.gallero.sdk.persistence.Page
import java.io.Serializable

/**
 * Configuration of the cropping screen: values by [CroppingConfigurationParams] key.
 */
class CroppingConfiguration {

    /**
     * The keys are CroppingConfigurationParams.key strings.
     */
    val editPolygonConfiguration: MutableMap<String, Serializable> = HashMap()

    /** The page to crop. */
    fun setPage(page: Page) {
        // This replaces any page set earlier.
        editPolygonConfiguration[CroppingConfigurationParams.PAGE.key] = page
    }
}
