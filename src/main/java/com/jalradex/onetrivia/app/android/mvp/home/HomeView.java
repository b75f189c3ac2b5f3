/*
 * View contract extending BaseView. Its methods switch between loading, hidden, retry, offline,
 * complete and empty states, and show a page position, one category item or a list of UserProfile
 * objects.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.mvp.base.BaseView;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;

import java.util.List;

public interface HomeView extends BaseView {

    void showLoading();
    void hideContent();
    void showRetry();
    void showOffline();
    void showComplete();
    void showEmpty();
    void showPage(int position);
    void showCategory(BaseCategoryItem category);
    void showProfiles(List<UserProfile> profiles);

}
