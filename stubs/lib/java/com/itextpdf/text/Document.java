// Stand-in for iText 5's Document, handing on to OpenPDF's Document. Page events get a view of
// OpenPDF's PDF document in this type, so that their add() and getPageNumber() reach it.
package com.itextpdf.text;

public class Document extends com.lowagie.text.Document {

    /** The document a page-event view stands for; null for a document the app made. */
    private final com.lowagie.text.Document target;

    public Document() {
        super();
        target = null;
    }

    public Document(com.lowagie.text.Rectangle pageSize) {
        super(pageSize);
        target = null;
    }

    private Document(com.lowagie.text.Document target) {
        super(target.getPageSize());
        this.target = target;
    }

    /** The given OpenPDF document as this type (a view when it is not one already). */
    public static Document of(com.lowagie.text.Document document) {
        return document instanceof Document ? (Document) document : new Document(document);
    }

    @Override
    public boolean add(com.lowagie.text.Element element) throws DocumentException {
        try {
            return target != null ? target.add(element) : super.add(element);
        } catch (com.lowagie.text.DocumentException e) {
            throw DocumentException.of(e);
        }
    }

    @Override
    public int getPageNumber() {
        return target != null ? target.getPageNumber() : super.getPageNumber();
    }
}
