package io.gallero.tiffwriter.model;

/**
 * How the TIFF writer stores the pages: as they are, or binarized (1 bit per pixel).
 */
public class TIFFImageWriterParameters {
    private final boolean binarized;

    public TIFFImageWriterParameters(boolean binarized) {
        this.binarized = binarized;
    }

    public boolean isBinarized() {
        return binarized;
    }

    public static TIFFImageWriterParameters defaultParameters() {
        return new TIFFImageWriterParameters(false);
    }

    public static TIFFImageWriterParameters defaultParametersForBinaryImages() {
        return new TIFFImageWriterParameters(true);
    }
}
