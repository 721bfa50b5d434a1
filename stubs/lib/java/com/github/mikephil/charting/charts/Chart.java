// Stand-in for MPAndroidChart 2.2.x's Chart: a plain View that keeps its data, draws one solid bar
// per entry (left to right, in the data set colours) and reports a tap on an entry to the listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    private T data;
    private OnChartValueSelectedListener listener;
    private String description = "Description";
    private boolean touchEnabled = true;
    private boolean highlightPerTap = true;
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    public void setDescription(String desc) {
        description = desc;
    }

    public String getDescription() {
        return description;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    /** No animation: the chart is drawn at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** The entries of all data sets, in order; slot i of the width holds entry i. */
    private List<Entry> entries(List<Integer> setIndexes) {
        List<Entry> all = new ArrayList<Entry>();
        if (data == null) {
            return all;
        }
        for (int s = 0; s < data.getDataSetCount(); s++) {
            for (Entry e : data.getDataSetByIndex(s).getYVals()) {
                all.add(e);
                setIndexes.add(s);
            }
        }
        return all;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Integer> sets = new ArrayList<Integer>();
        List<Entry> all = entries(sets);
        if (all.isEmpty()) {
            return;
        }
        float max = 0f;
        for (Entry e : all) {
            max = Math.max(max, Math.abs(e.getVal()));
        }
        float slot = (float) getWidth() / all.size();
        int[] inSet = new int[data.getDataSetCount()];
        for (int i = 0; i < all.size(); i++) {
            int s = sets.get(i);
            paint.setColor(data.getDataSetByIndex(s).getColor(inSet[s]++));
            float share = max > 0f ? Math.abs(all.get(i).getVal()) / max : 0f;
            // Every chart type, pies and lines included, is drawn as bars here, each at least 5%
            // of the height: values 10 and 0 give one full bar and one 5% tall.
            float top = getHeight() * (1f - Math.max(share, 0.05f));
            canvas.drawRect(i * slot, top, (i + 1) * slot, getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
            selectAt(event.getX());
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Calls the listener with the entry whose slot holds x (entries share the width equally). */
    private void selectAt(float x) {
        List<Integer> sets = new ArrayList<Integer>();
        List<Entry> all = entries(sets);
        if (!highlightPerTap || listener == null || all.isEmpty()) {
            return;
        }
        int width = Math.max(getWidth(), 1);
        int i = (int) (x * all.size() / width);
        // A tap beyond the slots selects the nearest entry, so onNothingSelected is never called,
        // unlike the library, which reports a tap on empty chart area through it.
        i = Math.max(0, Math.min(all.size() - 1, i));
        Entry e = all.get(i);
        listener.onValueSelected(e, sets.get(i), new Highlight(e.getXIndex(), sets.get(i)));
    }
}
