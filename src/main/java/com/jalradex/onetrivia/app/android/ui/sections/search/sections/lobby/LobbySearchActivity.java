/*
 * Hosts the lobby user search. onCreate reads a category id, a subcategory id and a title from the
 * launching intent, sets up the toolbar, and adds a UserByCategorySearchFragment to the container.
 * The two ids are exposed only through the SearchStyle getters getTextColor and getHintColor. The
 * presenter reads those getters to decide which leaderboard requests to build and which challenge
 * to create.
 */
package com.jalradex.onetrivia.app.android.ui.sections.search.sections.lobby;

import android.content.Intent;
import android.os.Bundle;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.sections.search.a.SearchActivity;
import com.jalradex.onetrivia.app.android.ui.sections.search.a.SearchStyle;

public class LobbySearchActivity extends SearchActivity implements SearchStyle {
    private Integer categoryId, subCategoryId;
    private String categoryTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lobby_search);
        Intent intent = getIntent();
        // Missing id extras fall back to -1, so both fields are non-null once onCreate has run;
        // the presenter treats a subcategory of -1 as absent through its "> 0" check, while the
        // category value is passed on unchanged.
        categoryId = intent.getIntExtra("EXTRA_CATEGORY_ID", -1);
        subCategoryId = intent.getIntExtra("EXTRA_SUBCATEGORY_ID", -1);
        categoryTitle = intent.getStringExtra("EXTRA_CATEGORY_TITLE");

        setupToolbar();

        // The fragment is added after the extras are stored because its onViewCreated casts this
        // activity and builds a presenter that immediately reads the category and subcategory
        // through the getters below.
        showSearchFragment();
    }

    private void showSearchFragment() {
        UserByCategorySearchFragment f = new UserByCategorySearchFragment();
        addFragment(f, getDefaultContentId());
    }

    @Override
    public int getDefaultContentId() {
        return R.id.container;
    }

    @Override
    protected int applyTransitionAnimation() {
        return R.id.toolbar;
    }

    @Override
    protected String getToolbarTitle() {
        return categoryTitle;
    }

    /**
     * The category id read from the intent is what the presenter uses as the category scope for
     * both paging and search.
     */
    @Override
    public Integer getTextColor() {
        return categoryId;
    }

    /**
     * The subcategory id takes priority over the category id in the presenter whenever it is
     * positive.
     */
    @Override
    public Integer getHintColor() {
        return subCategoryId;
    }
}
