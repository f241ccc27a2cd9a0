// Stand-in for the Gallero MRZ engine (the maker's, not served): it recognizes no machine readable zone in images
// (every recognize* call reports nothing, null), and parses MRZ strings for real: the ICAO 9303 layouts TD1 (3 x 30),
// TD2 (2 x 36) and TD3 (passports, 2 x 44), with their check digits; dates as dd.MM.yy, as the NFC passport screen reads them.
package io.gallero.mrzscanner

import android.graphics.Bitmap
import android.graphics.Rect
import io.gallero.mrzscanner.model.MRZDocumentType
import io.gallero.mrzscanner.model.MRZField
import io.gallero.mrzscanner.model.MRZFieldName
import io.gallero.mrzscanner.model.MRZFieldName.*
import io.gallero.mrzscanner.model.MRZRecognitionResult
import io.gallero.mrzscanner.model.MRZTextRecognitionResult

class MRZRecognizer(blobsDirectoryPath: String, cascadeFilePath: String) {

    fun recognizeMRZ(nv21: ByteArray, width: Int, height: Int, rotation: Int): MRZRecognitionResult? = null

    fun recognizeMRZJPEG(image: ByteArray, width: Int, height: Int, rotation: Int): MRZRecognitionResult? = null

    fun recognizeMRZBGR(bgr: ByteArray, width: Int, height: Int, rotation: Int): MRZRecognitionResult? = null

    fun recognizeMRZBitmap(bitmap: Bitmap, rotation: Int): MRZRecognitionResult? = null

    fun recognizeInAreaNV21(nv21: ByteArray, width: Int, height: Int, rotation: Int, finderRect: Rect, detectMRZ: Boolean): MRZRecognitionResult? = null

    fun recognizeMRZInAreaJPEG(image: ByteArray, width: Int, height: Int, rotation: Int, finderRect: Rect, detectMRZ: Boolean): MRZRecognitionResult? = null

    /**
     * Parses a machine readable zone given as lines, or as one string of the lines' characters.
     *
     * @return its fields and check digits, or null if it has none of the known layouts.
     */
    fun parseMRZString(mrzString: String): MRZRecognitionResult? {
        val text = mrzString.trim().uppercase()
        val layout = LAYOUTS.firstOrNull { layout ->
            val lines = text.lines().map { it.trim() }
            (lines.size == layout.lines && lines.all { it.length == layout.length }) ||
                (lines.size == 1 && text.length == layout.lines * layout.length)
        } ?: return null
        val lines = text.filterNot { it.isWhitespace() }.chunked(layout.length)
        if (lines.any { line -> line.any { it != '<' && !it.isLetterOrDigit() } }) return null

        val fields = mutableListOf<MRZField>()
        for ((name, line, start, end) in layout.fields) {
            val value = lines[line].substring(start, end)
            if (name == LastName) {
                val names = value.split("<<", limit = 2)
                fields += MRZField(LastName, clean(names[0]), 0.0)
                fields += MRZField(FirstName, clean(names.getOrElse(1) { "" }), 0.0)
            } else if ((name == DateOfBirth || name == DateOfExpiry) && value.all { it.isDigit() }) {
                fields += MRZField(name, "${value.substring(4, 6)}.${value.substring(2, 4)}.${value.substring(0, 2)}", 0.0)
            } else {
                fields += MRZField(name, clean(value), 0.0)
            }
        }
        var valid = 0
        for (check in layout.checks) {
            val digit = lines[check.line][check.position]
            val data = check.data.joinToString("") { (line, start, end) -> lines[line].substring(start, end) }
            fields += MRZField(check.name, digit.toString(), 0.0)
            if (digit == checkDigit(data)) valid++
        }
        return MRZRecognitionResult(
            recognitionSuccessful = valid == layout.checks.size,
            documentType = layout.type,
            fields = fields,
            checkDigitsCount = layout.checks.size,
            validCheckDigitsCount = valid,
            recognizedMRZLines = lines.map { MRZTextRecognitionResult(it, 0.0) }
        )
    }

