/*
 * Drives the categories tab of search: it keeps a filtered list of categories and subcategories
 * for a grid, follows the shared search query, and opens what is tapped. Filtering runs over
 * categoriesManager's current list and runs again after each successful category fetch, so the
 * last query survives a reload. onResume subscribes to the query stream, and onPause or
 * detachView2 cancel the subscription. A tap stores the chosen category and subcategory in
 * CategoriesHelper, then asks the view to show a dialog, a message or a refreshed grid.
 */
package com.jalradex.onetrivia.app.android.ui.sections.search.sections.hub.presenters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.category.ICategoriesManager;
import com.jalradex.onetrivia.app.android.managers.category.helper.CategoriesHelper;
import com.jalradex.onetrivia.app.android.managers.category.helper.ICategoriesManipulationHelper;
import com.jalradex.onetrivia.app.android.mvp.base.BasePresenter;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;
import com.jalradex.onetrivia.app.android.network.api.models.responses.categories.CategoriesResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.category.CategoriesRequestManager;
import com.jalradex.onetrivia.app.android.ui.adapters.CategoriesRecyclerViewListAdapter;
import com.jalradex.onetrivia.app.android.ui.sections.search.SearchObservable;
import com.jalradex.onetrivia.app.android.ui.sections.search.a.QueryListenerRegistry;
import com.jalradex.onetrivia.app.android.ui.sections.search.a.SearchResultsView;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.ItemClickSupport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class SearchCategoriesPresenter extends BasePresenter implements ItemClickSupport.OnItemClickListener {

    /**
     * Rebuilt in place by filterCategories and passed to the adapter in createAdapter. onItemClick
     * indexes into it, so tap positions refer to the filtered list, not to the full one.
     */
    protected List<BaseCategoryItem> items = new ArrayList<>();
    protected ICategoriesManager categoriesManager = Container.getInstance().getCategoriesManager();
    protected ICategoriesManipulationHelper categoriesManipulationHelper = Container.getInstance().getCategoriesManipulationHelper();
    protected CategoriesRecyclerViewListAdapter adapter;

    private Subscription subscription;
    private QueryListenerRegistry navigator;
    private SearchResultsView view;
    private GridLayoutManager layoutManager;
    private String query;

    /**
     * A success with a status other than 200 changes nothing, so the loading view stays up. A 200
     * reapplies the stored query to the categories now loaded.
     */
    private Callback<CategoriesResponse> categoriesCallback = new Callback<CategoriesResponse>() {

        @Override
        public void onSuccess(@NonNull CategoriesResponse response) {
            if (response.getStatus() == 200) {
                view.hideLoading();
                filterCategories(null);
            }
        }

        @Override
        public void onError(IError error) {
            view.hideLoading();
            Logger.error(getClass(), error.getErrorMessage());
        }
    };


    public SearchCategoriesPresenter(Context context, SearchResultsView view, QueryListenerRegistry navigator, GridLayoutManager layoutManager) {
        super(context, null);
        this.view = view;
        this.navigator = navigator;
        this.layoutManager = layoutManager;

        // The adapter has to exist before any filter run, because filterCategories notifies it.
        createAdapter();

        // Shows loading while nothing is listed; the first filter run or fetch error hides it.
        if (items.size() == 0) {
            view.showLoading();
        }
    }

    /**
     * Shows the categories the manager holds now, then fetches them again; the callback filters a
     * second time once the fetch succeeds.
     */
    public void refresh() {
        filterCategories(null);
        getItems();
    }

    /**
     * Cancels any live subscription first, so resuming twice does not deliver each query twice.
     */
    protected void subscribeToSearch() {
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = SearchObservable.create(navigator)
                .subscribe(SearchInputAction.create(this));

    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View view) {
        Map<String, String> analytics = new HashMap<>();

        // Ignores positions outside the current list, such as a tap arriving after a filter has
        // shrunk it.
        if(items == null || items.size() <= position || position < 0) {
            return;
        }

        // For a subcategory, the parent is looked up among the displayed items by id. If the
        // filter has hidden the parent, no category is saved and only the subcategory is stored.
        if (items.get(position).getCategoryType() == BaseCategoryItem.CategoryType.SUBCATEGORY) {
            SubCategory subItem = (SubCategory) this.items.get(position);
            int parentId = subItem.getCategoryId();
            Category parent;
            for (int i = 0; i < this.items.size(); i++) {
                if (items.get(i).getCategoryType() == BaseCategoryItem.CategoryType.CATEGORY) {
                    parent = (Category) items.get(i);
                    analytics.put("category", parent.getName());
                    FlurryAgent.logEvent("category_tap_count", analytics);
                    if (Integer.valueOf(parent.getId()).intValue() == parentId) {
                        CategoriesHelper.getInstance().saveSelectedCategory(parent);
                        break;
                    }
                }
            }
            analytics.put("category", subItem.getName());
            FlurryAgent.logEvent("favorite_subcategory_tap_count", analytics);
            CategoriesHelper.getInstance().saveSelectedSubCategory(subItem);
            CategoriesHelper.getInstance().saveFromCategoryOpen(false);
            if(subItem.getQuestionsCount() == 0) {
                this.view.showMessage(R.string.text_no_question);
            } else {
                openCategory(false, subItem.getId(), subItem.getImage().getImage());
            }
        } else {
            Category mainItem = (Category) this.items.get(position);
            analytics.put("category", mainItem.getName());
            FlurryAgent.logEvent("category_tap_count", analytics);
            CategoriesHelper.getInstance().saveSelectedCategory(mainItem);
            CategoriesHelper.getInstance().saveFromCategoryOpen(true);
            // A category that has subcategories does not open; the view is only asked to refresh.
            if (mainItem.getSubCategories().isEmpty()) {
                if(mainItem.getQuestionsCount() == 0) {
                    this.view.showMessage(R.string.text_no_question);
                } else {
                    openCategory(true, mainItem.getId(), mainItem.getImage().getImage());
                }
            } else {
                this.view.refresh();
            }
        }
    }


    /**
     * Receives each query from the search stream through SearchInputAction. Storing it lets later
     * filter runs that pass null reuse it.
     */
    final void onSearchInput(String query) {
        logger.debug("search input: " + query);
        this.query = query;
        filterCategories(query);
    }

    /**
     * Returns items as they are now; the fetched result arrives later through categoriesCallback.
     */
    private List<BaseCategoryItem> getItems() {
        if (null != items) {
            loadCategories();
        }
        return items;
    }

    public void onResume() {
        subscribeToSearch();
    }

    public void onPause() {
        if (subscription != null) subscription.unsubscribe();
    }

    protected void loadCategories() {
        // Loading is shown only when nothing is listed, so a refetch over existing items does not
        // blank the grid.
        if(items.isEmpty()) view.showLoading();
        CategoriesRequestManager.getInstance().getCategories(getContext(), false, categoriesCallback);
    }

    /**
     * Example: the filter "hist" against the names "World History" and "Sport" keeps only "World
     * History", because both sides are lowercased before the substring test. A null filter with no
     * stored query, or an empty one, keeps every category.
     */
    protected void filterCategories(String filter) {
        logger.debug("updateCategoriesListUI() filter: " + filter);

        List<? extends BaseCategoryItem> allCategories = new ArrayList<>(loadAllCategories());
        logger.debug("allCategories: " + allCategories);

        items.clear();

        // Without a new filter, reuse the last search query
        if(filter == null) {
            filter = query;
        }
        
        if (filter != null && !filter.isEmpty()) {
            for (BaseCategoryItem item : allCategories) {
                String name = new String(item.getName());
                if (name.toLowerCase().contains(filter.toLowerCase())) {
                    items.add(item);
                    logger.debug("contains: " + name);
                }
            }
        } else {
            items.addAll(allCategories);
        }

        // Loading is hidden on every run, including the immediate run from refresh before the
        // fetch has finished.
        view.hideLoading();

        if(items.size() > 0) {
            view.showContent();
        } else {
            view.showEmpty();
        }

        adapter.resetCache();
        adapter.notifyDataSetChanged();


    }

    /**
     * Protected, so a subclass can filter a different source.
     */
    protected List<? extends BaseCategoryItem> loadAllCategories() {
        return categoriesManager.loadCategories();
    }

    public String getQuery() {
        return query;
    }

    /**
     * isFromParent tells the dialog whether a top-level category (true) or a subcategory (false)
     * was tapped.
     */
    private void openCategory(boolean isFromParent, Serializable categoryId, String categoryImage) {
        view.showDialog(isFromParent, categoryId, categoryImage);
    }


    public void createAdapter() {
        adapter = new CategoriesRecyclerViewListAdapter(getContext(), this.items, this.layoutManager, R.color.colorBlack, false, null);
    }

    public CategoriesRecyclerViewListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Cancels the query subscription before the base detach, as onPause does.
     */
    @Override
    public void detachView2(boolean retainInstance) {
        if(null != subscription) {
            subscription.unsubscribe();
        }
        super.detachView2(retainInstance);
    }
}
