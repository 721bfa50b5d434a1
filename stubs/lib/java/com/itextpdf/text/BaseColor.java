// Stand-in for iText 5's BaseColor, handing on to OpenPDF, whose colours are java.awt.Color.
package com.itextpdf.text;

public class BaseColor extends java.awt.Color {

    public static final BaseColor GRAY = new BaseColor(128, 128, 128);
    public static final BaseColor LIGHT_GRAY = new BaseColor(192, 192, 192);

    public BaseColor(int red, int green, int blue) {
        super(red, green, blue);
    }
}
