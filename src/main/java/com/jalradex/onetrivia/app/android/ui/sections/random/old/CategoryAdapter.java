/*
 * Adapts a list of category items for a RecyclerView and keeps the caller's full list apart from a
 * working visible list. The visible list can hold the full list several times over, so the row
 * seems to go on. RecyclerView asks getItemViewType for each position, creates a holder with
 * createHolder, then calls bindHolder. bindHolder sends the position to the category or
 * subcategory bind method, which fills a RandomCategoryView and sets its icon tint from the item's
 * highlight flag. repeatItems rebuilds the visible list and tells the RecyclerView to redraw.
 */
package com.jalradex.onetrivia.app.android.ui.sections.random.old;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;
import com.jalradex.onetrivia.app.android.ui.sections.random.RandomCategoryView;

import java.util.ArrayList;
import java.util.List;

// View types: 0 = category or favourite, 1 = subcategory, -1 = none
@Deprecated
public class CategoryAdapter extends RecyclerView.Adapter<RandomCategoryViewHolder> {

    private Context context;
    /**
     * Stored as passed, not copied, and read again on every repeatItems call, so changes the
     * caller makes to this list show up on the next call.
     */
    private List<BaseCategoryItem> allItems;
    /**
     * Starts as a separate copy of allItems; every position, count and view type is read from this
     * list.
     */
    private List<BaseCategoryItem> visibleItems;

    @Override
    public void onBindViewHolder(RandomCategoryViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public RandomCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CategoryAdapter(Context context, List<BaseCategoryItem> items, int selectedColorRes, boolean wrappedContent) {
        this.context = context;
        this.allItems = items;
        visibleItems = new ArrayList<>(allItems);
    }

    /**
     * Both view types build the same kind of holder around a new RandomCategoryView; only the type
     * number differs.
     */
    public RandomCategoryViewHolder createHolder(ViewGroup parent, int viewType) {

        RandomCategoryViewHolder holder = null;

        switch (viewType) {

            case 0:

                holder = new RandomCategoryViewHolder(new RandomCategoryView(context));

                break;
            case 1:

                holder = new RandomCategoryViewHolder(new RandomCategoryView(context));

                break;
        }
        return holder;
    }

    public void bindHolder(RandomCategoryViewHolder holder, int position) {

        // A position past the end of visibleItems is left unbound.
        if (position < visibleItems.size()) {

            switch (holder.getItemViewType()) {

                case 0:

                    bindCategory(holder, position);
                    break;

                case 1:

                    bindSubCategory(holder, position);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public int getItemViewType(int position) {

        int viewType = -1;

        if (position >= visibleItems.size()) {
            viewType = -1;
        } else {

            BaseCategoryItem baseCategory = visibleItems.get(position);

            // A FAVOURITE item gets type 0 and so goes through bindCategory, which casts it to
            // Category. So items typed CATEGORY or FAVOURITE must be Category objects, and
            // SUBCATEGORY items must be SubCategory objects.
            switch (baseCategory.getCategoryType()) {

                case CATEGORY:
                case FAVOURITE:
                    viewType = 0;
                    break;
                case SUBCATEGORY:
                    viewType = 1;
                    break;
            }

        }

        return viewType;
    }

    private void bindCategory(final RandomCategoryViewHolder holder, int position) {

        Category category = (Category) visibleItems.get(position);

        RandomCategoryView catView = holder.categoryView;
        catView.bindCategoryItem(category);

        // An item that is not highlighted gets the icon tint and a highlighted one has it removed,
        // so a recycled view never keeps the tint of the item it showed before.
        if (!category.isHighlighted()) {
            catView.applyIconTint();
        } else {
            catView.clearIconTint();
        }
    }

    private void bindSubCategory(final RandomCategoryViewHolder holder, int position) {

        SubCategory subCategory = (SubCategory) visibleItems.get(position);

        RandomCategoryView catView = holder.categoryView;
        catView.bindCategoryItem(subCategory);

        if (!subCategory.isHighlighted()) {
            catView.applyIconTint();
        } else {
            catView.clearIconTint();
        }

    }

    /**
     * Fills visibleItems with count + 1 copies of allItems: with 5 items, repeatItems(2) gives 15
     * entries, and repeatItems(0) restores the plain list.
     */
    public void repeatItems(int count) {

        if (visibleItems != null) {

            // Clearing first means calls do not pile up; each call starts again from allItems.
            visibleItems.clear();
            visibleItems.addAll(allItems);

            for (int i = 0; i < count; i++) {
                visibleItems.addAll(allItems);
            }

            notifyDataSetChanged();
        }
    }
}
