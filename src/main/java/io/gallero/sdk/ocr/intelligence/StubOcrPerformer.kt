/*
 * Returns an empty result with an empty Document and no pages instead of running OCR.
 */
package io.gallero.sdk.ocr.intelligence

import io.gallero.sap.SapManager
import io.gallero.sap.SdkFeature
import io.gallero.sdk.entity.Document
import io.gallero.sdk.ocr.process.OcrPerformer
import io.gallero.sdk.ocr.process.OcrResult
import java.io.IOException

class StubOcrPerformer internal constructor(
        private val sapManager: SapManager? = null
) : OcrPerformer {
    @Throws(IOException::class)
    override fun recognize(): OcrResult {
        // The license check runs only when a manager is given, and its result is ignored.
        sapManager?.checkLicenseStatus(SdkFeature.OCR)
        return OcrResult(Document(), null, ArrayList())
    }
}
