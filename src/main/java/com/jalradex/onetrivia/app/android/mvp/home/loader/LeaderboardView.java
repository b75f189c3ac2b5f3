/*
 * A view contract, marked deprecated, extends BaseView with calls for showing a page or page
 * range, supplying profile and category lists with counts and more-data flags, and switching
 * between empty, content, no-results and loading states.
 */
package com.jalradex.onetrivia.app.android.mvp.home.loader;

import com.jalradex.onetrivia.app.android.mvp.base.BaseView;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;

import java.util.List;

@Deprecated
public interface LeaderboardView extends BaseView {

    void showPage(int position);

    void showPageRange(int indicatorStart, int i, boolean hasPrevious, boolean hasNext);

    void showData(List<UserProfile> profileList, long count, List<BaseCategoryItem> categoryList, long subcategoriesCount, boolean has_more_user, boolean has_more_category);

    void setRefreshing(boolean b);

    void showEmpty();

    void showContent();

    void showNoResults();

    void onFinish2();

    void hideLoading();
}
