// Stand-in for MPAndroidChart 2.2.x's Entry: one value at an x index.
// toString() keeps the 2.2.x form "Entry, xIndex: N val (sum): V", which the app parses.
package com.github.mikephil.charting.data;

public class Entry {

    private float val;
    private int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }

    @Override
    public String toString() {
        return "Entry, xIndex: " + xIndex + " val (sum): " + getVal();
    }
}
