package com.rentemex.bhodhin;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

// The rows of CustomAdapterr over the callers' parallel lists; a null entry is a progress row.
// When the list is scrolled to its last row, OnLoadMoreListener.onLoadMore() is called once, until setLoaded().
public class RecyclerViewAdapter extends CustomAdapterr {
    private static final int VIEW_ITEM = 0, VIEW_PROG = 1;
    private final LoadMore loadMore = new LoadMore();

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    // Calls the listener once when its list is scrolled to the last row, until loading is set false again.
    static class LoadMore extends RecyclerView.OnScrollListener {
        OnLoadMoreListener listener;
        boolean loading;

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
            if (!loading && listener != null
                    && manager.findLastVisibleItemPosition() == view.getAdapter().getItemCount() - 1) {
                loading = true;
                listener.onLoadMore();
            }
        }
    }

    public RecyclerViewAdapter(Context context, List<String> data, List<String> data2, List<String> data3,
                               List<String> data4, List<String> data5, RecyclerView recyclerView) {
        super(context, (ArrayList) data, (ArrayList) data2, (ArrayList) data3, (ArrayList) data4, (ArrayList) data5);
        recyclerView.addOnScrollListener(loadMore);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        loadMore.listener = onLoadMoreListener;
    }

    public void setLoaded() {
        loadMore.loading = false;
    }

    @Override
    public int getItemViewType(int position) {
        return personNames.get(position) == null ? VIEW_PROG : VIEW_ITEM;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_PROG) {
            return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.progress_row, viewGroup, false));
        }
        return super.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        if (getItemViewType(i) == VIEW_ITEM) {
            super.onBindViewHolder(myViewHolder, i);
        }
    }
}
