// Stand-in for iText 5's DocumentException, handing on to OpenPDF (com.lowagie.text): it extends
// OpenPDF's DocumentException, so, unlike iText 5's, it is unchecked.
package com.itextpdf.text;

public class DocumentException extends com.lowagie.text.DocumentException {

    public DocumentException() {
        super();
    }

    public DocumentException(String message) {
        super(message);
    }

    public DocumentException(Exception cause) {
        super(cause);
    }

    /** OpenPDF's exception as this type (the app catches this type). */
    public static DocumentException of(com.lowagie.text.DocumentException e) {
        return e instanceof DocumentException ? (DocumentException) e : new DocumentException(e);
    }
}
