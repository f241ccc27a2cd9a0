package io.gallero.sdk.ui.view.workflow

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import io.gallero.sdk.R
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.di.components.DaggerWorkflowCameraComponent
import io.gallero.sdk.ui.di.components.SDKUIComponent
import io.gallero.sdk.ui.di.modules.NavigatorModule
import io.gallero.sdk.ui.di.modules.WorkflowModule
import io.gallero.sdk.ui.entity.workflow.Workflow
import io.gallero.sdk.ui.entity.workflow.WorkflowScanner
import io.gallero.sdk.ui.entity.workflow.WorkflowScannersFactory
import io.gallero.sdk.ui.entity.workflow.WorkflowStep
import io.gallero.sdk.ui.utils.navigator.Navigable
import io.gallero.sdk.ui.utils.navigator.Navigator
import io.gallero.sdk.ui.utils.navigator.NodeNavigator
import io.gallero.sdk.ui.utils.navigator.Nodes
import io.gallero.sdk.ui.view.base.BaseFragment
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import io.gallero.sdk.ui.view.camera.configuration.WorkflowScannerConfigurationParams
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase
import java.io.Serializable
import javax.inject.Inject

/**
 * The workflow scanner's camera: runs the [Workflow]'s steps one after the other with their scanners.
 */
class WorkflowCameraFragment : BaseFragment(), Navigable {

    @Inject
    lateinit var checkCameraPermissionUseCase: CheckCameraPermissionUseCase

    @Inject
    lateinit var workflowCameraPresenter: WorkflowCameraPresenter

    @Inject
    lateinit var workflowScannersFactory: WorkflowScannersFactory

    private lateinit var workflowCameraView: WorkflowCameraView

    private val navigator = WorkflowNavigator()

    /**
     * Stays empty when no configuration bundle was passed, so every value() lookup then returns
     * null.
     */
    private var configuration: Map<String, Serializable> = emptyMap()

