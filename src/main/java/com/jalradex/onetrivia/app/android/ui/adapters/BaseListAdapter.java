/*
 * Base RecyclerView adapter that serves the item count and items from one caller-owned list. It
 * keeps a reference to that list rather than a copy, so the caller's changes show through once the
 * adapter is notified.
 */
package com.jalradex.onetrivia.app.android.ui.adapters;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private List<T> items;


    public BaseListAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Item IDs equal positions, so an item's ID changes whenever entries before it are inserted or
     * removed.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }
}
