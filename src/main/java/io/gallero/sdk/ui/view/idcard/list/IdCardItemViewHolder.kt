package io.gallero.sdk.ui.view.idcard.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.gallero.sdk.ui.idcard.R

/**
 * Holds the views of one scanned field in the list.
 */
class IdCardItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Views are looked up once per holder. The item layout must have all six ids, or construction
     * throws on the null.
     */
    val image: ImageView = itemView.findViewById(R.id.id_card_field_image)
    val type: TextView = itemView.findViewById(R.id.id_card_field_type)
    val value: TextView = itemView.findViewById(R.id.id_card_field_value)
    val confidenceLayout: View = itemView.findViewById(R.id.id_card_field_confidence_layout)
    val confidence: TextView = itemView.findViewById(R.id.id_card_field_confidence)
    val confidenceImage: ImageView = itemView.findViewById(R.id.id_card_field_confidence_image)
}
