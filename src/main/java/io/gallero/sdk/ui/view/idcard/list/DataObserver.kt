package io.gallero.sdk.ui.view.idcard.list

import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the newest fields, which come first in the list, in sight.
 */
class DataObserver(private val recyclerView: RecyclerView) : RecyclerView.AdapterDataObserver() {
    /**
     * Any insertion, wherever it lands, scrolls back to the top.
     */
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        recyclerView.scrollToPosition(0)
    }
}
