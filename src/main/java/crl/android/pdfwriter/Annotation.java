/*
 * Builds a PDF text annotation. The constructor asks the owning document for a new indirect
 * object, registers it, and fills its dictionary with the rectangle and the escaped text.
 * getIndirectObject hands that object to whatever links the annotation into a page.
 */
package crl.android.pdfwriter;

import android.graphics.Rect;

public class Annotation {

    protected String mText;
    protected Rect mRect;
    protected PDFDocument mDocument;
    protected IndirectObject mIndirectObject;

    /**
     * Constructor
     *
     * @param text                  the annotation text
     * @param rect                  the annotation location
     * @param document the document it belongs to
     */
    public Annotation(final String text, final Rect rect, final PDFDocument document) {
        mText = text;
        mRect = rect;
        mDocument = document;
        mIndirectObject = mDocument.newIndirectObject();
        mDocument.includeIndirectObject(mIndirectObject);
        // Backslashes are escaped before parentheses so that the escapes inserted for parentheses
        // are not doubled: a(b) becomes a\(b\). A null text is written as the word null, via
        // String.valueOf. Rect.flattenToString gives left, top, right and bottom separated by
        // spaces, which fits inside the PDF array brackets.
        final String itemText = " /Type /Annot\n" +
                                " /Subtype /Text\n" +
                                " /Rect [" + mRect.flattenToString() + "]\n" +
                                " /Contents (" + String.valueOf(mText).replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ")\n";
        mIndirectObject.addDictionaryContent(itemText);
    }

    public IndirectObject getIndirectObject() {
        return mIndirectObject;
    }
}
