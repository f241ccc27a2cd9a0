// Stand-in for the Android PDF writer's XObjectImage (that writer is not served; written from its callers
// in crl.android.pdfwriter): an image XObject that a PDFDocument draws on a page.
package crl.android.pdfwriter;

import java.io.IOException;
import java.io.OutputStream;

public abstract class XObjectImage {

    public static final int BITSPERCOMPONENT = 8;
    public static final boolean INTERPOLATION = false;

    protected static int mImageCount = 0;

    protected PDFDocument mDocument;
    protected IndirectObject mIndirectObject;
    protected String mId;
    protected String mName;
    protected int mWidth;
    protected int mHeight;

    /** Puts the image's object (dictionary and stream) into its document. */
    public abstract void appendToDocument();

    /** Writes the image's stream bytes and returns how many were written. */
    public abstract long writeStream(OutputStream stream) throws IOException;
}
