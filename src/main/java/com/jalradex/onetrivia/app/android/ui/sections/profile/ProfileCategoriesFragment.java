/*
 * Shows a grid of categories for a profile and turns taps into lobby launches. newInstance stores
 * in the arguments whether the profile is the user's own, along with the profile's user ID.
 * onCreate passes that ID to a CategoriesPresenter, whose item list the adapter is built from.
 * Taps go to the presenter through onItemClick, and the presenter is built with this fragment,
 * whose public methods such as openCategory, setProgressBarEnabled2 and reloadCategories change
 * the screen.
 */
package com.jalradex.onetrivia.app.android.ui.sections.profile;

import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.ui.adapters.CategoriesRecyclerViewListAdapter;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.sections.decoration.SpacingItemDecoration;
import com.jalradex.onetrivia.app.android.ui.sections.profile.presenter.CategoriesPresenter;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.PressedBackFromSubcategoriesListEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.CategorySpanHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.ItemClickSupport;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.StableGridLayoutManager;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.dialogs.DialogHelper;

import java.io.Serializable;

public class ProfileCategoriesFragment extends PermissionBaseFragment implements ItemClickSupport.OnItemClickListener {

    private ProgressBar progressBar;
    private CategoriesPresenter presenter;
    private RecyclerView categoriesRecyclerView;
    private GridLayoutManager layoutManager;
    private CategoriesRecyclerViewListAdapter categoriesAdapter;

    public static ProfileCategoriesFragment newInstance(final boolean isFromMyProfile, final int userId) {
        final ProfileCategoriesFragment instance = new ProfileCategoriesFragment();
        final Bundle arguments = new Bundle();
        // openCategory reads this flag back to choose a launcher, and onCreate reads the ID for
        // the presenter.
        arguments.putBoolean("EXTRA_IS_FROM_MY_PROFILE", isFromMyProfile);
        arguments.putInt("EXTRA_PROFILE_ID", userId); // set user id.
        instance.setArguments(arguments);
        return instance;
    }

    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // Positions past the adapter's count get a single span instead of going to
            // CategorySpanHelper; the lookup reads categoriesAdapter, so it can only run after
            // onViewCreated assigns it.
            if (position > categoriesAdapter.getItemCount()) {
                return 1;
            }
            return CategorySpanHelper.getItemSpanSize(categoriesAdapter, position);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CategoriesPresenter(getLogicActivity(), this);
        if (getArguments() != null) {
            // Without arguments the presenter never gets a user ID.
            presenter.setUserId(getArguments().getInt("EXTRA_PROFILE_ID"));
        }
        // Marks the subcategory list as closed in the shared Container each time the fragment is
        // created.
        Container.getInstance().setSubcategoriesListInProfileOpened(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recently_played_categories, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Grid with the helper's span count; the lookup decides how many spans each item takes.
        layoutManager = new StableGridLayoutManager(getLogicActivity(), CategorySpanHelper.getSpanCount());
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        // The adapter gets the presenter's item list and the same layout manager the RecyclerView
        // uses.
        categoriesAdapter = new CategoriesRecyclerViewListAdapter(getLogicActivity(), presenter.getItems(), layoutManager, R.color.board_bg, false, null);
        categoriesRecyclerView = (RecyclerView) view.findViewById(R.id.categories_recycler_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        // From Lollipop on, the existing indeterminate drawable is tinted with SRC_ATOP; older
        // versions get a separate rotating drawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.getIndeterminateDrawable()
                    .setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
        } else {
            progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rotating_pb_bg));
        }

        categoriesRecyclerView.addItemDecoration(new SpacingItemDecoration(getLogicActivity(), R.dimen.dimen_1));
        categoriesRecyclerView.setLayoutManager(layoutManager);
        categoriesRecyclerView.setAdapter(categoriesAdapter);
        ItemClickSupport.attach(categoriesRecyclerView).setOnItemClickListener(this);
    }

    public void setProgressBarEnabled2(boolean enabled) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        progressBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void reloadCategories() {
        // Clears the adapter's cache before notifying, so rebinding does not reuse what the
        // adapter had cached.
        categoriesAdapter.resetCache();
        categoriesAdapter.notifyDataSetChanged();
    }

    public void showMessage(@StringRes int resId) {
        DialogHelper.showInfoDialog(getLogicActivity(), resId);
    }

    public void openCategory(final int userId, final boolean hasSubcategories, final Serializable categoryId, final String categoryName) {
        // True opens the category lobby on its own; false opens the lobby with userId passed as
        // the opponent.
        if (getArguments().getBoolean("EXTRA_IS_FROM_MY_PROFILE")) {
            IntentLauncher.startLobbyCategoryActivity(getLogicActivity(), hasSubcategories, categoryId, categoryName);
        } else {
            IntentLauncher.startLobbyWithOpponent(getLogicActivity(), userId, hasSubcategories, categoryId, categoryName);
        }
    }


    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        // Only the position is passed on; the presenter decides what the tap does.
        presenter.onItemTapped(position);
    }

    @Override
    protected void handlePressedBackFromSubcategoriesListEvent(PressedBackFromSubcategoriesListEvent event) {
        super.handlePressedBackFromSubcategoriesListEvent(event);
        // Coming back from the subcategory list has the presenter restore its categories.
        presenter.restoreCategories();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // handleBack runs on every resume, including the first one after creation.
        presenter.handleBack();
    }

    /**
     * Called when the device configuration has changed.
     * @param newConfig new configuration information.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        categoriesRecyclerView.getAdapter().notifyDataSetChanged();
    }
}
