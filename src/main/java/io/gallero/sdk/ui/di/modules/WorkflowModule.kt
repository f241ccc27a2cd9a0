/*
 * Dagger module that builds the workflow scanners factory for one fragment component. It merges in
 * caller-registered scanner classes and passes through the optional angle and size score
 * thresholds.
 */
package io.gallero.sdk.ui.di.modules

import android.app.Application
import dagger.Module
import dagger.Provides
import io.gallero.sdk.ui.di.PerFragment
import io.gallero.sdk.ui.entity.workflow.WorkflowScanner
import io.gallero.sdk.ui.entity.workflow.WorkflowScannersFactory
import io.gallero.sdk.ui.entity.workflow.WorkflowStep
import java.util.HashMap

@Module
class WorkflowModule(private val customWorkflowScanners: HashMap<Class<out WorkflowStep>, Class<out WorkflowScanner>> = hashMapOf(),
                     private val acceptedAngleScore: Double?,
                     private val acceptedSizeScore: Double?) {

    @Provides
    @PerFragment
    @JvmName("provideWorkflowScannersFactory\$rtu_ui_bundle_release")
    internal fun provideWorkflowScannersFactory(application: Application): WorkflowScannersFactory {
        val scannersFactory = WorkflowScannersFactory(application, acceptedAngleScore, acceptedSizeScore)
        // Registers the custom scanners after construction, so they are added to the factory built
        // with the two score thresholds above.
        scannersFactory.addScanners(customWorkflowScanners)
        return scannersFactory
    }

}
