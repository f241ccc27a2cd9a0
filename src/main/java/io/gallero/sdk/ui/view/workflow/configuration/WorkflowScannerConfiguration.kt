package io.gallero.sdk.ui.view.workflow.configuration

import java.io.Serializable

/**
 * The configuration of the workflow scanner: values by their
 * [WorkflowScannerConfigurationParams][io.gallero.sdk.ui.view.camera.configuration.WorkflowScannerConfigurationParams] key.
 */
class WorkflowScannerConfiguration {
    /**
     * Values are Serializable so they can go into a Bundle with putSerializable.
     */
    val cameraConfiguration: MutableMap<String, Serializable> = HashMap()
}
