/*
 * Launches the multiple-object detector screen and decodes what it returns. newIntent copies each
 * configuration entry into a Bundle stored under a private extra key. createFragment passes a
 * configuration map to MultipleObjectsDetectorFragment, and parseActivityResult reads the captured
 * pages back from a result Intent. The activity also exposes a Dagger SDKUIComponent through
 * HasComponent, which the fragment looks up in its onCreate.
 */
package io.gallero.sdk.ui.view.multiple_objects

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import io.gallero.sdk.GalleroSDK
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.ui.di.HasComponent
import io.gallero.sdk.ui.di.components.DaggerSDKUIComponent
import io.gallero.sdk.ui.di.components.SDKUIComponent
import io.gallero.sdk.ui.di.modules.RXModule
import io.gallero.sdk.ui.view.multiple_objects.configuration.MultipleObjectsDetectorConfiguration
import java.io.Serializable

class MultipleObjectsDetectorActivity : BaseMultipleObjectsDetectorActivity(), HasComponent<SDKUIComponent> {

    companion object {

        private const val MULTIPLE_OBJECTS_DETECTOR_CUSTOM_CONFIGURATION = "MULTIPLE_OBJECTS_DETECTOR_CUSTOM_CONFIGURATION"

        /**
         * parseActivityResult only finds pages that were stored as a Parcelable array under this
         * key.
         */
        private const val SNAPPED_OBJECTS_EXTRA = "SNAPPED_OBJECTS_EXTRA"

        /**
         * Result license is invalid
         */
        const val RESULT_LICENSE_INVALID = 502

        /**
         * This function provides Intent which should be used to start MultipleObjectsDetectorActivity.
         *
         * @param [context]
         * @param [multipleObjectsDetectorConfiguration]
         *
         * @return [Intent] which should be used to start [MultipleObjectsDetectorActivity].
         */
        @JvmStatic
        fun newIntent(context: Context, multipleObjectsDetectorConfiguration: MultipleObjectsDetectorConfiguration): Intent {
            val intent = Intent(context, MultipleObjectsDetectorActivity::class.java)
            val bundle = Bundle()
            val customConfigurations = multipleObjectsDetectorConfiguration.cameraConfiguration
            // Each value is stored as a Serializable under its own key. An empty configuration
            // still attaches an empty bundle to the Intent.
            for (entry in customConfigurations.entries)
                bundle.putSerializable(entry.key, entry.value)

            intent.putExtra(MULTIPLE_OBJECTS_DETECTOR_CUSTOM_CONFIGURATION, bundle)
            return intent
        }

        /**
         * This function parses the Intent result from the MultipleObjectsDetectorActivity and provides List[Page].
         *
         * @param [data]
         *
         * @return [List<Page>]: pages of the documents in the MultipleObjectsDetector
         */
        @JvmStatic
        fun parseActivityResult(data: Intent?): List<Page> {
            // A null Intent or a missing extra gives an empty list. Each element is cast to Page,
            // so any other Parcelable in the array throws ClassCastException.
            return data?.getParcelableArrayExtra(SNAPPED_OBJECTS_EXTRA)?.map { it as Page }?.toList()
                    ?: emptyList()
        }
    }

    override fun createFragment(scannerConfiguration: Map<String, Serializable>): BaseMultipleObjectsDetectorFragment {
        return MultipleObjectsDetectorFragment.newInstance(scannerConfiguration)
    }

    /**
     * Built on first access and then reused for this activity instance. Each build wraps a newly
     * created GalleroSDK for the application.
     */
    override val component: SDKUIComponent by lazy {
        DaggerSDKUIComponent.builder()
                .rXModule(RXModule())
                .sdkComponent(GalleroSDK(application).sdkComponent)
                .build()
    }
}
