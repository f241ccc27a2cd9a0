package io.gallero.barcodescanner.model.boardingPass

import android.os.Parcelable
import io.gallero.barcodescanner.model.BarCodeFormattedResult
import kotlinx.parcelize.Parcelize

/** BoardingPass barcode value.
 *
 * @param numberOfLegs - number of legs encoded in this barcode.
 * @param name - passenger name.
 * @param electronicTicket -  indicates whether the boarding pass is an electronic ticket record.
 * @param securityData - reference to security data.
 * @param legs - an optional list of legs data associated with the boarding pass.
 */
@Parcelize
data class BoardingPassDocument(var numberOfLegs: Int = 0,
                                var name: String = "",
                                var electronicTicket: Boolean = false,
                                var securityData: String = "",
                                var legs: List<BoardingPassLeg>? = listOf()) : BarCodeFormattedResult(DOCUMENT_FORMAT), Parcelable {

    companion object {
        /**
         * Passed to the BarCodeFormattedResult constructor as this class's format tag, so changing
         * the string changes the tag that every boarding pass result carries.
         */
        const val DOCUMENT_FORMAT = "BoardingPass"
    }
}
