/*
 * Shows the subcategories of the currently selected category. onCreate sets the layout, then
 * builds the toolbar and adds a SubCategoriesFragment into the container. The toolbar title and
 * the fragment's list both come from CategoriesHelper.loadSelectedCategory, so the two show the
 * same category.
 */
package com.jalradex.onetrivia.app.android.ui.sections.categories;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.category.helper.CategoriesHelper;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity;
import com.jalradex.onetrivia.app.android.ui.sections.menu.callbacks.MenuCallback;
import com.jalradex.onetrivia.app.android.ui.views.toolbars.MainToolbar;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class SubCategoriesActivity extends BaseLogicActivity {
    private static Logger logger = Logger.forClass(SubCategoriesActivity.class);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategories);
        // setContentView has to run first, because setupToolbar looks up the toolbar view and the
        // fragment is added into a container from this layout.
        setupToolbar();
        applyTransitionAnimation();
    }


    private void setupToolbar() {
        MainToolbar mainToolbar = new MainToolbar(this);
        Category category = CategoriesHelper.getInstance().loadSelectedCategory();
        // The title is set only when a category is selected; otherwise MainToolbar keeps its own
        // title.
        if (category != null) mainToolbar.setTitle(category.getName());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // If the layout has no toolbar view, the coins callback, the coin visibility and the base
        // toolbar setup are all skipped.
        if (toolbar != null) {
            toolbar.addView(mainToolbar);
            setupToolbar(toolbar, true);
            // Tapping the coins area opens the slide menu with the shop.
            mainToolbar.setCoinsCallback(new MenuCallback() {
                @Override
                public void onEvent() {
                    IntentLauncher.startBaseSlideMenuWithShop((Context) SubCategoriesActivity.this);
                }
            });
            mainToolbar.setCoinsVisible(true);
        }
    }


    private void applyTransitionAnimation() {
        addFragment(new SubCategoriesFragment(), R.id.container_subcategories);
    }
}
