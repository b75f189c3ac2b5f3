/*
 * Wraps a RecyclerView row whose root view is itself a CategoryView.
 */
package com.jalradex.onetrivia.app.android.ui.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalradex.onetrivia.app.android.ui.views.CategoryView;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    public CategoryView categoryView;

    public CategoryViewHolder(View v) {
        super(v);

        // The view passed in must be a CategoryView, or this cast throws.
        categoryView = (CategoryView) v;
    }
}
