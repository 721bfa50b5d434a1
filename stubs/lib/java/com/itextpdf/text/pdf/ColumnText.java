// Stand-in for iText 5's ColumnText, handing on to OpenPDF's ColumnText.
package com.itextpdf.text.pdf;

import com.itextpdf.text.DocumentException;

public class ColumnText extends com.lowagie.text.pdf.ColumnText {

    public ColumnText(PdfContentByte canvas) {
        super(canvas);
    }

    public static void showTextAligned(PdfContentByte canvas, int alignment, com.lowagie.text.Phrase phrase,
            float x, float y, float rotation) {
        com.lowagie.text.pdf.ColumnText.showTextAligned(
                (com.lowagie.text.pdf.PdfContentByte) canvas, alignment, phrase, x, y, rotation);
    }

    @Override
    public int go() throws DocumentException {
        try {
            return super.go();
        } catch (com.lowagie.text.DocumentException e) {
            // Thrown unchecked here, where iText 5's ColumnText.go throws a checked
            // DocumentException.
            throw DocumentException.of(e);
        }
    }
}
