/*
 * Adds nothing to RecyclerViewAdapter; the constructor passes the five lists and the RecyclerView
 * straight through, and the scroll listener is registered there.
 */
package com.rentemex.bhodhin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

// Todasales' bill lists: the same rows and paging as RecyclerViewAdapter.
public class RecyclerViewAdapter2 extends RecyclerViewAdapter {
    public RecyclerViewAdapter2(Context context, List<String> data, List<String> data2, List<String> data3,
                                List<String> data4, List<String> data5, RecyclerView recyclerView) {
        super(context, data, data2, data3, data4, data5, recyclerView);
    }
}
