/*
 * Backs a category grid in a RecyclerView with one list of mixed entries: categories, favourites,
 * subcategories, ad slots, and null entries that render as a loading row. getItemViewType maps
 * each entry to a numeric type, onCreateViewHolder builds a matching holder, and onBindViewHolder
 * dispatches to the category, subcategory or ad binding. Category cells read their span from the
 * grid layout manager to choose between square and stretched sizing. A cached count of non-ad
 * entries must be cleared with resetCache whenever the list changes.
 */
package com.jalradex.onetrivia.app.android.ui.adapters;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.category.helper.ICategoriesManipulationHelper;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.AdCategoryItem;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;
import com.jalradex.onetrivia.app.android.ui.holders.CategoryViewHolder;
import com.jalradex.onetrivia.app.android.ui.listeners.CategoryActionListener;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.PaginableState;
import com.jalradex.onetrivia.app.android.ui.views.CategoryView;
import com.jalradex.onetrivia.app.android.ui.views.ad.CustomAdNativeLayout;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.CategorySpanHelper;

import java.util.ArrayList;
import java.util.List;

import java8.lang.Iterables;

public class CategoriesRecyclerViewListAdapter extends BaseListAdapter<BaseCategoryItem, RecyclerView.ViewHolder> {

    private Logger logger = Logger.getLogger(getClass());

    /**
     * Any state other than LOADING_NONE makes getCategoryCount leave out one entry.
     */
    private PaginableState loadingState = PaginableState.LOADING_NONE;
    /**
     * This is the same list object the base class holds, so the base getItem and this field see
     * identical contents.
     */
    private List<BaseCategoryItem> items2;
    private Handler handler;
    private Context context;
    private GridLayoutManager layoutManager;
    private ICategoriesManipulationHelper manipulationHelper = Container.getInstance().getCategoriesManipulationHelper();

    private int columnCount;
    private int backgroundColor;
    private boolean showFavourites;
    private CategoryActionListener listener;
    int lastPosition = -1;
    /**
     * A value of -1 marks the count cache as empty; getCategoryCount fills it and resetCache
     * empties it.
     */
    int cachedItemCount = -1;



    public CategoriesRecyclerViewListAdapter(Context context, List<BaseCategoryItem> items2, GridLayoutManager layoutManager, int backgroundColor, boolean showFavourites, CategoryActionListener listener) {
        super(items2);
        this.items2 = items2;
        this.context = context;
        this.layoutManager = layoutManager;
        this.columnCount = DeviceUtils.getDensityScale(context);
        this.backgroundColor = backgroundColor;
        this.showFavourites = showFavourites;
        this.listener = listener;
        handler = new Handler();
    }

    @Override
    public int getItemCount() {
        return items2.size();
    }

    /**
     * Counts the entries that are not ads by filtering a copy, so items2 itself is not changed.
     * Example: 10 categories, 2 ads and 1 null loading entry make 13 entries; removing the ads
     * caches 11, and with a loading state other than LOADING_NONE the result is 10. The cache is
     * not refreshed on its own, so the old count is returned until resetCache runs.
     */
    public int getCategoryCount() {
        if (cachedItemCount < 0) {
            final List<BaseCategoryItem> baseCategoryItems = new ArrayList<>(items2);
            Iterables.removeIf(baseCategoryItems, AdCategoryPredicate.getInstance());
            cachedItemCount = baseCategoryItems.size();
        }

        return loadingState == PaginableState.LOADING_NONE ? cachedItemCount: cachedItemCount - 1;
    }

    /**
     * instanceof is false for null, so null loading entries are never counted as ads.
     */
    static boolean isAdItem (BaseCategoryItem baseCategoryItem) {
        return baseCategoryItem instanceof AdCategoryItem;
    }



    // view types: 0 loading, 1 category, 2 favourite, 3 subcategory, 4 ad
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.leaderboard_adapter_loading_view, parent, false);
                holder = new LoadingViewHolder(v);
                break;
            // Categories, favourites and subcategories share one CategoryView built in code; only
            // their binding differs.
            case 1:
            case 2:
            case 3:
                CategoryView categoryView = new CategoryView(context);
                holder = new CategoryViewHolder(categoryView);
                break;
            case 4:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_ad_view, parent, false);
                holder = new NativeAdHolder(v2);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards against positions past the end of the list. A loading row (type 0) falls through
        // the switch with nothing to bind.
        if (position >= items2.size()) return;

        switch (holder.getItemViewType()) {
            case 1:
                bindCategory((CategoryViewHolder) holder, position);
                break;
            // Favourite entries are bound as categories, so they must be Category instances or the
            // cast fails.
            case 2:
                bindCategory((CategoryViewHolder) holder, position);
                break;
            case 3:
                bindSubCategory((CategoryViewHolder) holder, position);
                break;

            // Ad rows load an ad on every bind, including when a recycled holder is shown again.
            case 4:
                ((NativeAdHolder) holder).bind();
                break;

        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= items2.size()) return -1;

        BaseCategoryItem item = getItem(position);
        // A null entry is the loading row, type 0. Positions past the end and category types not
        // listed return -1.
        if (item == null) return 0;
        switch (item.getCategoryType()) {
            case CATEGORY:
                return 1;
            case SUBCATEGORY:
                return 3;
            case FAVOURITE:
                return 2;
            case AD:
                return 4;
        }
        return -1;
    }

    private void bindCategory(CategoryViewHolder holder, int position) {
        Category category = (Category) items2.get(position);
        CategoryView view = holder.categoryView;
        // The span comes from the grid's lookup for this position, so the layout manager must
        // already hold a lookup that matches items2.
        int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(position);
        // Cells wider than the divisor get a non-square size whose factor is their span over the
        // full span count; a cell spanning the whole row passes 1.0. Narrower cells keep the
        // square sizing from updateItemSize.
        if (spanSize > CategorySpanHelper.getSpanDivisor()) {
            view.setNonSquare((double) spanSize / CategorySpanHelper.getSpanCount());
        } else {
            view.updateItemSize();
        }
        view.setItem(category, backgroundColor, showFavourites, listener);
    }

    /**
     * Same sizing rule as bindCategory, for entries that must be SubCategory instances.
     */
    private void bindSubCategory(CategoryViewHolder holder, int position) {
        SubCategory subCategory = (SubCategory) items2.get(position);
        CategoryView view = holder.categoryView;
        int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(position);
        if (spanSize > CategorySpanHelper.getSpanDivisor()) {
            view.setNonSquare((double) spanSize / CategorySpanHelper.getSpanCount());
        } else {
            view.updateItemSize();
        }
        view.setItem(subCategory, backgroundColor, showFavourites, listener);
    }

    /**
     * Call this after items2 changes; otherwise getCategoryCount keeps returning the count
     * computed from the old contents.
     */
    public void resetCache() {
        lastPosition = -1;
        cachedItemCount = -1;
    }

    /**
     * Bare holder for the loading row, whose layout needs no binding.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Inner, non-static class so that bind can read the adapter's backgroundColor and context.
     */
    class NativeAdHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.cornersLayout)
        ImageView cornersLayout;
        @Bind(R.id.adLayout)
        CustomAdNativeLayout adLayout ;

        public NativeAdHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            // backgroundColor is compared with a color resource ID. The gray rounded-corner
            // background therefore applies only when the caller passed that ID rather than a
            // resolved color value.
            if (backgroundColor == R.color.board_bg) {
                cornersLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rounded_corners_ad_gray));
            }

            adLayout.loadAd();
        }
    }
}
