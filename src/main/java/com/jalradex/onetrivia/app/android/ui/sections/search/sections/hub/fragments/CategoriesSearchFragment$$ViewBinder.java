/*
 * Assigns the category search fragment's progress bar, categories list and empty-list text from
 * its inflated view through required id lookups, so a layout missing any of them fails in bind.
 * unbind nulls all three, so the fragment holds no view references afterwards.
 */
package com.jalradex.onetrivia.app.android.ui.sections.search.sections.hub.fragments;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class CategoriesSearchFragment$$ViewBinder<T extends CategoriesSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'");
    target.categoriesList = finder.castView(finder.findRequiredView(source, R.id.recycler_view_categories, "field 'categoriesList'"), R.id.recycler_view_categories, "field 'categoriesList'");
    target.textViewEmptyList = finder.castView(finder.findRequiredView(source, R.id.tv_empty_list, "field 'textViewEmptyList'"), R.id.tv_empty_list, "field 'textViewEmptyList'");
  }

  @Override
  public void unbind(T target) {
    target.progressBar = null;
    target.categoriesList = null;
    target.textViewEmptyList = null;
  }
}
