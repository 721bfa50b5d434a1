// Stand-in for iText 5's PageSize: the page size the app uses, as an OpenPDF-backed Rectangle.
package com.itextpdf.text;

public class PageSize {

    public static final Rectangle A4 = new Rectangle(595, 842);
}
