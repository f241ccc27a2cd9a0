/*
 * Embeds a JPEG file in a PDF as an image XObject without re-encoding it. The constructor records
 * the path, the file size and the pixel dimensions. appendToDocument later creates and registers
 * the indirect object with a /DCTDecode dictionary and hands this image over as its stream
 * content. writeStream copies the file bytes into an output stream. The /Length written is the
 * size measured at construction, so the file must not change between construction and writing.
 */
package crl.android.pdfwriter;

import android.graphics.BitmapRegionDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class JPGXObjectImage extends XObjectImage {

    private String path;
    private long objectSize;

    public JPGXObjectImage(final PDFDocument document, final String path) throws IOException {
        this.path = path;
        this.mDocument = document;
        this.mId = Indentifiers.generateId("" + System.currentTimeMillis());
        // The inherited counter is pre-incremented, so a counter at 0 gives the name /img1.
        this.mName = "/img" + (++mImageCount);
        // File.length() returns 0 for a missing file, and that 0 would later be written as /Length
        // 0.
        this.objectSize = new File(path).length();
        // The decoder is used only for width and height. A format it cannot decode makes
        // newInstance throw IOException, so construction fails before any PDF object exists.
        final BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(path, false);
        this.mWidth = decoder.getWidth();
        this.mHeight = decoder.getHeight();
    }

    public long getObjectSize() {
        return this.objectSize;
    }

    @Override
    public void appendToDocument() {
        this.mIndirectObject = mDocument.newIndirectObject();
        this.mDocument.includeIndirectObject(this.mIndirectObject);
        this.mIndirectObject.addStreamContent(this);
        final String contents = " /Type /XObject\n" +
                        " /Subtype /Image\n" +
                        " /Filter /DCTDecode\n" +
                        " /Width " + mWidth + "\n" +
                        " /Height " + mHeight + "\n" +
                        " /BitsPerComponent " + Integer.toString(BITSPERCOMPONENT) + "\n" +
                        " /Interpolate " + Boolean.toString(INTERPOLATION) + "\n" +
                        " /ColorSpace /DeviceRGB\n" +
                        " /Length " + this.objectSize + "\n";
        this.mIndirectObject.addDictionaryContent(contents);
    }

    public long writeStream(final OutputStream stream) throws IOException {
        FileInputStream in = null;

        try {
            in = new FileInputStream(this.path);
            // Copies the file in 15360-byte chunks until read returns -1. The value returned is
            // the size recorded at construction, not a count of the bytes actually copied.
            final byte[] buffer = new byte[15360];
            int length;
            while((length = in.read(buffer)) > -1) {
                stream.write(buffer, 0, length);
            }
        } finally {
            if (in != null) {
                in.close();
            }
        }
        return this.objectSize;
    }
}
