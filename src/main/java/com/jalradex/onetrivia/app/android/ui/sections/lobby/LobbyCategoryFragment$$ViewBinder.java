/*
 * Binds LobbyCategoryFragment's five annotated view fields from its inflated layout and clears
 * them again on unbind. Each lookup uses findRequiredView, so a missing id fails during bind with
 * the quoted field name in the message. castView converts the found view to the field's declared
 * type. unbind sets every field back to null so the fragment stops holding views from a destroyed
 * layout.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.views.GameplayFilterView;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.views.GameplayMyScoreboard;
import com.jalradex.onetrivia.app.android.ui.views.lists.HorizontalListWithSearchForCategory;

public class LobbyCategoryFragment$$ViewBinder<T extends LobbyCategoryFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gameplay_scoreboard, "field 'scoreboard'");
        target.scoreboard = finder.castView(view, R.id.gameplay_scoreboard, "field 'scoreboard'");
        view = finder.findRequiredView(source, R.id.gameplay_filter_view, "field 'filterView'");
        target.filterView = finder.castView(view, R.id.gameplay_filter_view, "field 'filterView'");
        view = finder.findRequiredView(source, R.id.gameplay_challenge_listview, "field 'userListView'");
        target.userListView = finder.castView(view, R.id.gameplay_challenge_listview, "field 'userListView'");
        view = finder.findRequiredView(source, R.id.gameplay_guest_layout, "field 'gameplayGuestLayout'");
        target.gameplayGuestLayout = finder.castView(view, R.id.gameplay_guest_layout, "field 'gameplayGuestLayout'");
        view = finder.findRequiredView(source, R.id.gameplay_layout_logged_user, "field 'gameplayLayoutLoggedUser'");
        // The field is declared as a plain View, so no cast is needed here.
        target.gameplayLayoutLoggedUser = view;
    }

    @Override public void unbind(T target) {
        target.scoreboard = null;
        target.filterView = null;
        target.userListView = null;
        target.gameplayGuestLayout = null;
        target.gameplayLayoutLoggedUser = null;
    }
}
