// Stand-in for iText 5's Element, handing on to OpenPDF: the same constants (ALIGN_CENTER etc.).
package com.itextpdf.text;

public interface Element extends com.lowagie.text.Element {
}
