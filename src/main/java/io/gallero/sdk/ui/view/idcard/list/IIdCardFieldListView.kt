package io.gallero.sdk.ui.view.idcard.list

import io.reactivex.processors.BehaviorProcessor
import io.gallero.sdk.idcardscanner.IdScanResult
import io.gallero.sdk.ui.utils.StatelessView

/**
 * StatelessView, which renders list of [IdScanResult.Field] result elements.
 */
interface IIdCardFieldListView : StatelessView<IIdCardFieldListView.State> {

    /**
     * State with [IdScanResult.Field] elements.
     */
    data class State(
        val idCardFields: BehaviorProcessor<Map<IdScanResult.Field.Type, IdScanResult.Field>> =
            BehaviorProcessor.createDefault(emptyMap()),
        val scanningStep: BehaviorProcessor<ScanningStep> =
            BehaviorProcessor.createDefault(ScanningStep.NOT_READY),
        val averageConfidence: BehaviorProcessor<Double> =
            BehaviorProcessor.createDefault(0.0),
        val previousScannedType: BehaviorProcessor<IdScanResult.DocumentType> =
            BehaviorProcessor.createDefault(IdScanResult.DocumentType.Junk)
    ) {
        /**
         * This is a getter, not a stored value. Each access builds fresh processors, so two states
         * never share streams.
         */
        companion object {
            val DEFAULT: State
                get() = State()
        }
    }

    /**
     * Listener listens for user interactions of this view.
     */
    interface Listener {
        fun detailsOpened()
        fun detailsClosed()
        fun submitButtonClick()
        fun clearClick()

        companion object {
            // Every callback is a no-op. It can stand in until a real listener is set.
            val NULL = object : Listener {
                override fun detailsOpened() {}
                override fun detailsClosed() {}
                override fun submitButtonClick() {}
                override fun clearClick() {}
            }
        }
    }

    fun setListener(listener: Listener)

    /**
     * Represents the different steps involved in the scanning process.
     *
     * @property NOT_READY Initial state when scanning has not yet started.
     * @property INITIAL State when scanning starts.
     * @property SCANNING_FRONT State when front side of the document is being scanned.
     * @property FRONT_DONE State when front side scanning is complete.
     * @property SCANNING_BACK State when back side of the document is being scanned.
     * @property BACK_DONE State when back side scanning is complete.
     * @property ALL_DONE State when the entire scanning process is complete.
     */
    enum class ScanningStep {
        NOT_READY,
        INITIAL,
        SCANNING_FRONT,
        FRONT_DONE,
        SCANNING_BACK,
        BACK_DONE,
        ALL_DONE
    }

    /**
     * The adapter compares with a strict greater-than. A confidence above 0.9 is high and above
     * 0.5 is moderate. Anything else, including exactly 0.5 or 0.9, falls to the next lower band.
     */
    companion object {
        const val ZERO_CONFIDENCE_VALUE = 0.0
        const val MODERATE_CONFIDENCE_VALUE = 0.5
        const val HIGH_CONFIDENCE_VALUE = 0.9
    }
}