    private data class Field(val name: MRZFieldName, val line: Int, val start: Int, val end: Int)

    private data class Range(val line: Int, val start: Int, val end: Int)

    private class Check(val name: MRZFieldName, val line: Int, val position: Int, vararg val data: Range)

    private class Layout(val type: MRZDocumentType, val lines: Int, val length: Int, val fields: List<Field>, val checks: List<Check>)

    private companion object {
        /** Line 1 of TD2 and TD3: document code, issuing state, names. */
        fun header(length: Int) = listOf(Field(DocumentType, 0, 0, 2), Field(IssuingStateOrOrganization, 0, 2, 5), Field(LastName, 0, 5, length))

        /** Line 2 of TD2 and TD3 up to the date of expiry's check digit. */
        val travelLine2 = listOf(
            Field(DocumentCode, 1, 0, 9), Field(Nationality, 1, 10, 13), Field(DateOfBirth, 1, 13, 19),
            Field(Gender, 1, 20, 21), Field(DateOfExpiry, 1, 21, 27)
        )
        val travelChecks = listOf(
            Check(CheckDigitDocumentCode, 1, 9, Range(1, 0, 9)),
            Check(CheckDigitDateOfBirth, 1, 19, Range(1, 13, 19)),
            Check(CheckDigitDateOfExpiry, 1, 27, Range(1, 21, 27))
        )

        val LAYOUTS = listOf(
            Layout(
                MRZDocumentType.Passport, 2, 44, header(44) + travelLine2 + Field(PersonalNumber, 1, 28, 42),
                travelChecks + Check(CheckDigitPersonalNumber, 1, 42, Range(1, 28, 42)) +
                    Check(CheckDigitGeneral, 1, 43, Range(1, 0, 10), Range(1, 13, 20), Range(1, 21, 43))
            ),
            Layout(
                MRZDocumentType.TravelDocument, 2, 36, header(36) + travelLine2 + Field(OptionalData, 1, 28, 35),
                travelChecks + Check(CheckDigitGeneral, 1, 35, Range(1, 0, 10), Range(1, 13, 20), Range(1, 21, 35))
            ),
            Layout(
                MRZDocumentType.IDCard, 3, 30,
                listOf(
                    Field(DocumentType, 0, 0, 2), Field(IssuingStateOrOrganization, 0, 2, 5), Field(DocumentCode, 0, 5, 14),
                    Field(OptionalData, 0, 15, 30), Field(DateOfBirth, 1, 0, 6), Field(Gender, 1, 7, 8),
                    Field(DateOfExpiry, 1, 8, 14), Field(Nationality, 1, 15, 18), Field(LastName, 2, 0, 30)
                ),
                listOf(
                    Check(CheckDigitDocumentCode, 0, 14, Range(0, 5, 14)),
                    Check(CheckDigitDateOfBirth, 1, 6, Range(1, 0, 6)),
                    Check(CheckDigitDateOfExpiry, 1, 14, Range(1, 8, 14)),
                    Check(CheckDigitGeneral, 1, 29, Range(0, 5, 30), Range(1, 0, 7), Range(1, 8, 15), Range(1, 18, 29))
                )
            )
        )

        fun clean(value: String) = value.replace('<', ' ').trim().replace(Regex(" +"), " ")

        /** ICAO 9303 check digit: weights 7, 3, 1; digits count as themselves, A-Z as 10-35, '<' as 0. */
        fun checkDigit(data: String): Char {
            val weights = intArrayOf(7, 3, 1)
            val sum = data.withIndex().sumOf { (i, c) ->
                val value = when (c) {
                    in '0'..'9' -> c - '0'
                    in 'A'..'Z' -> c - 'A' + 10
                    else -> 0
                }
                value * weights[i % 3]
            }
            return '0' + sum % 10
        }
    }
}
