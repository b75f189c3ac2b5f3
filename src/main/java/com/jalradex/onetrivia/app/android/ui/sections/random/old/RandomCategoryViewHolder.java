/*
 * Keeps a recycler row whose root view is itself a RandomCategoryView, stored already cast in a
 * package-visible field.
 */
package com.jalradex.onetrivia.app.android.ui.sections.random.old;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalradex.onetrivia.app.android.ui.sections.random.RandomCategoryView;

@Deprecated
public class RandomCategoryViewHolder extends RecyclerView.ViewHolder {

    RandomCategoryView categoryView;

    public RandomCategoryViewHolder(View itemView) {
        super(itemView);

        // The cast throws ClassCastException if the row's root is any other view type.
        categoryView = (RandomCategoryView) itemView;

    }
}
