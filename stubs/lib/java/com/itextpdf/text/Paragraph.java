// Stand-in for iText 5's Paragraph, handing on to OpenPDF's Paragraph.
package com.itextpdf.text;

public class Paragraph extends com.lowagie.text.Paragraph {

    public Paragraph() {
        super();
    }

    public Paragraph(String text) {
        super(text);
    }
}
