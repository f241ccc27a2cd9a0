/*
 * Hosts the text-data scanner camera screen as an Android fragment and connects its view,
 * recognizer, presenter and navigator. Configuration arrives as a bundle in the arguments and is
 * stored in onCreate. It is pushed into the presenter, view and recognizer in onCreateView, so
 * that storage must happen first. onStart binds the navigator to the activity and resumes the
 * presenter with the view, and onStop reverses both steps. Camera permission results are turned
 * into granted or denied calls on the presenter.
 */
package io.gallero.sdk.ui.view.generictext

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.gallero.sdk.generictext.GenericTextRecognizer
import io.gallero.sdk.ui.generictext.R
import io.gallero.sdk.ui.utils.navigator.Navigable
import io.gallero.sdk.ui.utils.navigator.Navigator
import io.gallero.sdk.ui.view.base.BaseFragment
import io.gallero.sdk.ui.view.generictext.configuration.TextDataScannerConfigurationHelper
import io.gallero.sdk.ui.view.generictext.configuration.TextDataScannerConfigurationParams
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase

import javax.inject.Inject

abstract class BaseTextDataScannerFragment : BaseFragment(), Navigable {

    lateinit var genericTextCameraView: TextDataScannerView
    @Inject
    lateinit var checkCameraPermissionUseCase: CheckCameraPermissionUseCase
    @Inject
    lateinit var genericTextRecognizer: GenericTextRecognizer
    @Inject
    lateinit var textDataScannerPresenter: TextDataScannerPresenter
    private val scannerNavigator: TextDataScannerNavigator = TextDataScannerNavigator()
    private val configurationHelper = TextDataScannerConfigurationHelper()

    init {
        // A retained instance keeps its fields and navigator across configuration changes;
        // onCreate is not run again, but onCreateView is.
        retainInstance = true
    }

    companion object {
        const val TAG = "GenericTextFragmentTAG"
        const val CUSTOM_CONFIGURATION = "CUSTOM_CONFIGURATION"
        const val PERMISSIONS_REQUEST_CAMERA = 2726
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only bundle keys that match a TextDataScannerConfigurationParams entry are copied, and
        // other keys are ignored. A matching key whose value reads back as null throws a
        // NullPointerException.
        arguments?.getBundle(CUSTOM_CONFIGURATION)?.let { bundle ->
            val configuration = hashMapOf<String, Any>().apply {
                TextDataScannerConfigurationParams.values()
                        .filter { it -> bundle.containsKey(it.key) }
                        .forEach { it -> put(it.key, bundle.getSerializable(it.key)!!) }
            }
            setConfiguration(configuration)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The activity's inflater is used rather than the one passed in. With no activity, root is
        // null and the next line throws.
        val root = activity?.layoutInflater?.inflate(R.layout.gallero_sdk_fragment_generic_text_camera, container, false)

        genericTextCameraView = root?.findViewById<TextDataScannerView>(R.id.genericTextCameraView)!!
        // The view gets the same recognizer instance that applyConfiguration configures below.
        genericTextCameraView.genericTextRecognizer = genericTextRecognizer

        applyConfiguration(genericTextRecognizer)

        return root
    }

    override fun onStart() {
        super.onStart()
        activity?.let {
            scannerNavigator.bind(it)
        }
        // The use case is handed over on every start, before resume, so the presenter already has
        // it when it resumes.
        textDataScannerPresenter.checkCameraPermissionUseCase = checkCameraPermissionUseCase
        textDataScannerPresenter.resume(genericTextCameraView)
    }

    override fun onStop() {
        super.onStop()
        textDataScannerPresenter.pause()
        scannerNavigator.unbind()
    }

    override fun getNavigator(): Navigator = scannerNavigator

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        when (requestCode) {
            PERMISSIONS_REQUEST_CAMERA -> {
                // Permissions are paired with results by index. For example, [CAMERA] with
                // [PERMISSION_GRANTED] gives a granted call, while a missing or denied CAMERA
                // entry gives a denied call.
                val permissionsWithResults = permissions.zip(grantResults.toList()).toMap()
                val cameraPermission = permissionsWithResults.filter { it.key == Manifest.permission.CAMERA }
                    .values
                    .firstOrNull { it == PackageManager.PERMISSION_GRANTED }
                if (cameraPermission != null) {
                    textDataScannerPresenter.cameraPermissionGranted()
                } else {
                    textDataScannerPresenter.cameraPermissionDenied()
                }
            }
        }
    }

    private fun setConfiguration(configuration: Map<String, Any>) {
        configurationHelper.setConfiguration(configuration)
    }

    private fun applyConfiguration(genericTextRecognizer: GenericTextRecognizer) {
        // Every parameter is passed to the helper, not just the ones present in the arguments.
        // context!! throws if the fragment is detached.
        TextDataScannerConfigurationParams.values().forEach {
            configurationHelper.applyConfigurationValue(it, textDataScannerPresenter, genericTextCameraView,
                    genericTextRecognizer, context!!)
        }
    }

    fun requestCameraPermission() {
        // The request is only made while attached to an activity, and the answer returns through
        // onRequestPermissionsResult with code 2726.
        activity?.let {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), PERMISSIONS_REQUEST_CAMERA)
        }
    }
}
