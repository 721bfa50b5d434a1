// Stand-in for MPAndroidChart 2.2.x's BarDataSet: a DataSet of BarEntry values.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }
}
