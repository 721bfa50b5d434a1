// Stand-in for iText 5's PdfWriter, handing on to OpenPDF's PdfWriter, which writes the PDF.
package com.itextpdf.text.pdf;

import com.itextpdf.text.DocumentException;

import java.io.OutputStream;

public class PdfWriter extends com.lowagie.text.pdf.PdfWriter {

    protected PdfWriter(com.lowagie.text.pdf.PdfDocument pdf, OutputStream os) {
        super(pdf, os);
        directContent = new PdfContentByte(this);
    }

    /** A writer that writes the document to os as PDF (as OpenPDF's getInstance does). */
    public static PdfWriter getInstance(com.lowagie.text.Document document, OutputStream os)
            throws DocumentException {
        try {
            com.lowagie.text.pdf.PdfDocument pdf = new com.lowagie.text.pdf.PdfDocument();
            document.addDocListener(pdf);
            PdfWriter writer = new PdfWriter(pdf, os);
            pdf.addWriter(writer);
            return writer;
        } catch (com.lowagie.text.DocumentException e) {
            throw DocumentException.of(e);
        }
    }

    @Override
    public PdfContentByte getDirectContent() {
        return (PdfContentByte) directContent;
    }
}
