package io.gallero.sdk.ui.view.camera

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.app.ActivityCompat
import io.gallero.sdk.R
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.PolygonView
import io.gallero.sdk.ui.di.components.DaggerCameraComponent
import io.gallero.sdk.ui.di.components.SDKUIComponent
import io.gallero.sdk.ui.di.modules.NavigatorModule
import io.gallero.sdk.ui.utils.navigator.Navigable
import io.gallero.sdk.ui.utils.navigator.Navigator
import io.gallero.sdk.ui.utils.navigator.NodeNavigator
import io.gallero.sdk.ui.utils.navigator.Nodes
import io.gallero.sdk.ui.view.base.BaseFragment
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import io.gallero.sdk.ui.view.camera.configuration.DocumentScannerConfigurationParams
import io.gallero.sdk.ui.view.camera.configuration.DocumentScannerConfigurationParams.*
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase
import java.io.Serializable
import javax.inject.Inject

/**
 * The document scanner's camera: a [CameraView] driven by the [CameraPresenter].
 */
class CameraFragment : BaseFragment(), Navigable {

    @Inject
    lateinit var checkCameraPermissionUseCase: CheckCameraPermissionUseCase

    @Inject
    lateinit var cameraPresenter: CameraPresenter

    private lateinit var cameraView: CameraView

    private val navigator = CameraNavigator()

    private var cameraConfiguration: Map<String, Any> = HashMap()

    init {
        // The retained instance survives configuration changes, so onCreate and injection run once
        // and the presenter keeps its state.
        retainInstance = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DaggerCameraComponent.builder()
            .sDKUIComponent(getSDKUIComponent(SDKUIComponent::class.java))
            .navigatorModule(NavigatorModule(this))
            .build()
            .inject(this)

        // Only keys of DocumentScannerConfigurationParams are read; other bundle entries are
        // ignored. A key present with a null value throws at !!.
        arguments?.getBundle(CUSTOM_CONFIGURATION)?.let { bundle ->
            cameraConfiguration = DocumentScannerConfigurationParams.values()
                .filter { bundle.containsKey(it.key) }
                .associate { it.key to bundle.getSerializable(it.key)!! }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.gallero_sdk_fragment_camera, container, false)
        cameraView = view.findViewById(R.id.cameraView)
        // This runs before onStart's resume. The presenter setters only seed the state the
        // presenter creates on its first resume.
        applyConfiguration()
        return view
    }

    override fun onStart() {
        super.onStart()
        // The navigator is bound before resume, because resume can navigate right away to ask for
        // the permission.
        activity?.let { navigator.bind(it) }
        // This must be set before resume, whose permission check reads it.
        cameraPresenter.checkCameraPermissionUseCase = checkCameraPermissionUseCase
        cameraPresenter.resume(cameraView)
    }

    override fun onStop() {
        super.onStop()
        // This is the reverse order of onStart: the presenter stops before the navigator loses the
        // activity.
        cameraPresenter.pause()
        navigator.unbind()
    }

    override fun getNavigator(): Navigator = navigator

    fun onBackPressed() {
        // Back acts like the cancel button.
        cameraPresenter.onCancelClicked()
    }

