/*
 * Supplies the all-users global leaderboard to BaseLeaderboardFragment. The base asks it for two
 * requests: one for the current user's own entry, and one for a page of ranked users described by
 * OffsetParams. It also asks it for the text used when sharing. The category button is removed
 * from the layout, and the share text is picked by comparing the user's earlier position with the
 * newly returned one. The week and friends variants extend this class and replace only the request
 * factories, so they keep this share text and the hidden button.
 */
package com.jalradex.onetrivia.app.android.ui.sections.leaderboard.fragments.global;

import android.view.View;
import android.widget.Button;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.global.OffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.global.LeaderBoardGlobalRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.global.my.LeaderBoardGlobalMyRequest;
import com.jalradex.onetrivia.app.android.ui.sections.leaderboard.abs.BaseLeaderboardFragment;

public class GlobalLeaderboardFragment extends BaseLeaderboardFragment {

    @Override
    protected void setupCategoryButton(Button btnLeaderboard) {
        // GONE rather than INVISIBLE, so the button also takes no space in the layout.
        btnLeaderboard.setVisibility(View.GONE);
    }

    @Override
    public BasePostRequest<?, LeaderBoardMyResponse> createMyRequest(Callback<LeaderBoardMyResponse> callback) {
        // The own-entry request needs nothing beyond the callback.
        return new LeaderBoardGlobalMyRequest(callback);
    }

    @Override
    public BasePostRequest<? extends OffsetParams, LeaderBoardResponse> createUsersRequest(OffsetParams params,
                                                                                           Callback<LeaderBoardResponse> callback) {
        return new LeaderBoardGlobalRequest(params, callback);
    }

    @Override
    protected String getShareText(Integer oldPosition, LeaderBoardUserResponse currentLeaderBoardMyResponse) {
        String text = "";
        String leaderName = currentLeaderBoardMyResponse.getProfile().getDisplayName();
        // With no earlier position there is nothing to compare, so the text stays empty. The
        // display name is still read first, so the response must carry a profile even in this
        // case.
        if (oldPosition == null) {
            text = "";
        } else if (oldPosition > currentLeaderBoardMyResponse.getPosition()) {
            // An old number larger than the new position selects the loser string, e.g. old 12 and
            // new 5. The name and the new position fill its placeholders.
            text = String.format(getString(R.string.share_facebook_leaderboard_loser_global), leaderName, currentLeaderBoardMyResponse.getPosition());
        } else if (oldPosition < currentLeaderBoardMyResponse.getPosition()) {
            text = String.format(getString(R.string.share_facebook_leaderboard_winner_global), leaderName, currentLeaderBoardMyResponse.getPosition());
        } else if (oldPosition == currentLeaderBoardMyResponse.getPosition()) {
            // The equal case names the locally stored profile rather than the response's profile,
            // and passes the position before the name.
            String otherLeaderName = PreferencesController.get().loadProfile().getProfile().getDisplayName();
            text = String.format(getString(R.string.share_facebook_leaderboard_equal_global), oldPosition, otherLeaderName);
        }
        return text;
    }

}
