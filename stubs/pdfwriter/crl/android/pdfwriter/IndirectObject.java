// Stand-in for the Android PDF writer's IndirectObject (that writer is not served; written from its callers
// in crl.android.pdfwriter): a numbered object "N 0 obj" of a PDF, a dictionary with an optional stream.
package crl.android.pdfwriter;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class IndirectObject {

    private final int mNumber;
    private final StringBuilder mDictionary = new StringBuilder();
    private XObjectImage mImage;
    private byte[] mStream;

    IndirectObject(final int number) {
        mNumber = number;
    }

    public void addDictionaryContent(final String content) {
        mDictionary.append(content);
    }

    /** The image writes this object's stream; its dictionary content gives the /Length. */
    public void addStreamContent(final XObjectImage image) {
        mImage = image;
    }

    /** A stream of text, such as a page's content; adds its /Length. */
    void addStreamContent(final String content) {
        mStream = content.getBytes(StandardCharsets.US_ASCII);
        addDictionaryContent(" /Length " + mStream.length + "\n");
    }

    int getNumber() {
        return mNumber;
    }

    String reference() {
        return mNumber + " 0 R";
    }

    void write(final OutputStream out) throws IOException {
        out.write(ascii(mNumber + " 0 obj\n<<\n" + mDictionary + ">>\n"));
        if (mImage != null || mStream != null) {
            out.write(ascii("stream\n"));
            if (mImage != null) {
                mImage.writeStream(out);
            } else {
                out.write(mStream);
            }
            out.write(ascii("\nendstream\n"));
        }
        out.write(ascii("endobj\n"));
    }

    static byte[] ascii(final String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }
}
