/*
 * Runs the ID card scanning screen: it reads configuration entries from the fragment arguments,
 * inflates the camera and field-list views, and wires them to injected presenters and the scanner.
 * onCreate stores the recognised configuration keys in the helper, and onCreateView applies them
 * once both views exist. onStart and onStop bind and release the navigator and resume or pause
 * both presenters in step. Camera permission results go back to the camera presenter, and a
 * finished scan is returned to the host activity as a result extra before that activity finishes.
 */
package io.gallero.sdk.ui.view.idcard

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.gallero.sdk.idcardscanner.IdCardScanner
import io.gallero.sdk.ui.idcard.R
import io.gallero.sdk.ui.utils.navigator.Navigable
import io.gallero.sdk.ui.utils.navigator.Navigator
import io.gallero.sdk.ui.view.base.BaseFragment
import io.gallero.sdk.ui.view.idcard.configuration.IdCardConfigurationHelper
import io.gallero.sdk.ui.view.idcard.configuration.IdCardScannerConfigurationParams
import io.gallero.sdk.ui.view.idcard.entity.IdCardScanningResult
import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListPresenter
import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListView
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase
import java.io.Serializable
import javax.inject.Inject

abstract class BaseIdCardCameraFragment : BaseFragment(), Navigable {

    companion object {
        const val TAG = "IdCardCameraFragmentTAG"
        const val CUSTOM_CONFIGURATION = "CUSTOM_CONFIGURATION"

        /**
         * Assigned to the scanner in onCreateView before the scanner is handed to the camera view.
         */
        const val ID_CARD_SCANNER_ACCEPTED_SHARPNESS_SCORE = 80f
        /**
         * Request code matched in onRequestPermissionsResult; results for any other code are
         * ignored.
         */
        const val PERMISSIONS_REQUEST_CAMERA = 2726
    }

    @Inject
    lateinit var checkCameraPermissionUseCase: CheckCameraPermissionUseCase
    @Inject
    lateinit var idCardCameraPresenter: IdCardCameraPresenter
    @Inject
    lateinit var idCardFieldListPresenter: IdCardFieldListPresenter
    @Inject
    lateinit var idCardScanner: IdCardScanner

    /**
     * Both views are assigned only in onCreateView, so touching them earlier, for example through
     * onBackPressed before the view exists, throws.
     */
    lateinit var idCardCameraView: IdCardCameraView
    lateinit var idCardFieldListView: IdCardFieldListView

    private val navigator: IdCardCameraNavigator = IdCardCameraNavigator()

    private val idCardConfigurationHelper: IdCardConfigurationHelper = IdCardConfigurationHelper()

    /**
     * Keeps this instance, with its presenters and stored configuration, when the activity is
     * re-created on a configuration change.
     */
    init {
        retainInstance = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val configuration = arguments?.getBundle(CUSTOM_CONFIGURATION)
        // Only keys that equal some IdCardScannerConfigurationParams key pass, so a bundle holding
        // one known key and an unknown key yields a one-entry map; the !! throws if a known key
        // maps to null.
        configuration?.let { setConfiguration(it.keySet().filter { key ->
            IdCardScannerConfigurationParams.values().any { keyParams -> keyParams.key == key }
        }.associateBy({it}, { key -> it.getSerializable(key)!! })) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates through the activity's inflater rather than the parameter; the !! throws when
        // the fragment has no activity.
        val rootView = activity?.layoutInflater?.inflate(
            R.layout.gallero_sdk_fragment_idcard_camera,
            container,
            false
        )!!

        idCardCameraView = rootView.findViewById(R.id.idcardCameraView)
        idCardScanner.acceptedSharpnessScore = ID_CARD_SCANNER_ACCEPTED_SHARPNESS_SCORE
        idCardCameraView.setIdScanner(idCardScanner)

        idCardFieldListView = rootView.findViewById(R.id.idcardListView)

        // Must come after both findViewById calls, because every configuration value is applied to
        // the presenters and to both views.
        applyConfiguration()

        return rootView
    }

    override fun onStart() {
        super.onStart()
        // The navigator is bound only between onStart and onStop.
        activity?.let { navigator.bind(it) }

        // The use case is handed over on every start, ahead of resume.
        this.idCardCameraPresenter.setCheckCameraPermissionUseCase(
            this.checkCameraPermissionUseCase
        )
        this.idCardCameraPresenter.resume(this.idCardCameraView)
        this.idCardFieldListPresenter.resume(this.idCardFieldListView)
    }

    override fun onStop() {
        super.onStop()
        this.idCardCameraPresenter.pause()
        this.idCardFieldListPresenter.pause()
        navigator.unbind()
    }

    override fun getNavigator(): Navigator {
        return this.navigator
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Example: permissions [CAMERA] with grantResults [PERMISSION_GRANTED] map to {CAMERA: 0},
        // the CAMERA entry survives the filter, firstOrNull finds the granted value and the
        // presenter is told it was granted; empty arrays or a denied value give null and lead to
        // cameraPermissionDenied.
        when (requestCode) {
            PERMISSIONS_REQUEST_CAMERA -> {
                // If request is cancelled, the result arrays are empty.
                val permissionsGranted = permissions
                    .map { permission -> permission }
                    .zip(grantResults.asList())
                    .toMap()
                    .filter { it.key == Manifest.permission.CAMERA }
                    .values
                    .firstOrNull { it == PackageManager.PERMISSION_GRANTED }
                if (permissionsGranted != null) {
                    this.idCardCameraPresenter.cameraPermissionGranted()
                } else {
                    this.idCardCameraPresenter.cameraPermissionDenied()
                }
            }
        }
    }

    private fun setConfiguration(configuration: Map<String, Serializable>) {
        idCardConfigurationHelper.setConfiguration(configuration)
    }

    private fun applyConfiguration() {
        // Every parameter key is passed to the helper, whether or not it was configured; context!!
        // throws if the fragment is detached.
        IdCardScannerConfigurationParams.values().forEach { configKey ->
            idCardConfigurationHelper.applyConfigurationValue(
                configKey,
                idCardCameraPresenter,
                idCardFieldListPresenter,
                idCardCameraView,
                idCardFieldListView,
                context!!
            )
        }
    }

    fun requestCameraPermission() {
        if (activity != null) {
            // The answer comes back through onRequestPermissionsResult with
            // PERMISSIONS_REQUEST_CAMERA.
            requestPermissions(arrayOf<String>(Manifest.permission.CAMERA), PERMISSIONS_REQUEST_CAMERA)
        }
    }

    fun finishWithResult(idCardRecognitionResult: IdCardScanningResult) {
        // Sets RESULT_OK with the scanning result under EXTRACTED_FIELDS_EXTRA, then finishes;
        // both calls do nothing without an activity.
        activity?.setResult(Activity.RESULT_OK, buildResultIntent(idCardRecognitionResult))
        activity?.finish()
    }

    private fun buildResultIntent(idCardScanningResult: IdCardScanningResult): Intent {
        val intent = Intent()
        intent.putExtra(BaseIdCardScannerActivity.EXTRACTED_FIELDS_EXTRA, idCardScanningResult)
        return intent
    }

    /**
     * Returns whether the field list consumed the back press; the activity falls back to default
     * handling on false.
     */
    fun onBackPressed(): Boolean {
        return idCardFieldListView.onBackPressed()
    }
}
