/*
 * Ties a barcode camera fragment's lifecycle to its presenter and navigator. onStart creates the
 * beep player when the configuration enables it, binds the navigator to the host activity, gives
 * the presenter the injected permission use case and resumes it with barcodeCameraView. onStop
 * undoes these steps in turn. The injected fields and barcodeCameraView must be set before onStart
 * runs. Camera permission results are turned into a granted or denied call on the presenter.
 */
package io.gallero.sdk.ui.view.barcode

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.media.MediaPlayer

import io.gallero.sdk.ui.barcode.R
import io.gallero.sdk.ui.utils.navigator.Navigable
import io.gallero.sdk.ui.utils.navigator.Navigator
import io.gallero.sdk.ui.utils.navigator.NodeNavigator
import io.gallero.sdk.ui.view.barcode.configuration.BarcodeCameraConfigurationHelper
import io.gallero.sdk.ui.view.base.BaseFragment
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase

import javax.inject.Inject

abstract class BaseBarcodeCameraFragment : BaseFragment(), Navigable {

    companion object {
        const val PERMISSIONS_REQUEST_CAMERA = 2728
        const val TAG = "BarcodeCameraFragmentTAG"
    }

    protected var mediaPlayer: MediaPlayer? = null

    lateinit var barcodeCameraView: BarcodeCameraView

    @Inject
    lateinit var barcodeCameraPresenter: BarcodeCameraPresenter

    @Inject
    lateinit var checkCameraPermissionUseCase: CheckCameraPermissionUseCase

    protected val barcodeCameraConfigurationHelper = BarcodeCameraConfigurationHelper()

    /**
     * Made once, when the fragment is constructed, so the same navigator is bound and unbound on
     * every start and stop.
     */
    private val navigator: NodeNavigator<out Activity> = createNavigator()

    private var barcodeCameraConfiguration: Map<String, Any> = HashMap()

    abstract fun createNavigator(): NodeNavigator<out Activity>

    /**
     * Nothing is requested while the fragment is detached; the answer comes back through
     * onRequestPermissionsResult with code 2728.
     */
    fun requestCameraPermission() {
        activity?.let {
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                PERMISSIONS_REQUEST_CAMERA
            )
        }
    }

    /**
     * The helper keeps these settings; isPlaySuccessBeep is read from it in onStart and onStop.
     */
    protected fun setConfiguration(map: Map<String, Any>) {
        barcodeCameraConfigurationHelper.setConfiguration(map)
    }

    override fun onStart() {
        super.onStart()
        if (barcodeCameraConfigurationHelper.isPlaySuccessBeep) {
            mediaPlayer = MediaPlayer.create(context, R.raw.bleep)
        }
        activity?.let { navigator.bind(it) }
        // The presenter needs the use case before resume, which may check the permission.
        barcodeCameraPresenter.checkCameraPermissionUseCase = checkCameraPermissionUseCase
        barcodeCameraPresenter.resume(barcodeCameraView)
    }

    override fun onStop() {
        super.onStop()
        if (barcodeCameraConfigurationHelper.isPlaySuccessBeep) {
            mediaPlayer?.release()
            mediaPlayer = null
        }
        barcodeCameraPresenter.pause()
        navigator.unbind()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            PERMISSIONS_REQUEST_CAMERA -> {
                // Pairs each permission with its grant result, for example [CAMERA] with
                // [PERMISSION_GRANTED] counts as granted; empty arrays from an interrupted request
                // leave nothing, so the result is denied.
                val permissionList = requestCode.let {
                    permissions.zip(grantResults.asList()).toMap()
                }.filter { it.key == Manifest.permission.CAMERA }

                val hasPermission = permissionList.values.firstOrNull { it == PackageManager.PERMISSION_GRANTED } != null

                if (hasPermission) {
                    barcodeCameraPresenter.cameraPermissionGranted()
                } else {
                    barcodeCameraPresenter.cameraPermissionDenied()
                }
            }
        }
    }

    override fun getNavigator(): Navigator = navigator
}
