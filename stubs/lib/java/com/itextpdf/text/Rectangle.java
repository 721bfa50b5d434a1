// Stand-in for iText 5's Rectangle, handing on to OpenPDF's Rectangle (border constants TOP, BOTTOM...).
package com.itextpdf.text;

public class Rectangle extends com.lowagie.text.Rectangle {

    public Rectangle(float urx, float ury) {
        super(urx, ury);
    }
}