    init {
        // The instance and its injected presenter survive configuration changes. onCreate is then
        // not called again, so injection and workflow setup run once, while onCreateView runs for
        // every new view.
        retainInstance = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        // Only keys of WorkflowScannerConfigurationParams are kept and any other bundle entry is
        // dropped; a kept key mapped to null throws.
        arguments.getBundle(CUSTOM_CONFIGURATION)?.let { bundle ->
            configuration = WorkflowScannerConfigurationParams.values().filter { bundle.containsKey(it.key) }
                .associate { it.key to bundle.getSerializable(it.key)!! }
        }
        // newInstance stores this as a HashMap; a missing argument fails the cast.
        @Suppress("UNCHECKED_CAST")
        val scanners = arguments.getSerializable(CUSTOM_WORKFLOW_SCANNERS) as HashMap<Class<out WorkflowStep>, Class<out WorkflowScanner>>
        // Must come after the configuration is read, since the accepted angle and size scores are
        // taken from it.
        DaggerWorkflowCameraComponent.builder()
            .sDKUIComponent(getSDKUIComponent(SDKUIComponent::class.java))
            .navigatorModule(NavigatorModule(this))
            .workflowModule(WorkflowModule(scanners, WorkflowScannerConfigurationParams.ACCEPTED_ANGLE_SCORE.value(), WorkflowScannerConfigurationParams.ACCEPTED_SIZE_SCORE.value()))
            .build()
            .inject(this)
        // Set after inject, because the presenter exists only from then on; a missing WORKFLOW
        // argument throws.
        workflowCameraPresenter.workflow = arguments.getParcelable(WORKFLOW)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.gallero_sdk_fragment_workflow_camera, container, false)
        workflowCameraView = root.findViewById(R.id.workflowCameraView)
        workflowCameraView.workflowScannersFactory = workflowScannersFactory
        // Runs for every new view, so a view rebuilt while the instance is retained gets the
        // configuration again.
        applyConfiguration()
        return root
    }

    override fun onStart() {
        super.onStart()
        // Bound before the presenter resumes, so navigation fired during resume already has an
        // activity.
        activity?.let { navigator.bind(it) }
        workflowCameraPresenter.checkCameraPermissionUseCase = checkCameraPermissionUseCase
        workflowCameraPresenter.resume(workflowCameraView)
    }

    override fun onStop() {
        // The presenter pauses before the navigator unbinds, so events it sends while pausing
        // still reach the activity.
        super.onStop()
        workflowCameraPresenter.pause()
        navigator.unbind()
    }

    override fun getNavigator(): Navigator = navigator

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            // Permissions and results are paired by index. Only CAMERA with PERMISSION_GRANTED
            // counts as granted, so an empty result from an interrupted request counts as denied.
            if (permissions.zip(grantResults.toList()).any { it.first == Manifest.permission.CAMERA && it.second == PackageManager.PERMISSION_GRANTED }) {
                workflowCameraPresenter.cameraPermissionGranted()
            } else {
                workflowCameraPresenter.cameraPermissionDenied()
            }
        }
    }

    fun requestCameraPermission() {
        // Nothing is requested while the fragment has no activity.
        activity?.let { requestPermissions(arrayOf(Manifest.permission.CAMERA), PERMISSIONS_REQUEST_CAMERA) }
    }

    /** Beeps on a recognized step, unless the configuration turned the beep off. */
    fun playBeep() {
        // An unset value (null) counts as enabled; only an explicit false silences the beep.
        if (WorkflowScannerConfigurationParams.SUCCESS_BEEP_ENABLED.value<Boolean>() != false) {
            ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME).startTone(ToneGenerator.TONE_PROP_BEEP)
        }
    }

    /** Leaves the workflow as its cancel button does. */
    fun onBackPressed() {
        workflowCameraPresenter.onCancelClicked()
    }

    private fun applyConfiguration() {
        val presenter = workflowCameraPresenter
        val view = workflowCameraView
        // Every param is visited. Unset ones give null and are skipped, keeping the presenter's
        // and view's own defaults; params read elsewhere fall into else.
        WorkflowScannerConfigurationParams.values().forEach { param ->
            when (param) {
                WorkflowScannerConfigurationParams.FLASH_ENABLED -> param.value<Boolean>()?.let(presenter::setFlashEnabled)
                WorkflowScannerConfigurationParams.SHUTTER_SOUND_ENABLED -> param.value<Boolean>()?.let(presenter::setShutterSoundEnabled)
                WorkflowScannerConfigurationParams.IMAGE_SCALE -> param.value<Float>()?.let(presenter::setImageScale)
                WorkflowScannerConfigurationParams.CLEANUP_ON_CANCEL -> param.value<Boolean>()?.let(presenter::setCleanupOnCancel)
                WorkflowScannerConfigurationParams.AUTO_SNAPPING_SENSITIVITY -> param.value<Float>()?.let(view::setAutosnappingSensitivity)
                WorkflowScannerConfigurationParams.CAMERA_PREVIEW_MODE -> param.value<CameraPreviewMode>()?.let(view::setCameraPreviewMode)
                WorkflowScannerConfigurationParams.ORIENTATION_LOCK_MODE -> param.value<CameraOrientationMode>()?.let(view::setCameraOrientationMode)
                WorkflowScannerConfigurationParams.IGNORE_BAD_ASPECT_RATIO -> param.value<Boolean>()?.let(view::setIgnoreBadAspectRatio)
                WorkflowScannerConfigurationParams.DELAY_AFTER_FOCUS_COMPLETE_MS -> param.value<Long>()?.let {
                    // This setting goes to the inner camera view, found by its id.
                    view.findViewById<GalleroCameraView>(R.id.galleroCameraView).setDelayAfterFocusCompleteMs(it)
                }
                WorkflowScannerConfigurationParams.TEXT_HINT_OK -> param.value<String>()?.let { view.hintDontMove = it }
                WorkflowScannerConfigurationParams.TEXT_HINT_TOO_SMALL -> param.value<String>()?.let { view.hintTooSmall = it }
                WorkflowScannerConfigurationParams.TEXT_HINT_BAD_ANGLES -> param.value<String>()?.let { view.hintBadAngles = it }
                WorkflowScannerConfigurationParams.TEXT_HINT_BAD_ASPECT_RATIO -> param.value<String>()?.let { view.hintBadAspectRatio = it }
                WorkflowScannerConfigurationParams.TEXT_HINT_OFF_CENTER -> param.value<String>()?.let { view.hintOffCenter = it }
                WorkflowScannerConfigurationParams.TEXT_HINT_NOTHING_DETECTED -> param.value<String>()?.let { view.hintNothingDetected = it }
                WorkflowScannerConfigurationParams.TEXT_HINT_TOO_NOISY -> param.value<String>()?.let { view.hintTooNoisy = it }
                WorkflowScannerConfigurationParams.TEXT_HINT_TOO_DARK -> param.value<String>()?.let { view.hintTooDark = it }
                else -> {}
            }
        }
    }

    /**
     * The cast is unchecked. A value stored with a different type than its reader expects, such as
     * an Int read as Long, throws ClassCastException where it is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> WorkflowScannerConfigurationParams.value(): T? = configuration[key] as T?

    private class WorkflowNavigator : NodeNavigator<WorkflowScannerActivity>(
        listOf(
            Nodes.actionNode(Nodes.anyOf(listOf(WorkflowCameraPresenter.NAVIGATE_CANCEL_SNAPPING))) { activity, _ -> activity.onCancelSnapping() },
            Nodes.actionNode(Nodes.anyOf(listOf(WorkflowCameraPresenter.NAVIGATE_CANCEL_LICENSE_INVALID))) { activity, _ ->
                activity.onCancelSnappingLicenseInvalid()
            },
            Nodes.actionNode(Nodes.anyOf(listOf(WorkflowCameraPresenter.NAVIGATE_REQUEST_CAMERA_PERMISSION))) { activity, _ ->
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) activity.requestCameraPermission()
            },
            Nodes.actionNode(Nodes.anyOf(listOf(WorkflowCameraPresenter.NAVIGATE_CAMERA_PERMISSION_SETTINGS))) { activity, _ ->
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) activity.requestCameraPermission()
                else activity.openPermissionSettings()
            },
            Nodes.actionNode(Nodes.anyOf(listOf(WorkflowCameraPresenter.NAVIGATE_PLAY_BEEP))) { activity, _ -> activity.playBeep() },
            Nodes.actionNode({ it is WorkflowCameraPresenter.FinishWorkflow }) { activity, event ->
                activity.finishWorkflow(event as WorkflowCameraPresenter.FinishWorkflow)
            }
        )
    )

    companion object {
        private const val CUSTOM_CONFIGURATION = "CUSTOM_CONFIGURATION"
        private const val CUSTOM_WORKFLOW_SCANNERS = "CUSTOM_WORKFLOW_SCANNERS"
        private const val WORKFLOW = "WORKFLOW"
        // Matched in onRequestPermissionsResult; results carrying any other code are ignored.
        private const val PERMISSIONS_REQUEST_CAMERA = 2796

        // Configuration values go, each under its key, into a nested bundle that onCreate reads
        // back.
        fun newInstance(
            scannerConfiguration: Map<String, Serializable>,
            workflow: Workflow,
            workflowScanners: HashMap<Class<out WorkflowStep>, Class<out WorkflowScanner>>
        ): WorkflowCameraFragment = WorkflowCameraFragment().apply {
            arguments = Bundle().apply {
                putBundle(CUSTOM_CONFIGURATION, Bundle().apply { scannerConfiguration.forEach { (key, value) -> putSerializable(key, value) } })
                putParcelable(WORKFLOW, workflow)
                // Class objects are Serializable, so the map is stored whole; it must stay a
                // HashMap to match the cast in onCreate.
                putSerializable(CUSTOM_WORKFLOW_SCANNERS, workflowScanners)
            }
        }
    }
}
