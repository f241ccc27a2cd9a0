/*
 * Hosts the workflow camera screen. It reads a workflow, an optional camera configuration and
 * custom step-to-scanner classes from the launching intent, hands them to a
 * WorkflowCameraFragment, and returns the outcome through the activity result. newIntent builds
 * the intent that onCreate later unpacks, so the extra keys in the companion tie both sides
 * together. The fragment is created only on first launch and is looked up by tag after recreation.
 * Permission, beep and back-press calls are forwarded to it. The activity finishes with RESULT_OK
 * and the workflow results, with RESULT_CANCELED, or with RESULT_LICENSE_INVALID.
 */
package io.gallero.sdk.ui.view.workflow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import io.gallero.sdk.R
import io.gallero.sdk.GalleroSDK
import io.gallero.sdk.ui.di.HasComponent
import io.gallero.sdk.ui.di.components.DaggerSDKUIComponent
import io.gallero.sdk.ui.di.components.SDKUIComponent
import io.gallero.sdk.ui.di.modules.RXModule
import io.gallero.sdk.ui.entity.workflow.Workflow
import io.gallero.sdk.ui.entity.workflow.WorkflowScanner
import io.gallero.sdk.ui.entity.workflow.WorkflowStep
import io.gallero.sdk.ui.view.base.BaseActivity
import io.gallero.sdk.ui.view.camera.configuration.WorkflowScannerConfigurationParams
import io.gallero.sdk.ui.view.workflow.configuration.WorkflowScannerConfiguration

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.JvmStatic

class WorkflowScannerActivity : BaseActivity(), HasComponent<SDKUIComponent> {

    /* The Activity constructs its own SDKUIComponent from the GalleroSDK instance of the application. */
    private val sdkUIComponent: SDKUIComponent by lazy {
        val builder = DaggerSDKUIComponent.builder().rXModule(RXModule())
        builder.sdkComponent(GalleroSDK(application).sdkComponent).build()
    }

    override val component: SDKUIComponent
        get() = sdkUIComponent

    /**
     * Assigned on both branches of onCreate, so the forwarding methods below depend on onCreate
     * having run first.
     */
    private lateinit var workflowFragment: WorkflowCameraFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gallero_sdk_activity_workflow_camera)

        // A null state means first launch, so the fragment is built from the intent extras;
        // otherwise the fragment manager has restored it and it is only looked up.
        if (savedInstanceState == null) {
            // These defaults are kept when the matching extras are absent: an empty configuration
            // and no custom scanners.
            var customConfiguration: Map<String, Serializable> = mutableMapOf()
            var customWorkflowItemScanners: HashMap<Class<out WorkflowStep>, Class<out WorkflowScanner>> =
                hashMapOf()

            intent.takeIf { it.hasExtra(CUSTOM_CONFIGURATION) }
                ?.getBundleExtra(CUSTOM_CONFIGURATION)
                ?.let {
                    // Only keys defined in WorkflowScannerConfigurationParams are copied, so a
                    // bundle holding one known key and one unknown key yields a one-entry map.
                    customConfiguration = WorkflowScannerConfigurationParams.values()
                        .filter { param -> it.containsKey(param.key) }
                        .associateTo(HashMap<String, Serializable>()) { param -> param.key to it.getSerializable(param.key)!! }
                }

            val workflow = intent.takeIf { it.hasExtra(WORKFLOW) }
                ?.run { getParcelableExtra<Workflow>(WORKFLOW)!! }

            intent.takeIf { it.hasExtra(CUSTOM_WORKFLOW_SCANNERS) }?.run {
                customWorkflowItemScanners =
                    getSerializableExtra(CUSTOM_WORKFLOW_SCANNERS) as HashMap<Class<out WorkflowStep>, Class<out WorkflowScanner>>
            }

            // The launching intent must carry WORKFLOW, since the non-null assertion on workflow
            // throws otherwise.
            workflowFragment = WorkflowCameraFragment.newInstance(
                customConfiguration,
                workflow!!,
                customWorkflowItemScanners
            )

            addFragment(R.id.fragmentContainer, workflowFragment as Fragment, "CameraFragmentTAG")
        } else {
            // The tag must match the one passed to addFragment above.
            workflowFragment = supportFragmentManager.findFragmentByTag(
                "CameraFragmentTAG"
            ) as WorkflowCameraFragment
        }
    }

    fun onCancelSnapping() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    fun onCancelSnappingLicenseInvalid() {
        setResult(RESULT_LICENSE_INVALID)
        finish()
    }


    /**
     * The results are copied into an ArrayList because putParcelableArrayListExtra takes that
     * type.
     */
    fun finishWorkflow(workflowResult: WorkflowCameraPresenter.FinishWorkflow) {
        val intent = Intent().apply {
            putExtra(WORKFLOW_EXTRA, workflowResult.workflow)
            putParcelableArrayListExtra(
                WORKFLOW_RESULT_EXTRA,
                ArrayList(workflowResult.workflowResults)
            )
        }

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    //region Permissions
    /**
     * Requests permission of camera usage
     */
    fun requestCameraPermission() {
        workflowFragment.requestCameraPermission()
    }

    //endregion

    //region Sound
    /**
     * Plays beep sound.
     */
    fun playBeep() {
        workflowFragment.playBeep()
    }

    //endregion

    override fun onBackPressed() {
        // The fragment is notified before super handles the back press, which can finish the
        // activity.
        workflowFragment.onBackPressed()
        super.onBackPressed()
    }


    companion object {

        const val WORKFLOW_EXTRA = "WORKFLOW_EXTRA"
        const val WORKFLOW_RESULT_EXTRA = "WORKFLOW_RESULT_EXTRA"
        const val RESULT_LICENSE_INVALID = 502

        private const val CUSTOM_CONFIGURATION = "CUSTOM_CONFIGURATION"
        private const val CUSTOM_WORKFLOW_SCANNERS = "CUSTOM_WORKFLOW_SCANNERS"
        private const val WORKFLOW = "WORKFLOW"
        private const val PACKAGE_SCHEME = "package"

        @Suppress("unused")
        @JvmStatic
        fun newIntent(
            context: Context,
            documentScannerConfiguration: WorkflowScannerConfiguration,
            workflow: Workflow,
            workflowScanners: HashMap<Class<out WorkflowStep>, Class<out WorkflowScanner>> = hashMapOf(),
        ): Intent {
            val intent = Intent(context, WorkflowScannerActivity::class.java)
            val bundle = Bundle().apply {
                // Each configuration entry becomes a Serializable bundle entry; onCreate later
                // keeps only those whose key is a known configuration param.
                documentScannerConfiguration.cameraConfiguration.forEach {
                    putSerializable(
                        it.key,
                        it.value
                    )
                }
            }

            intent.apply {
                putExtra(CUSTOM_CONFIGURATION, bundle)
                putExtra(WORKFLOW, workflow)
                // The map is stored as a Serializable extra and cast back to the same map type in
                // onCreate.
                putExtra(CUSTOM_WORKFLOW_SCANNERS, workflowScanners)
            }

            return intent
        }

    }
}
