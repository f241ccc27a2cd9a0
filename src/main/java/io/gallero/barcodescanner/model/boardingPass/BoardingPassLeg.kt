package io.gallero.barcodescanner.model.boardingPass

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A boarding pass leg.
 *
 * @param fields - fields present in the leg data.
 */
@Parcelize
data class BoardingPassLeg(var fields: List<BoardingPassLegField> = listOf()) : Parcelable
