package io.gallero.sap;

/**
 * The SDK features a licence can enable; each has the code the licence engine knows it by.
 */
public enum SdkFeature {
    /**
     * Codes must stay unique: getByCode returns the first constant with a matching code.
     */
    NoSdkFeature(0),
    Barcode(1),
    MRZRecognition(2),
    EHICRecognition(3),
    PayformDetection(4),
    DisabilityCertRecognition(5),
    IdCardScanning(6),
    MultipleObjectsDetection(7),
    PDFCreation(8),
    OCR(9);

    private final int code;

    SdkFeature(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Unknown codes give NoSdkFeature, never null: 9 gives OCR, 10 gives NoSdkFeature.
     */
    public static SdkFeature getByCode(int code) {
        for (SdkFeature feature : values()) {
            if (feature.code == code) {
                return feature;
            }
        }
        return NoSdkFeature;
    }
}
