package io.gallero.barcodescanner.model.boardingPass

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Represents a boarding pass leg field.
 *
 * @param type - the type of data represented by this field.
 * @param value - the textual value of the field.
 */
@Parcelize
data class BoardingPassLegField(var type: BoardingPassDocumentFieldType, var value: String = "") : Parcelable
