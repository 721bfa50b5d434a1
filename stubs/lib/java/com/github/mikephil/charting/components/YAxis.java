// Stand-in for MPAndroidChart 2.2.x's YAxis: a left or right value axis (settings kept only).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
