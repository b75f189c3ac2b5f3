/*
 * Base activity that hosts a toolbar SearchView and passes each text change to every registered
 * QueryListener; this is how SearchObservable receives queries. onCreateOptionsMenu must run
 * before onPrepareOptionsMenu and hideKeyboard, because they use searchView without a null check,
 * while setQuery skips the call when searchView is null. Subclasses supply the toolbar's view id
 * and may supply a title.
 */
package com.jalradex.onetrivia.app.android.ui.sections.search.a;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchActivity extends BaseLogicActivity implements SearchView.OnQueryTextListener, QueryListenerRegistry {

	protected SearchView searchView;

	/**
	 * Kept in registration order; a listener added twice is called twice, and remove drops only
	 * its first copy.
	 */
	private List<QueryListener> listeners = new ArrayList<>();

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Submit is not handled here; false leaves the SearchView's default action in place.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Every keystroke's text reaches each listener, and returning false keeps the default
		// SearchView handling.
		for (QueryListener listener : listeners) {
			listener.onQueryChanged(newText);
		}
		return false;
	}

	@Override
	public void addQueryListener(QueryListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeQueryListener(QueryListener listener) {
		listeners.remove(listener);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search_menu, menu);
		// The SearchView is the action view of the action_search item; its internal close button
		// is found by id so its icon can be replaced.
		searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
		ImageView close = (ImageView) searchView.findViewById(R.id.search_close_btn);
		close.setImageResource(R.drawable.ic_clear_white_24dp);
		searchView.setQueryHint(getString(R.string.search));
		searchView.setOnQueryTextListener(this);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Expands the search field and attaches the focus listener each time the menu is prepared,
		// which needs searchView from onCreateOptionsMenu.
		searchView.setIconified(false);
		getTextColor();
		return super.onPrepareOptionsMenu(menu);
	}

	protected void setupToolbar() {
		// The abstract method's return value is used as the toolbar's view id; the title is set
		// only when both the toolbar and a title exist, but setupToolbar is called even with a
		// null toolbar.
		Toolbar toolbar = (Toolbar) findViewById(applyTransitionAnimation());
		if (toolbar != null && getToolbarTitle() != null) {
			toolbar.setTitle(getToolbarTitle());
		}
		setupToolbar(toolbar, true);
	}

	protected abstract int applyTransitionAnimation();

	/**
	 * Installs a focus listener on searchView that forces the soft keyboard open when the field
	 * gains focus.
	 */
	private void getTextColor() {
		searchView.setOnFocusChangeListener((v, hasFocus) -> {
			toggleKeyboard(v, hasFocus);
		});
	}

	private void toggleKeyboard(View v, boolean hasFocus) {
		// Losing focus does nothing here; hiding the keyboard is left to hideKeyboard.
		if (hasFocus) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}

	/**
	 * Returning null leaves the toolbar title unchanged.
	 */
	protected String getToolbarTitle() {
		return null;
	}

	/**
	 * Passing false fills in the text without submitting it; the text change still reaches
	 * onQueryTextChange and so the listeners.
	 */
	public void setQuery(String query) {
		if (searchView != null) {
			searchView.setQuery(query, false);
		}
	}

	public void hideKeyboard() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
	}
}
