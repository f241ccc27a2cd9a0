/*
 * Hosts the multiple-objects detector fragment and ends the Activity with a result code for its
 * caller. On first creation it reads an optional configuration Bundle from the launching Intent,
 * turns it into a map, and hands the map to the subclass's createFragment. After recreation it
 * finds the restored fragment again by the same tag. The cancel, license and save methods each set
 * a result and then finish, and requestCameraPermission passes straight to the fragment.
 */
package io.gallero.sdk.ui.view.multiple_objects

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import io.gallero.sdk.ui.multipleobjects.R
import io.gallero.sdk.ui.view.base.BaseActivity
import io.gallero.sdk.ui.view.multiple_objects.configuration.MultipleObjectsDetectorConfigurationParams
import java.io.Serializable

/**
 * Base Activity which hosts the Multiple Objects Detector view.
 */
abstract class BaseMultipleObjectsDetectorActivity : BaseActivity() {

    /**
     * Assigned in onCreate on both branches, so calling requestCameraPermission before onCreate
     * throws for an uninitialized lateinit.
     */
    private lateinit var fragment: BaseMultipleObjectsDetectorFragment

    /**
     * The map holds only keys that match a MultipleObjectsDetectorConfigurationParams entry, and
     * it is empty when no Bundle was sent.
     */
    abstract fun createFragment(scannerConfiguration: Map<String, Serializable>): BaseMultipleObjectsDetectorFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.gallero_sdk_activity_multipleobjects)

        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself, so adding another would duplicate it.
        if (savedInstanceState == null) {
            val scannerConfigurationBundle =
                    if (intent.hasExtra(MULTIPLE_OBJECTS_DETECTOR_CUSTOM_CONFIGURATION))
                        intent.getBundleExtra(MULTIPLE_OBJECTS_DETECTOR_CUSTOM_CONFIGURATION)!!
                    else
                        null
            val scannerConfiguration: Map<String, Serializable> =
                    if (scannerConfigurationBundle != null) {
                        //get all keys contained in the Bundle
                        val scannerConfigurationParams = MultipleObjectsDetectorConfigurationParams.values().filter {
                            scannerConfigurationBundle.containsKey(it.key)
                        }
                        //get all data and insert to Map<String, Serializable>
                        val map = HashMap<String, Serializable>()
                        // Bundle keys that match no enum key are dropped, so a Bundle with one
                        // known key and one unknown key yields a one-entry map. Each matched key
                        // must hold a non-null Serializable, or the !! throws.
                        scannerConfigurationParams.forEach { map[it.key] = scannerConfigurationBundle.getSerializable(it.key)!! }
                        map
                    } else mutableMapOf()
            fragment = createFragment(scannerConfiguration)

            // This tag must equal the one looked up in the else branch.
            addFragment(R.id.fragmentContainer, fragment, "MultipleObjectsDetectorFragmentTAG")
        } else {
            fragment =
                    supportFragmentManager.findFragmentByTag("MultipleObjectsDetectorFragmentTAG") as BaseMultipleObjectsDetectorFragment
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

    fun requestCameraPermission() {
        fragment.requestCameraPermission()
    }

    /**
     * Copies snappedObjects into an array under SNAPPED_OBJECTS_EXTRA and returns it with
     * RESULT_OK.
     */
    fun saveAndCloseSnapping(data: MultipleObjectsDetectorPresenter.Companion.SaveAndFinishSnapping) {
        val intent = Intent()
        intent.putExtra(SNAPPED_OBJECTS_EXTRA, data.snappedObjects.toTypedArray())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        const val SNAPPED_OBJECTS_EXTRA = "SNAPPED_OBJECTS_EXTRA"
        /**
         * A custom code, distinct from RESULT_OK (-1) and RESULT_CANCELED (0).
         */
        const val RESULT_LICENSE_INVALID = 502

        // a bundle will be attached to the extra data of the Intent
        const val MULTIPLE_OBJECTS_DETECTOR_CUSTOM_CONFIGURATION = "MULTIPLE_OBJECTS_DETECTOR_CUSTOM_CONFIGURATION"
    }
}
