/*
 * Drives a paged list of leaderboard users. It listens for query changes, groups them into
 * one-second windows and reloads the first page with the last query of each window, then fetches
 * further pages as the user scrolls to the end. An empty query pages through createPageRequest and
 * any other query through createSearchRequest; subclasses build both requests, the adapter and the
 * views. A null entry in items serves as a footer slot while more pages may follow. The loading
 * and reloadPending flags let a reload asked for during a request run once that request finishes,
 * in place of its stale result.
 */
package com.jalradex.onetrivia.app.android.ui.sections.search.a;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.mvp.base.BasePresenter;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;
import com.jalradex.onetrivia.app.android.ui.sections.search.SearchObservable;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public abstract class SearchPresenter extends BasePresenter implements ItemClickSupport.OnItemClickListener {

	protected Logger logger = Logger.forClass(getClass());

	protected RecyclerView.Adapter adapter;

	protected Subscription subscription;

	/**
	 * Empty means no search text, so reloads use createPageRequest rather than a search.
	 */
	protected String query = "";

	/**
	 * Starts as one null entry, the footer slot kept at the end; onItemClick ignores null entries.
	 */
	protected ArrayList<LeaderBoardUserResponse> items = new ArrayList<LeaderBoardUserResponse>() {
		{
			add(null);
		}
	};

	private PagedView pagedView;

	private QueryListenerRegistry source;

	/**
	 * Set once by appendItems from the first response's offset and not cleared in this class;
	 * while it is null, loadNextPage does nothing and appendItems inserts at the front.
	 */
	private Integer nextOffset;

	/**
	 * Starts true; it turns false when the unfiltered list comes back empty or no page request is
	 * built, after which empty queries go through search requests.
	 */
	private boolean globalSearch;

	/**
	 * Set when a next page comes back empty; blocks loadNextPage until the next reload clears it.
	 */
	private boolean reachedEnd;

	private volatile boolean loading;

	/**
	 * Set when a reload is asked for during a request; that request's callback then runs the
	 * reload and discards its own response.
	 */
	private boolean reloadPending;

	public SearchPresenter(Context context, PagedView view, QueryListenerRegistry source) {
		super(context, null);
		this.pagedView = view;
		this.source = source;
		globalSearch = true;
	}

	protected void startSearch() {
		// Ends any earlier chain so only one subscription listens to the source.
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
		// doOnNext stores each keystroke at once, and doOnSubscribe loads the first page
		// immediately with the current query. buffer then groups queries into one-second windows,
		// empty windows are dropped, and only the last query of each window triggers
		// onQueryChanged; typing a, ab and abc within one second gives a single reload for abc.
		subscription = SearchObservable.create(source)
				.doOnNext((rx.functions.Action1<String>) query -> updateQuery(query))
				.doOnSubscribe(() -> reloadFirstPage())
				.buffer(1000L, TimeUnit.MILLISECONDS)
				.filter((rx.functions.Func1<List<String>, Boolean>) o -> isNotEmpty(o))
				.compose((Observable.Transformer<List<String>, String>) o -> applyResultFilter(o))
				.subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(query -> onQueryChanged((String) query));
	}

	private void updateQuery(String query) {
		this.query = query;
	}

	/**
	 * Drops windows in which no query arrived.
	 */
	static Boolean isNotEmpty(List<String> list) {
		return list.size() > 0;
	}

	private Observable<String> applyResultFilter(Observable<List<String>> o) {
		return o.map(l -> extractLastQuery(l));
	}

	/**
	 * The latest text of the window wins; the filter above guarantees at least one entry.
	 */
	private String extractLastQuery(List<String> l) {
		logger.debug(l.toString());
		return l.get(l.size() - 1);
	}

	private void onQueryChanged(String query) {
		logger.debug("search input: " + query);
		this.query = query;
		reloadFirstPage();
	}

	/**
	 * Resets the list to just the footer slot and asks for offset 0 with a page size of 20. During
	 * a request it only sets reloadPending, so the reload runs from that request's callback.
	 */
	private void reloadFirstPage() {
		if (loading) {
			reloadPending = true;
			return;
		}
		reachedEnd = false;
		int limit = 20;
		items.clear();
		items.add(null);
		if (query.isEmpty()) {
			requestPage(0, limit);
		} else {
			requestSearchPage(0, limit, false);
		}
	}

	/**
	 * Returns true when it started a deferred reload, telling the caller to ignore its now-stale
	 * response.
	 */
	private boolean runPendingReload() {
		if (!reloadPending) {
			return false;
		}
		reloadPending = false;
		reloadFirstPage();
		return true;
	}

	public void loadNextPage() {
		// Only the footer slot being the last visible row counts as reaching the end; fewer than
		// 20 entries means the first page was already short, so no more are requested.
		if (nextOffset != null &&
				pagedView.getLastVisiblePosition() == items.size() - 1 &&
				items.size() >= 20 &&
				!reachedEnd &&
				!loading
				) {
			// Counts loaded rows without the footer slot: after a first page of 20 users at offset
			// 0, items has 21 entries and the next request starts at 0 + 21 - 1 = 20.
			int offset = nextOffset + items.size() - 1;
			// With no query in global mode, further pages are fetched only for Facebook logins.
			if (query.isEmpty() && globalSearch) {
				if (LoginManager.getInstance().getAuthType() == LoginManager.AuthorizationType.FACEBOOK) {
					requestPage(offset, 20);
				}
			} else {
				requestSearchPage(offset, 20, true);
			}
		}
	}

	/**
	 * The first response is inserted before the footer slot and records its offset; later pages go
	 * just before the slot at the end.
	 */
	private void appendItems(int offset, List<LeaderBoardUserResponse> response) {
		if (nextOffset == null) {
			items.addAll(0, response);
			pagedView.hideLoading();
			nextOffset = offset;
		} else {
			items.addAll(items.size() - 1, response);
			adapter.notifyDataSetChanged();
		}
		// Fewer than 20 entries means no more pages, so the last entry, the slot, is dropped: 5
		// users plus the slot makes 6 entries, leaving 5.
		if (items.size() < 20 && items.size() > 0) {
			items.remove(items.size() - 1);
		}
		// An empty search result leaves only the slot, which is removed above, so the size is 0
		// and the empty state shows.
		if (items.size() > 0) {
			pagedView.showContent();
		} else {
			pagedView.showEmpty();
		}
		// For Google logins on the unfiltered list, every null slot is removed, matching
		// loadNextPage fetching no further pages for them.
		if (globalSearch && query.isEmpty() && LoginManager.getInstance().getAuthType() == LoginManager.AuthorizationType.GOOGLE) {
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i) == null) {
					items.remove(i);
					i--;
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	protected void requestPage(final int offset, int limit) {
		pagedView.showLoading();
		loading = true;
		BasePostRequest request = createPageRequest(offset, limit, new Callback<LeaderBoardResponse>() {
			@Override
			public void onSuccess(@NonNull LeaderBoardResponse response) {
				// loading is cleared before runPendingReload so that the deferred reload is not
				// deferred a second time.
				loading = false;
				pagedView.hideLoading();
				if (runPendingReload()) {
					return;
				}
				logger.debug("resp: " + response.getResponse());

				if (response.getSuccess() && response.getResponse() != null) {
					if (response.getResponse().size() != 0) {
						appendItems(offset, response.getResponse());
					} else {
						// An empty first unfiltered page switches to search mode for good: query
						// is cleared, globalSearch turns off, and an empty-query search starts
						// from offset 0.
						if (offset == 0) {
							query = "";
							globalSearch = false;
							requestSearchPage(0, 20, false);
						} else if (pagedView.getFirstVisiblePosition() == items.size() - 1 && items.size() > 0) {
							reachedEnd = true;
							items.remove(items.size() - 1);
							adapter.notifyDataSetChanged();
						}
					}
				}
			}

			@Override
			public void onError(IError error) {
				loading = false;
				pagedView.hideLoading();
				runPendingReload();
			}
		});
		// A null request from the subclass falls back like an empty first page, after undoing the
		// loading state set above.
		if (request != null) {
			request.execute();
		} else {
			loading = false;
			pagedView.hideLoading();
			query = "";
			globalSearch = false;
			requestSearchPage(0, 20, false);
		}
	}

	protected abstract BasePostRequest createPageRequest(int offset, int pageSize, Callback<LeaderBoardResponse> callback);

	protected abstract BasePostRequest createSearchRequest(String query, int offset, int pageSize, Callback<LeaderBoardResponse> callback);

	/**
	 * fromNextPage separates scrolling from reloads: an empty reload result still goes through
	 * appendItems so the empty state appears, while an empty next page only ends paging.
	 */
	protected void requestSearchPage(final int offset, int limit, boolean fromNextPage) {
		pagedView.showLoading();
		loading = true;
		Callback<LeaderBoardResponse> callback = new Callback<LeaderBoardResponse>() {
			@Override
			public void onSuccess(@NonNull LeaderBoardResponse response) {
				loading = false;
				pagedView.hideLoading();
				if (runPendingReload()) {
					return;
				}
				logger.debug("resp: " + response.getResponse());

				if (response.getSuccess() && response.getResponse() != null) {
					if (response.getResponse().size() != 0) {
						appendItems(offset, response.getResponse());
					} else {
						if (fromNextPage) {
							if (pagedView.getLastVisiblePosition() == items.size() - 1 && items.size() > 0) {
								reachedEnd = true;
								items.remove(items.size() - 1);
								adapter.notifyDataSetChanged();
							}
						} else {
							appendItems(offset, response.getResponse());
						}
					}
				}
			}

			@Override
			public void onError(IError error) {
				loading = false;
				pagedView.hideLoading();
				runPendingReload();
			}
		};
		// Sends the query field as it is when the request is built.
		createSearchRequest(query, offset, limit, callback).execute();
	}

	protected abstract void initViews();

	public RecyclerView.Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void onItemClick(RecyclerView parent, int position, View v) {
		// Skips the footer slot and positions outside the list before opening a profile.
		if (!items.isEmpty() && position < items.size() && items.get(position) != null) {
			pagedView.openUserProfile(items.get(position).getProfile().getUserId());
		}
	}

	public ItemClickSupport.OnItemClickListener getItemClickListener() {
		return this;
	}

	@Override
	public void detachView2(boolean isOrientationChange) {
		super.detachView2(isOrientationChange);
		// Unsubscribing removes this presenter's listener from the registry through
		// SearchObservable.
		if (subscription != null) {
			subscription.unsubscribe();
		}
	}

	public String getQuery() {
		return query;
	}
}
