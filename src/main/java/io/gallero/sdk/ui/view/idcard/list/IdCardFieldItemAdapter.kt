/*
 * Binds ID card scan fields to list rows. Each row shows the field's image, its text, a translated
 * or raw type name and a confidence badge. Row colors are set once when a holder is created;
 * texts, icons and the badge tint are reset on every bind. The configuration is fetched from the
 * provider each time it is needed. ListAdapter with IdCardFieldDiffCallback decides which rows
 * rebind when a new list is submitted.
 */
package io.gallero.sdk.ui.view.idcard.list

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import io.gallero.sdk.idcardscanner.IdScanResult
import io.gallero.sdk.ui.idcard.R
import javax.inject.Provider
import kotlin.math.roundToInt

class IdCardFieldItemAdapter(
    private val context: Context,
    private val configProvider: Provider<IdCardFieldListView.Configuration>
) : ListAdapter<IdScanResult.Field, IdCardItemViewHolder>(IdCardFieldDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IdCardItemViewHolder {
        return LayoutInflater.from(context)
            .inflate(R.layout.gallero_sdk_id_card_field_item, parent, false)
            .let { IdCardItemViewHolder(it) }.apply {
                // The type label and the image background reuse the primary color's RGB with fixed
                // alphas of 180 and 100 out of 255.
                val primaryColor = configProvider.get().primaryColor
                this.value.setTextColor(primaryColor)
                this.type.setTextColor(
                    Color.argb(
                        TYPE_TITLE_FIELD_ALPHA,
                        Color.red(primaryColor),
                        Color.green(primaryColor),
                        Color.blue(primaryColor)
                    )
                )
                this.image.backgroundTintList = ColorStateList.valueOf(
                    Color.argb(
                        IMAGE_ID_CARD_FIELD_ALPHA,
                        Color.red(primaryColor),
                        Color.green(primaryColor),
                        Color.blue(primaryColor)
                    )
                )
                val confidenceColor = configProvider.get().fieldConfidenceTextColor
                this.confidenceImage.imageTintList = ColorStateList.valueOf(confidenceColor)
                this.confidence.setTextColor(confidenceColor)
            }

    }

    override fun onBindViewHolder(holder: IdCardItemViewHolder, position: Int) {
        val item = getItem(position)

        holder.image.setImageBitmap(item.visualSource)
        holder.value.text = item.text
        // Falls back to the enum name when customTranslationMap has no entry for the type.
        holder.type.text = configProvider.get().customTranslationMap[item.type] ?: item.type.name

        // Photo and signature rows count as fully confident (1). A pseudonym counts as 1 when its
        // text is non-blank and 0 otherwise. Every other type uses the recognizer's
        // textConfidence.
        val isImage = listOf(IdScanResult.Field.Type.Signature, IdScanResult.Field.Type.Photo).contains(item.type)
        val confidence = if (isImage) {
            1f
        } else if (item.type == IdScanResult.Field.Type.Pseudonym) {
            if (item.text.isNullOrBlank()) 0f else 1f
        } else {
            item.textConfidence
        }
        // Cleared first because recycled holders keep their old text; only the numeric branch
        // below fills it again.
        holder.confidence.text = ""

        // Branches are checked in order. Images show a check icon and the image title in place of
        // the value. A confidence of exactly 0 shows a cross. Anything else shows a rounded
        // percentage with the icon hidden, e.g. 0.876 becomes 88. Visibility is set in every
        // branch, so recycled rows never keep a stale icon.
        when {
            isImage -> {
                holder.value.text = configProvider.get().imageTitle
                holder.confidenceImage.visibility = View.VISIBLE
                holder.confidenceImage.setImageResource(R.drawable.id_card_scanner_checked)
            }

            confidence == 0f -> {
                holder.confidenceImage.visibility = View.VISIBLE
                holder.confidenceImage.setImageResource(R.drawable.id_card_scanner_crossed)
            }

            else -> {
                holder.confidence.text = (confidence * 100).roundToInt().toString()
                holder.confidenceImage.visibility = View.GONE
            }
        }

        val configuration = configProvider.get()
        // The comparisons are strict, so exactly 0.9 gets the moderate tint and exactly 0.5 gets
        // the low tint. Images and non-blank pseudonyms (1) always get the high tint.
        holder.confidenceLayout.backgroundTintList = when {
            confidence > IIdCardFieldListView.HIGH_CONFIDENCE_VALUE ->
                ColorStateList.valueOf(configuration.fieldConfidenceHighColor)

            confidence > IIdCardFieldListView.MODERATE_CONFIDENCE_VALUE ->
                ColorStateList.valueOf(configuration.fieldConfidenceModerateColor)

            else -> ColorStateList.valueOf(configuration.fieldConfidenceLowColor)
        }
    }

    companion object {
        private const val TYPE_TITLE_FIELD_ALPHA = 180
        private const val IMAGE_ID_CARD_FIELD_ALPHA = 100
    }
}
