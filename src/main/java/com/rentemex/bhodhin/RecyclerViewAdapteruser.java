/*
 * Binds the parallel lists of a user activity log to rows. The user list alone sets the row count
 * and the row type, so every other kept list must be at least as long. Paging reuses
 * RecyclerViewAdapter's LoadMore: once the last row is visible it calls the listener and stays
 * quiet until setLoaded.
 */
package com.rentemex.bhodhin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

// Useractivity's rows over its nine parallel lists; a null entry is a progress row.
// When the list is scrolled to its last row, OnLoadMoreListener.onLoadMore() is called once, until setLoaded().
public class RecyclerViewAdapteruser extends RecyclerView.Adapter<RecyclerViewHoldersuser> {
    private static final int VIEW_ITEM = 0, VIEW_PROG = 1;
    /**
     * The lists are kept by reference, so the caller's later additions appear after it notifies
     * the adapter.
     */
    private final List<String> user, screen, amount, refno, action, time, system;
    /**
     * LoadMore casts the layout manager, so the RecyclerView must use a LinearLayoutManager.
     */
    private final RecyclerViewAdapter.LoadMore loadMore = new RecyclerViewAdapter.LoadMore();

    /**
     * Extends the shared interface so that a listener of this type fits LoadMore's listener field.
     */
    public interface OnLoadMoreListener extends RecyclerViewAdapter.OnLoadMoreListener {
    }

    public RecyclerViewAdapteruser(Context context, List<String> user, List<String> screen, List<String> amount,
                                   List<String> slno, List<String> item, List<String> refno, List<String> action,
                                   List<String> time, List<String> system, RecyclerView recyclerView) {
        this.user = user;
        this.screen = screen;
        this.amount = amount;
        this.refno = refno;
        this.action = action;
        this.time = time;
        this.system = system;
        // Registered here, so paging starts with the first scroll after construction.
        recyclerView.addOnScrollListener(loadMore);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        loadMore.listener = onLoadMoreListener;
    }

    /**
     * Must be called once the new rows have been added; until then onLoadMore is not called again.
     */
    public void setLoaded() {
        loadMore.loading = false;
    }

    @Override
    public int getItemViewType(int position) {
        // A null user entry marks the progress row, usually appended while a page loads.
        return user.get(position) == null ? VIEW_PROG : VIEW_ITEM;
    }

    @Override
    public RecyclerViewHoldersuser onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_PROG) {
            // The progress row's holder finds none of the text view ids, so its fields stay null.
            return new ProgressViewHolderuser(inflater.inflate(R.layout.progress_row, parent, false));
        }
        return new RecyclerViewHoldersuser(inflater.inflate(R.layout.useractivity_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHoldersuser holder, int position) {
        // Returns before any setText, because the progress holder has no text views.
        if (getItemViewType(position) == VIEW_PROG) {
            return;
        }
        holder.txtUser.setText(user.get(position));
        holder.txtScreen.setText(screen.get(position));
        holder.txtAmount.setText(amount.get(position));
        holder.txtRefno.setText(refno.get(position));
        holder.txtAction.setText(action.get(position));
        holder.txtTime.setText(time.get(position));
        holder.txtSystem.setText(system.get(position));
    }

    @Override
    public int getItemCount() {
        // Only the user list's size counts; a shorter screen or time list would fail while
        // binding.
        return user.size();
    }
}
