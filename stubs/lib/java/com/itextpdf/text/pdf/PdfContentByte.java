// Stand-in for iText 5's PdfContentByte, handing on to OpenPDF's PdfContentByte.
package com.itextpdf.text.pdf;

public class PdfContentByte extends com.lowagie.text.pdf.PdfContentByte {

    public PdfContentByte(com.lowagie.text.pdf.PdfWriter writer) {
        super(writer);
    }
}
