package io.gallero.sdk.ui.view.idcard.list

import androidx.recyclerview.widget.DiffUtil
import io.gallero.sdk.idcardscanner.IdScanResult

/**
 * A field is the same item when its type is; its contents are the same when its text and confidence are.
 */
class IdCardFieldDiffCallback : DiffUtil.ItemCallback<IdScanResult.Field>() {
    /**
     * One row per field type. A new result for the same type updates that row.
     */
    override fun areItemsTheSame(oldItem: IdScanResult.Field, newItem: IdScanResult.Field) = oldItem.type == newItem.type

    /**
     * A change in confidence alone is enough to rebind the row.
     */
    override fun areContentsTheSame(oldItem: IdScanResult.Field, newItem: IdScanResult.Field) =
        oldItem.text == newItem.text && oldItem.textConfidence == newItem.textConfidence
}
