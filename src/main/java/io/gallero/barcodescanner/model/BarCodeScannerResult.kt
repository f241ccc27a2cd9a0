package io.gallero.barcodescanner.model

/**
 * Pairs the outcome flag with the list of decoded barcodes.
 */
class BarCodeScannerResult(val success: Boolean, val detectedBarCodes: List<BarCodeItem>)
