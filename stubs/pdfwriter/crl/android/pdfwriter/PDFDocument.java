// Stand-in for the Android PDF writer's PDFDocument (that writer is not served; written from its callers
// in crl.android.pdfwriter): holds the indirect objects, puts an image with its annotations on a page, and
// writes the whole out as a PDF (header, objects, catalog, page tree, cross-reference table, trailer).
package crl.android.pdfwriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PDFDocument {

    private final List<IndirectObject> mObjects = new ArrayList<>();
    private final StringBuilder mKids = new StringBuilder();
    private final IndirectObject mCatalog;
    private final IndirectObject mPages;
    private int mObjectCount = 0;
    private int mPageCount = 0;

    public PDFDocument() {
        mCatalog = newIndirectObject();
        includeIndirectObject(mCatalog);
        // the page tree is written out last, when its pages are known
        mPages = newIndirectObject();
        mCatalog.addDictionaryContent(" /Type /Catalog\n /Pages " + mPages.reference() + "\n");
    }

    /** A new object with the next number; it is written out once included. */
    public IndirectObject newIndirectObject() {
        return new IndirectObject(++mObjectCount);
    }

    public void includeIndirectObject(final IndirectObject object) {
        mObjects.add(object);
    }

    /** Adds a page of the image's size (one point a pixel) that shows the image, with the annotations on it. */
    public void addPage(final XObjectImage image, final Annotation... annotations) {
        image.appendToDocument();
        final IndirectObject content = newIndirectObject();
        includeIndirectObject(content);
        content.addStreamContent("q " + image.mWidth + " 0 0 " + image.mHeight + " 0 0 cm " + image.mName + " Do Q\n");
        final StringBuilder annots = new StringBuilder();
        for (final Annotation annotation : annotations) {
            annots.append(annotation.getIndirectObject().reference()).append(' ');
        }
        final IndirectObject page = newIndirectObject();
        includeIndirectObject(page);
        page.addDictionaryContent(" /Type /Page\n" +
                                  " /Parent " + mPages.reference() + "\n" +
                                  " /MediaBox [0 0 " + image.mWidth + " " + image.mHeight + "]\n" +
                                  " /Resources << /XObject << " + image.mName + " " + image.mIndirectObject.reference() + " >> >>\n" +
                                  " /Contents " + content.reference() + "\n" +
                                  " /Annots [" + annots + "]\n");
        mKids.append(page.reference()).append(' ');
        mPageCount++;
    }

    public void write(final OutputStream out) throws IOException {
        final IndirectObject pages = new IndirectObject(mPages.getNumber());
        pages.addDictionaryContent(" /Type /Pages\n /Kids [" + mKids + "]\n /Count " + mPageCount + "\n");
        final List<IndirectObject> objects = new ArrayList<>(mObjects);
        objects.add(pages);

        final ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        pdf.write(IndirectObject.ascii("%PDF-1.4\n"));
        pdf.write(new byte[] {'%', (byte) 0xe2, (byte) 0xe3, (byte) 0xcf, (byte) 0xd3, '\n'});
        final int[] offsets = new int[mObjectCount + 1];
        for (final IndirectObject object : objects) {
            offsets[object.getNumber()] = pdf.size();
            object.write(pdf);
        }
        final int xref = pdf.size();
        final StringBuilder table = new StringBuilder("xref\n0 " + offsets.length + "\n0000000000 65535 f \n");
        for (int i = 1; i < offsets.length; i++) {
            table.append(offsets[i] > 0 ? String.format("%010d 00000 n \n", offsets[i]) : "0000000000 65535 f \n");
        }
        table.append("trailer\n<<\n /Size " + offsets.length + "\n /Root " + mCatalog.reference() + "\n>>\n" +
                     "startxref\n" + xref + "\n%%EOF\n");
        pdf.write(IndirectObject.ascii(table.toString()));
        pdf.writeTo(out);
    }
}