    fun requestCameraPermission() {
        // A fragment-level request delivers its result to this fragment's
        // onRequestPermissionsResult.
        requestPermissions(arrayOf(Manifest.permission.CAMERA), PERMISSIONS_REQUEST_CAMERA)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            // Permission is granted only when CAMERA is listed as PERMISSION_GRANTED. Empty
            // arrays, as from an interrupted request, count as denied.
            val granted = permissions.zip(grantResults.toList())
                .any { it.first == Manifest.permission.CAMERA && it.second == PackageManager.PERMISSION_GRANTED }
            if (granted) cameraPresenter.cameraPermissionGranted() else cameraPresenter.cameraPermissionDenied()
        }
    }

    /**
     * Each value is applied only if present and is cast to its param's type. A wrong type, such as
     * a Long for MAX_NUMBER_OF_PAGES, throws ClassCastException. Presenter setters store the value
     * for later; view setters apply it at once.
     */
    private fun applyConfiguration() {
        val polygonView = cameraView.findViewById<PolygonView>(R.id.polygonView)
        DocumentScannerConfigurationParams.values().forEach { param ->
            val value = cameraConfiguration[param.key] ?: return@forEach
            when (param) {
                AUTO_SNAPPING_ENABLED -> cameraPresenter.setAutoSnappingEnabled(value as Boolean)
                FLASH_ENABLED -> cameraPresenter.setFlashEnabled(value as Boolean)
                MULTI_PAGE_ENABLED -> cameraPresenter.setMultiPageEnabled(value as Boolean)
                MAX_NUMBER_OF_PAGES -> cameraPresenter.setMaxNumberOfPages(value as Int)
                SHUTTER_SOUND_ENABLED -> cameraPresenter.setShutterSoundEnabled(value as Boolean)
                IMAGE_SCALE -> cameraPresenter.setImageScale(value as Float)
                // The value must be a Long; a boxed Int throws here.
                DELAY_AFTER_FOCUS_COMPLETE_MS ->
                    cameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView).setDelayAfterFocusCompleteMs(value as Long)
                AUTO_SNAPPING_SENSITIVITY -> cameraView.setAutosnappingSensitivity(value as Float)
                ACCEPTED_ANGLE_SCORE -> cameraView.setAcceptedAngleScore(value as Double)
                ACCEPTED_SIZE_SCORE -> cameraView.setAcceptedSizeScore(value as Double)
                CAMERA_PREVIEW_MODE -> cameraView.setCameraPreviewMode(value as CameraPreviewMode)
                ORIENTATION_LOCK_MODE -> cameraView.setCameraOrientationMode(value as CameraOrientationMode)
                IGNORE_BAD_ASPECT_RATIO -> cameraView.setIgnoreBadAspectRatio(value as Boolean)
                SHUTTER_BUTTON_HIDDEN -> cameraView.setShutterButtonHidden(value as Boolean)
                POLYGON_COLOR -> polygonView.setStrokeColor(value as Int)
                POLYGON_COLOR_OK -> polygonView.setStrokeColorOK(value as Int)
                POLYGON_LINE_WIDTH -> polygonView.setStrokeWidth(value as Int)
                POLYGON_PROGRESS_LINE_WIDTH -> polygonView.setAutoSnappingProgressStrokeWidth(value as Int)
                POLYGON_PROGRESS_ENABLED -> polygonView.autoSnapProgressEnabled = value as Boolean
                POLYGON_PROGRESS_COLOR -> polygonView.setAutoSnappingProgressStrokeColor(value as Int)
                POLYGON_CORNER_RADIUS -> polygonView.setCornerRadius(value as Int)
                POLYGON_BACKGROUND_COLOR -> polygonView.setFillColor(value as Int)
                POLYGON_BACKGROUND_COLOR_OK -> polygonView.setFillColorOK(value as Int)
                POLYGON_DRAW_SHADOWS -> polygonView.setDrawShadows(value as Boolean)
                CANCEL_BUTTON_TITLE -> cameraView.findViewById<TextView>(R.id.cancelBtn).text = value as String
                ENABLE_CAMERA_BUTTON_TITLE -> cameraView.findViewById<Button>(R.id.enableCameraBtn).text = value as String
                PAGE_COUNTER_BUTTON_TITLE -> cameraView.pageText = value as String
                TEXT_HINT_OK -> cameraView.hintDontMove = value as String
                TEXT_HINT_TOO_SMALL -> cameraView.hintTooSmall = value as String
                TEXT_HINT_BAD_ANGLES -> cameraView.hintBadAngles = value as String
                TEXT_HINT_BAD_ASPECT_RATIO -> cameraView.hintBadAspectRatio = value as String
                TEXT_HINT_NOTHING_DETECTED -> cameraView.hintNothingDetected = value as String
                TEXT_HINT_TOO_NOISY -> cameraView.hintTooNoisy = value as String
                TEXT_HINT_TOO_DARK -> cameraView.hintTooDark = value as String
                else -> Unit
            }
        }
    }

    /**
     * This routes the presenter's navigation events to DocumentScannerActivity. String events are
     * matched by value, CloseSnapping by type.
     */
    private class CameraNavigator : NodeNavigator<DocumentScannerActivity>(
        listOf(
            Nodes.actionNode(Nodes.anyOf(listOf(CameraPresenter.NAVIGATE_CANCEL_SNAPPING))) { activity, _ ->
                activity.onCancelSnapping()
            },
            Nodes.actionNode(Nodes.anyOf(listOf(CameraPresenter.NAVIGATE_CANCEL_LICENSE_INVALID))) { activity, _ ->
                activity.onCancelSnappingLicenseInvalid()
            },
            Nodes.actionNode(Nodes.anyOf(listOf(CameraPresenter.NAVIGATE_CAMERA_PERMISSION_SETTINGS))) { activity, _ ->
                // Ask again while a rationale may be shown, otherwise send the user to the app settings
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                    activity.requestCameraPermission()
                } else {
                    activity.openPermissionSettings()
                }
            },
            Nodes.actionNode(Nodes.anyOf(listOf(CameraPresenter.NAVIGATE_REQUEST_CAMERA_PERMISSION))) { activity, _ ->
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                    activity.requestCameraPermission()
                }
            },
            Nodes.actionNode({ it is CameraPresenter.CloseSnapping }) { activity, data ->
                activity.closeSnapping(data as CameraPresenter.CloseSnapping)
            }
        )
    )

    companion object {
        private const val CUSTOM_CONFIGURATION = "CUSTOM_CONFIGURATION"
        // Fragment request codes must fit in the lower 16 bits. Only results with this code are
        // handled.
        private const val PERMISSIONS_REQUEST_CAMERA = 2725

        // onCreate reads back only the keys of DocumentScannerConfigurationParams.
        fun newInstance(configuration: Map<String, Serializable>): CameraFragment {
            val fragment = CameraFragment()
            val bundle = Bundle()
            bundle.putBundle(CUSTOM_CONFIGURATION, Bundle().apply {
                configuration.forEach { (key, value) -> putSerializable(key, value) }
            })
            fragment.arguments = bundle
            return fragment
        }
    }
}
