/*
 * Declares the contract for a view that lists scanned barcodes. Its State carries the item list as
 * a BehaviorProcessor, and Listener receives the user's actions. NULL gives a do-nothing listener.
 */
package io.gallero.sdk.ui.view.barcode.batch

import io.reactivex.processors.BehaviorProcessor
import io.gallero.sdk.barcode.entity.BarcodeItem
import io.gallero.sdk.ui.utils.StatelessView

interface IBatchBarcodeListView : StatelessView<IBatchBarcodeListView.State> {
    /**
     * A BehaviorProcessor replays its latest list to each new subscriber, and it starts with an
     * empty list, so subscribers get a value at once.
     */
    data class State(val barcodes: BehaviorProcessor<List<BarcodeItem>> = BehaviorProcessor.createDefault(emptyList())) {
        companion object {
            /**
             * This getter builds a new State on every read, so each caller gets its own processor
             * and none is shared.
             */
            val DEFAULT: State get() {
                return State()
            }
        }
    }

    interface Listener {
        fun submitButtonClick()
        fun deleteScannedBarcode(barcodeItem: BarcodeItem)
        fun clearClick()
        fun detailsOpened()
        fun detailsClosed()

        companion object {
            // A no-op listener, usable as a default so callers never need to check for null.
            val NULL = object : Listener {
                override fun submitButtonClick() {
                }

                override fun deleteScannedBarcode(barcodeItem: BarcodeItem) {
                }

                override fun clearClick() {
                }

                override fun detailsOpened() {
                }

                override fun detailsClosed() {
                }
            }
        }
    }


    fun setListener(listener: Listener)
}
