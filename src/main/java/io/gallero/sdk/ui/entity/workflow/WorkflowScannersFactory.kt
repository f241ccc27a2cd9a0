package io.gallero.sdk.ui.entity.workflow

import android.app.Application
import android.content.Context

/**
 * Gives each step its [WorkflowScanner]: the one registered for the step's class, else the SDK's for the step.
 */
class WorkflowScannersFactory(
    private val application: Application,
    private val acceptedAngleScore: Double?,
    private val acceptedSizeScore: Double?
) {
    /**
     * Lookup uses the step's exact class, so a subclass of a registered step class does not match
     * it.
     */
    private val customScanners = HashMap<Class<out WorkflowStep>, Class<out WorkflowScanner>>()

    /**
     * Holds one scanner per step for the factory's life, looked up by the step's equals and
     * hashCode.
     */
    private val scanners = HashMap<WorkflowStep, WorkflowScanner>()

    /** Registers scanner classes (with a (Context, WorkflowStep) constructor) by the step class they scan. */
    fun addScanners(scanners: Map<Class<out WorkflowStep>, Class<out WorkflowScanner>>) {
        // A later registration for the same step class replaces the earlier one.
        customScanners.putAll(scanners)
    }

    /**
     * Synchronized, so concurrent calls for one step create only one scanner.
     */
    @Synchronized
    fun scannerForStep(step: WorkflowStep): WorkflowScanner = scanners.getOrPut(step) {
        // A registered class without a public (Context, WorkflowStep) constructor throws here. It
        // does not fall back to the built-in scanners.
        customScanners[step.javaClass]?.getConstructor(Context::class.java, WorkflowStep::class.java)?.newInstance(application, step)
            ?: when (step) {
                is ScanDocumentPageWorkflowStep -> DocumentPageWorkflowScanner(application, step, acceptedAngleScore, acceptedSizeScore)
                is ScanBarCodeWorkflowStep -> BarCodeWorkflowScanner(application, step)
                is ScanMachineReadableZoneWorkflowStep -> MachineReadableZoneWorkflowScanner(application, step)
                is ScanPayFormWorkflowStep -> PayFormWorkflowScanner(application, step)
                is ScanDisabilityCertificateWorkflowStep -> DisabilityCertificateWorkflowScanner(application, step)
                else -> throw IllegalArgumentException("No scanner for ${step.javaClass.simpleName}")
            }
    }
}
