/*
 * Supplies the players tab of search: paged listing requests, a search over all players, and a
 * share action on each result row. The constructor builds the adapter, asks for the first page and
 * starts two background requests. One fetches the signed-in player's own global position and the
 * other fetches the friend ids the adapter receives. The unsearched listing depends on the login
 * type, while typed queries never do. The stored position decides which share text a row's action
 * produces.
 */
package com.jalradex.onetrivia.app.android.ui.sections.search.sections.hub.presenters;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.friends.leaderboard.ObtainFriendsGlobalParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.emails.UserSearchGmailFriendsParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.search.user.LeaderBoardSearchUserGlobalParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.FriendsResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.friends.leaderboard.ObtainFriendsGlobalRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.friends.my.ShareGetFriendsRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.global.my.LeaderBoardGlobalMyRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.search.user.ObtainSoughtUsersGlobalRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.users.leaderboard.emails.UserSearchGmailFriendsRequest;
import com.jalradex.onetrivia.app.android.ui.sections.search.a.PagedView;
import com.jalradex.onetrivia.app.android.ui.sections.search.a.QueryListenerRegistry;
import com.jalradex.onetrivia.app.android.ui.sections.search.a.SearchPresenter;
import com.jalradex.onetrivia.app.android.ui.sections.search.sections.hub.adapters.SoughtGlobalUsersListAdapter;
import com.jalradex.onetrivia.app.android.utils.helpers.ContactsHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.share.ShareHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.share.ShareIntentLauncher;

import java.util.ArrayList;
import java.util.List;

public class PlayersSearchPresenter extends SearchPresenter {

    private Activity activity;
    /**
     * Stays null until loadMyPosition succeeds; while it is null, buildShareMessage gives an empty
     * text.
     */
    private Integer myPosition;
    /**
     * This list object is passed to the adapter in initViews and later filled in place by
     * loadFriends, which then notifies the adapter.
     */
    private List<Integer> friends = new ArrayList<>(0);

    public PlayersSearchPresenter(Activity activity, PagedView view, QueryListenerRegistry navigator) {
        super(activity, view, navigator);
        this.activity = activity;
        // friends and shareListener are field initializers, which Java runs after super() returns
        // and before this body, so both are set when initViews passes them on.
        initViews();
        // First page: position 0, 20 entries.
        requestPage(0, 20);
        loadMyPosition();
        // loadFriends has to come after initViews, because its callback notifies the adapter.
        loadFriends();
    }

    public void reloadFirstPage(){
        startSearch();
    }

    public void onPause() {
        if (subscription != null) subscription.unsubscribe();
    }

    /**
     * Chooses the unsearched listing by login type. Facebook users get their friends' global
     * ranking. Google and corporate users get players matched by the e-mail addresses in the
     * device contacts. When there are no contact e-mails, or for any other login type, the method
     * only writes a log line and returns null.
     */
    @Override
    protected BasePostRequest createPageRequest(int position, int count, Callback<LeaderBoardResponse> callback) {
            BasePostRequest request = null;
        if (LoginManager.getInstance().getAuthType() == LoginManager.AuthorizationType.FACEBOOK){
            ObtainFriendsGlobalParams loadParams = new ObtainFriendsGlobalParams(position, count);
            request = new ObtainFriendsGlobalRequest(loadParams, callback);
        } else  if (LoginManager.getInstance().getAuthType() == LoginManager.AuthorizationType.GOOGLE ||
                LoginManager.getInstance().getAuthType() == LoginManager.AuthorizationType.CORPORATE){
            ArrayList<String> emails = ContactsHelper.getContactEmails(getContext());

            if(null != emails && emails.size() > 0) {
                UserSearchGmailFriendsParams loadParams = new UserSearchGmailFriendsParams(position, count, emails);
                request = new UserSearchGmailFriendsRequest(loadParams, callback);
            } else {
                logger.error("User has no google friends :c");
            }

        } else {
            logger.wtf("Invalid auth type: " + LoginManager.getInstance().getAuthType());
        }
        return request;
    }

    /**
     * Typed queries ignore the login type and search all players with the query, paged by position
     * and count.
     */
    @Override
    protected BasePostRequest createSearchRequest(String query, int position, int count, Callback<LeaderBoardResponse> callback) {
        LeaderBoardSearchUserGlobalParams param = new LeaderBoardSearchUserGlobalParams(query, position, count);
        return new ObtainSoughtUsersGlobalRequest(param, callback);
    }

    /**
     * The adapter gets the inherited items list, the friends list and the listener for each row's
     * action button.
     */
    @Override
    protected void initViews() {
        adapter = new SoughtGlobalUsersListAdapter(getContext(), items, friends, shareListener);
    }

    /**
     * Reads myPosition at tap time, so a tap made before the position request finishes shares an
     * empty text.
     */
    private SoughtGlobalUsersListAdapter.OnActionClickListener shareListener = new SoughtGlobalUsersListAdapter.OnActionClickListener() {
        @Override
        public void onActionClick(LeaderBoardUserResponse user) {
            ShareIntentLauncher.launch(activity, buildShareMessage(myPosition, user), "http://quizgame.example/", ShareHelper.getShareExtra(getContext()));
        }
    };

    /**
     * Chooses one of three text resources by comparing positions. Example: with myPosition 12 and
     * a user at 5, it takes the loser text, formatted with that user's name and 5. A user at 30
     * gives the winner text. A user at 12 gives the equal text, formatted with 12 and the
     * signed-in player's stored name.
     */
    protected String buildShareMessage(Integer myPosition, LeaderBoardUserResponse user){
        String message;
        String playerName = user.getProfile().getDisplayName();
        // The own position has not loaded or its request failed, so there is nothing to compare.
        if(myPosition == null){
            message = "";
        }else if(myPosition > user.getPosition()){
            message = String.format(getContext().getString(R.string.share_facebook_leaderboard_loser_global),
                    playerName, user.getPosition());
        }else if(myPosition < user.getPosition()){
            message = String.format(getContext().getString(R.string.share_facebook_leaderboard_winner_global),
                    playerName, user.getPosition());
        }else{
            String myName = PreferencesController.get().loadProfile().getProfile().getDisplayName();
            message = String.format(getContext().getString(R.string.share_facebook_leaderboard_equal_global), myPosition, myName);
        }
        return message;
    }

    /**
     * Fetches the signed-in player's leaderboard entry through the overridable
     * createGlobalMyRequest. A failed request or a response without a body leaves myPosition null.
     */
    private void loadMyPosition(){
        createGlobalMyRequest(new Callback<LeaderBoardMyResponse>() {
            @Override
            public void onSuccess(@NonNull LeaderBoardMyResponse response) {
                if(response.getResponse() != null){
                    myPosition = response.getResponse().getPosition();
                }
            }

            @Override
            public void onError(IError error) {

            }
        }).execute();

    }

    /**
     * Appends the ids from the friends request and notifies the adapter, even when the response
     * brought none. An error leaves the list empty and the adapter untouched.
     */
    private void loadFriends(){
        new ShareGetFriendsRequest(new Callback<FriendsResponse>() {
            @Override
            public void onSuccess(@NonNull FriendsResponse response) {
                if(response.getResponse() != null && response.getResponse().size() > 0){
                    friends.addAll(response.getResponse());
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(IError error) {

            }
        }).execute();
    }

    /**
     * Protected, so a subclass can supply another request for the position that loadMyPosition
     * stores.
     */
    protected BasePostRequest<?, LeaderBoardMyResponse> createGlobalMyRequest(Callback<LeaderBoardMyResponse> callback) {
        return new LeaderBoardGlobalMyRequest(callback);
    }
}
