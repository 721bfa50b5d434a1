/*
 * Sizes a ListView to the full height of its rows, so that a list inside a scrolling parent does
 * not scroll on its own. Helper2 and Helper3 reach the same static method through inheritance.
 */
package com.rentemex.bhodhin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class Helper {
    // Sets the list's height to the sum of its rows, so that it shows whole inside a ScrollView.
    public static void getListViewSize(ListView myListView) {
        ListAdapter myListAdapter = myListView.getAdapter();
        // Without an adapter the height is left as it is.
        if (myListAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // In UNSPECIFIED mode the width is only a hint, so the rows are measured without a width
        // limit.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(myListView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        for (int position = 0; position < myListAdapter.getCount(); position++) {
            // Passing no convertView builds a fresh row for every position, so the cost grows with
            // the item count.
            View listItem = myListAdapter.getView(position, null, myListView);
            listItem.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        // Adds a divider between each pair of rows: three rows of 40 px with 2 px dividers give
        // 124 px.
        params.height = totalHeight + (myListView.getDividerHeight() * (myListAdapter.getCount() - 1));
        myListView.setLayoutParams(params);
    }
}
