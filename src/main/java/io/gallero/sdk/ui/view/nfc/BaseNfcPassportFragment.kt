/*
 * Runs the MRZ camera scan and the NFC passport read through injected presenters that drive two
 * views in one layout. Configuration arrives as a nested bundle in the arguments. `onCreate`
 * stores it in the config helper, and `onCreateView` applies it to both presenters and views.
 * `onStart` binds the navigator, creates the beep player when enabled and resumes both presenters;
 * `onStop` undoes each step. Camera permission results go to the MRZ presenter, and NFC tags
 * forwarded by the activity go to the NFC presenter.
 */
package io.gallero.sdk.ui.view.nfc

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.nfc.Tag
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.gallero.sdk.mrzscanner.MRZScanner
import io.gallero.sdk.ui.nfc.R
import io.gallero.sdk.ui.utils.navigator.Navigable
import io.gallero.sdk.ui.utils.navigator.Navigator
import io.gallero.sdk.ui.view.base.BaseFragment
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase
import io.gallero.sdk.ui.view.mrz.MRZCameraPresenter
import io.gallero.sdk.ui.view.mrz.MRZCameraView
import io.gallero.sdk.ui.view.nfc.configuration.NfcPassportConfigurationParams
import java.io.Serializable
import javax.inject.Inject

abstract class BaseNfcPassportFragment : BaseFragment(), Navigable {
    /**
     * Bound to the activity only between `onStart` and `onStop`.
     */
    private val navigator: NfcPassportNavigator = NfcPassportNavigator()
    override fun getNavigator(): Navigator = navigator

    @Inject
    lateinit var mrzScanner: MRZScanner

    @Inject
    lateinit var checkCameraPermissionUseCase: CheckCameraPermissionUseCase

    @Inject
    lateinit var mrzCameraPresenter: MRZCameraPresenter

    @Inject
    lateinit var nfcPassportPresenter: NfcPassportPresenter

    /**
     * Must be filled in `onCreate` before `onCreateView` applies it and before `onStart` reads
     * `playSuccessBeep`.
     */
    protected var configHelper: NfcPassportConfigHelper = NfcPassportConfigHelper()

    lateinit var mrzCameraView: MRZCameraView
    lateinit var nfcPassportView: NfcPassportView

    init {
        // The same instance, with its presenters and configuration, survives configuration
        // changes; the activity then finds it again by TAG.
        retainInstance = true
    }

    /**
     * Non-null only between `onStart` and `onStop`, and only when the success beep is enabled.
     */
    private var mediaPlayer: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments or the nested bundle, the helper keeps its default configuration.
        arguments?.getBundle(CUSTOM_CONFIGURATION)?.let { bundle ->
            val configMap = HashMap<String, Serializable>()
            NfcPassportConfigurationParams.values()
                .filter { bundle.containsKey(it.key) }
                .forEach {
                    @Suppress("DEPRECATION")
                    configMap[it.key] = bundle.getSerializable(it.key)!!
                }
            this.setConfiguration(configMap)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.gallero_sdk_fragment_nfc_camera,
            container, false
        ).apply {
            mrzCameraView = findViewById(R.id.mrzCameraView)
            nfcPassportView = findViewById(R.id.nfcPassportView)

            mrzCameraView.setMrzScanner(mrzScanner)
            mrzCameraView.singleCodeScanningMode = false

            // Configuration is applied only while attached, and the host activity is passed as the
            // last argument.
            activity?.run {
                configHelper.applyConfiguration(
                    mrzCameraPresenter,
                    nfcPassportPresenter,
                    mrzCameraView,
                    nfcPassportView,
                    this
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()

        if (configHelper.playSuccessBeep) {
            mediaPlayer = MediaPlayer.create(context, R.raw.bleep)
        }

        activity?.let { activity -> navigator.bind(activity) }
        // The permission use case is handed over before `resume`, so the presenter has it when it
        // starts with its view.
        mrzCameraPresenter.setCheckCameraPermissionUseCase(checkCameraPermissionUseCase)
        mrzCameraPresenter.resume(mrzCameraView)

        nfcPassportPresenter.resume(nfcPassportView)
    }

    override fun onStop() {
        super.onStop()

        // Guarded by the same flag as creation, so the player is released and cleared.
        if (configHelper.playSuccessBeep) {
            mediaPlayer?.release()
            mediaPlayer = null
        }

        mrzCameraPresenter.pause()
        nfcPassportPresenter.pause()
        navigator.unbind()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when(requestCode) {
            // Example: permissions [CAMERA] with results [PERMISSION_GRANTED] become the map
            // {CAMERA: granted}, and the filter keeps it, so granted is reported. An empty result
            // array, as for an interrupted request, leaves an empty map and reports denied. Other
            // request codes are ignored.
            PERMISSIONS_REQUEST_CAMERA -> permissions
                .zip(grantResults.toList())
                .toMap()
                .filter {
                    when (it.key) {
                        Manifest.permission.CAMERA -> true
                        else -> false
                    }
                }.let {
                    if (it.values.firstOrNull { it == PackageManager.PERMISSION_GRANTED } != null) {
                        mrzCameraPresenter.cameraPermissionGranted()
                    } else {
                        mrzCameraPresenter.cameraPermissionDenied()
                    }
                }
        }
    }

    /**
     * Requesting through the fragment sends the answer to this fragment's
     * `onRequestPermissionsResult`. Nothing is requested while detached.
     */
    fun requestCameraPermission() {
        activity?.let {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), PERMISSIONS_REQUEST_CAMERA)
        }
    }

    fun processNfcTag(tag: Tag) {
        nfcPassportPresenter.processNfcTag(tag)
    }

    private fun setConfiguration(configMap: Map<String, Serializable>) {
        configHelper.setConfiguration(configMap)
    }

    /**
     * Returns the presenter's verdict, and the activity treats true as a handled back press.
     */
    fun onBackPressed() = nfcPassportPresenter.back()

    fun mrzProcessed() {
        // Plays nothing if the beep is disabled or the player is not currently created.
        if (configHelper.playSuccessBeep) {
            mediaPlayer?.start()
        }
    }

    companion object {
        const val TAG = "NfcPassportFragment"
        /**
         * Matched in `onRequestPermissionsResult` to recognise the camera request.
         */
        const val PERMISSIONS_REQUEST_CAMERA = 2726
        const val CUSTOM_CONFIGURATION = "CUSTOM_CONFIGURATION"
    }
}
