// Stand-in for iText 5's PdfPageEventHelper: takes OpenPDF's page events and calls the app-facing
// onStartPage/onEndPage(PdfWriter, Document) with this package's types.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;

public class PdfPageEventHelper extends com.lowagie.text.pdf.PdfPageEventHelper {

    public void onStartPage(PdfWriter writer, Document document) {
    }

    public void onEndPage(PdfWriter writer, Document document) {
    }

    @Override
    public void onStartPage(com.lowagie.text.pdf.PdfWriter writer, com.lowagie.text.Document document) {
        onStartPage((PdfWriter) writer, Document.of(document));
    }

    @Override
    public void onEndPage(com.lowagie.text.pdf.PdfWriter writer, com.lowagie.text.Document document) {
        onEndPage((PdfWriter) writer, Document.of(document));
    }
}
