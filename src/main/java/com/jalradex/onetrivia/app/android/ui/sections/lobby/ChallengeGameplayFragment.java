/*
 * Shows an opponent's avatar, name, leaderboard position and stats before a challenge, and lets
 * the player open that opponent's profile or send the challenge. On each resume it asks the server
 * for the opponent's leaderboard entry, by category or subcategory depending on the lobby
 * activity. It falls back to the public profile request when that entry is missing. Each
 * successful response stores the profile in userProfile, which the click handlers and challenge
 * creation depend on. Game creation errors arrive through the event bus, which is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.mvp.game.challenge.ChallengeRole;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.category.user.LeaderBoardCategoryUserParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.subcategory.user.LeaderBoardSubcategoryUserParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.ProfileGetPublicParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.ProfileResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.category.user.LeaderBoardCategoryUserRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.subcategory.user.LeaderBoardSubcategoryUserRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.profile.ProfileGetPublicRequest;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.activities.LobbyBaseActivity;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.views.GameplayOpponentScoreboard;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzButton;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.RoundedImageView;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.GameCreationErrorReceivedEvent;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.dialogs.DialogHelper;

public class ChallengeGameplayFragment extends PermissionBaseFragment implements View.OnClickListener {

    private static final Logger LOG = Logger.getLogger(ChallengeGameplayFragment.class);

    /**
     * Only touched in onPause, where any callbacks and messages pending on it are cleared.
     */
    private android.os.Handler handler;

    private LobbyBaseActivity lobbyActivity;

    private RoundedImageView avatarView;

    private GroupQuizzTextView usernameView;

    private LinearLayout positionInfoLayout;

    private GroupQuizzTextView positionView;

    private GameplayOpponentScoreboard scoreboard;

    private GroupQuizzButton profileButton;

    private GroupQuizzButton sendChallengeButton;

    /**
     * Recreated on every resume and dismissed again in onPause through dismissProgressDialog.
     */
    private ProgressDialog progressDialog2;

    /**
     * Read from the CHALLENGE_OPPONENT_USER_ID argument; a value of -1 makes both leaderboard
     * loads log an error and stop before any request is sent.
     */
    private int opponentUserId;

    /**
     * Null until a leaderboard or public profile response arrives; onClick ignores both buttons
     * while it is null, and startChallenge passes it to ChallengeCreator.
     */
    private UserProfile userProfile;

    /**
     * When true, onViewCreated hides the profile button.
     */
    private boolean fromProfileSection = false;

    /**
     * No arguments are set here, yet onCreate reads the opponent id and the from-profile flag from
     * the fragment arguments, so the caller is expected to add them to the returned instance.
     */
    public static ChallengeGameplayFragment newInstance() {
        return new ChallengeGameplayFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events such as game creation errors
        // are delivered for the whole fragment lifetime, not only while it is visible.
        eventBus.register(this);
        handler = new Handler();
        // The cast requires the host to be a LobbyBaseActivity; it supplies the category values
        // used for both the leaderboard loads and challenge creation.
        lobbyActivity = (LobbyBaseActivity) getLogicActivity();
        opponentUserId = getIntArgument("CHALLENGE_OPPONENT_USER_ID");
        fromProfileSection = getBooleanArgument("EXTRA_FROM_PROFILE_SECTION");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_challenge_gameplay, container, false);
        avatarView = (RoundedImageView) view.findViewById(R.id.challenge_avatar);
        usernameView = (GroupQuizzTextView) view.findViewById(R.id.challenge_username);
        positionInfoLayout = (LinearLayout) view.findViewById(R.id.position_info_layout);
        positionView = (GroupQuizzTextView) view.findViewById(R.id.challenge_gameplay_position);
        scoreboard = (GameplayOpponentScoreboard) view.findViewById(R.id.challenge_gameplay_scoreboard);
        profileButton = (GroupQuizzButton) view.findViewById(R.id.challenge_btn_profile);
        sendChallengeButton = (GroupQuizzButton) view.findViewById(R.id.challenge_btn_send_challenge);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stays invisible until showPosition receives a position above zero.
        positionInfoLayout.setVisibility(View.INVISIBLE);

        avatarView.setOval(true);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder remains until showProfile loads the opponent's photo.
        avatarView.setImageDrawable(getResources().getDrawable(R.drawable.profile_placeholder));
        if (fromProfileSection) {
            profileButton.setVisibility(View.GONE);
        }
        profileButton.setOnClickListener(this);
        sendChallengeButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        progressDialog2 = (ProgressDialog) DialogHelper.createLoadingDialog((Context) getLogicActivity());
        // Redraws a profile kept from an earlier load at once; on the first resume userProfile is
        // still null, so showProfile only logs and returns.
        showProfile(userProfile);
        // Refetches on every resume, so coming back to the screen refreshes the position and
        // stats.
        loadLeaderboardUser();
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissProgressDialog();
        if (handler != null) {
            // Passing null removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons do nothing until a profile has loaded, so they also stay inert when
        // opponentUserId was -1 or every request failed.
        if (userProfile == null) {
            return;
        }
        if (v == profileButton) {
            openProfile(opponentUserId);
        } else if (v == sendChallengeButton) {
            // Same analytics event that onChallengeButtonPressed logs.
            FlurryAgent.logEvent("send_challenge_tap_count");
            sendChallenge();
        }
    }

    private void openProfile(int opponentUserId) {
        IntentLauncher.openOtherUserProfile((Context) lobbyActivity, opponentUserId);
    }

    private void sendChallenge() {
        // Only authorized, non-anonymous users can create a challenge; guests at most see a toast.
        boolean isUserLoggedInAsNonAnonymous = Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser();
        LOG.debug("isUserLoggedInAsAuthorizedUser: {" + isUserLoggedInAsNonAnonymous + "}");
        if (isUserLoggedInAsNonAnonymous) {
            // Checks the profile again because onChallengeButtonPressed reaches this point without
            // onClick's null check.
            if (getLogicActivity() != null && !getLogicActivity().isFinishing() && userProfile != null) {
                startChallenge();

                // Challenge creation is requested first, then the splash loading screen is opened
                // with the CREATOR role.
                IntentLauncher.startSplashLoadingWithRole(lobbyActivity, true, ChallengeRole.CREATOR, true);
            }
        } else {
            // The guest toast only appears when the activity's support action bar has a custom
            // view set.
            boolean isCustomActionbar = getLogicActivity() != null && getLogicActivity().getSupportActionBar() != null
                    && getLogicActivity().getSupportActionBar().getCustomView() != null;
            if (isCustomActionbar) {
                Toast.makeText(lobbyActivity, "Guest challenge to a friend feature is under construction...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Without a selected subcategory the category leaderboard is used.
    private void loadLeaderboardUser() {
        Integer categoryId = lobbyActivity.getHintColor();
        if (categoryId == null) {
            loadCategoryLeaderboard();
        } else {
            loadSubcategoryLeaderboard();
        }
    }

    @SuppressWarnings("unchecked")
    private void loadSubcategoryLeaderboard() {
        if (opponentUserId == -1) {
            LOG.error("User is not found (opponentUserId = -1)");
            return;
        }
        // loadLeaderboardUser only calls this after checking that getHintColor is non-null, so the
        // unboxing gets a real value.
        int subcategoryId = lobbyActivity.getHintColor();
        LeaderBoardSubcategoryUserParams params = new LeaderBoardSubcategoryUserParams();
        params.setSubCategoryId(subcategoryId);
        params.setUserId(opponentUserId);
        // Callback is used raw, hence the unchecked suppression; onSuccess casts the result to
        // LeaderBoardMyResponse.
        new LeaderBoardSubcategoryUserRequest(params, new Callback() {
            @Override
            public void onSuccess(@NonNull Object object) {
                handleResponse((LeaderBoardMyResponse) object);
            }

            public void handleResponse(@NonNull LeaderBoardMyResponse response) {
                // A null body means the opponent has no entry here: the position text is set to 0
                // and the public profile is fetched so the name and avatar still appear, while the
                // scoreboard keeps whatever it showed before.
                if (response.getResponse() != null) {
                    // Storing the profile before showing it is what enables the buttons in
                    // onClick.
                    userProfile = response.getResponse().getProfile();
                    showPosition(response.getResponse());
                    showProfile(userProfile);
                } else {
                    LOG.error("Invalid leaderboard response for subcategory. " + response.getMessage());
                    positionView.setText(String.valueOf(0));
                    loadPublicProfile(opponentUserId);
                }
            }

            @Override
            public void onError(IError error) {
                // Errors are only logged; no profile is stored, so the buttons stay inert.
                LOG.error(error.getErrorMessage());
            }
        }).execute();
    }

    @SuppressWarnings("unchecked")
    private void loadCategoryLeaderboard() {
        if (opponentUserId == -1) {
            LOG.error("User is not found (opponentUserId = -1)");
            return;
        }
        // The category id comes from getTextColor, the same value startChallenge passes to
        // ChallengeCreator.
        int categoryId = Integer.valueOf(lobbyActivity.getTextColor().intValue());
        LeaderBoardCategoryUserParams params = new LeaderBoardCategoryUserParams();
        params.setCategoryId(categoryId);
        params.setUserId(opponentUserId);
        new LeaderBoardCategoryUserRequest(params, new Callback() {
            @Override
            public void onSuccess(@NonNull Object object) {
                handleResponse((LeaderBoardMyResponse) object);
            }

            // Same handling as the subcategory callback: a null body falls back to
            // loadPublicProfile.
            public void handleResponse(@NonNull LeaderBoardMyResponse response) {
                if (response.getResponse() != null) {
                    userProfile = response.getResponse().getProfile();
                    showPosition(response.getResponse());
                    showProfile(userProfile);
                } else {
                    LOG.error("Invalid leaderboard response for category: " + response.getMessage());
                    positionView.setText(String.valueOf(0));
                    loadPublicProfile(opponentUserId);
                }
            }

            @Override
            public void onError(IError error) {
                LOG.error(error.getErrorMessage());
            }
        }).execute();
    }

    /**
     * Fallback for an opponent with no leaderboard entry; it fills userProfile, the name and the
     * avatar, but not the position or stats.
     */
    private void loadPublicProfile(int userId) {
        ProfileGetPublicParams params = new ProfileGetPublicParams();
        params.setUserId(userId);
        new ProfileGetPublicRequest(params,
                new Callback() {
                    @Override
                    public void onSuccess(@NonNull Object object) {
                        handleProfileResponse((ProfileResponse) object);
                    }

                    public void handleProfileResponse(@NonNull ProfileResponse response) {
                        if (response.getResponse() != null) {
                            LOG.debug("Fetched public profile successfully!");
                            userProfile = response.getResponse();
                            if (userProfile != null) {
                                showProfile(userProfile);
                            } else {
                                LOG.error("Invalid userProfile response. " + response.getResponse());
                            }
                        } else {
                            LOG.error("Invalid userProfile response. " + response.getMessage());
                        }
                    }

                    @Override
                    public void onError(IError error) {
                        // Logged under this anonymous callback's class rather than through LOG.
                        Logger.error(getClass(), error.getErrorMessage());
                    }
                }).execute();
    }

    /**
     * Example: position 3 shows the layout with the text 3, while position 0 or below hides it;
     * the scoreboard stats are updated in both cases.
     */
    private void showPosition(LeaderBoardUserResponse userResponse) {
        int position = userResponse.getPosition();
        if (position <= 0) {
            positionInfoLayout.setVisibility(View.INVISIBLE);
        } else {
            positionInfoLayout.setVisibility(View.VISIBLE);
            positionView.setText(String.valueOf(position));
        }
        scoreboard.setStats(
                userResponse.getLevel(),
                userResponse.getPoints(),
                userResponse.getGames(),
                userResponse.getWins(),
                userResponse.getDraws(),
                userResponse.getLoses()
        );
    }

    /**
     * A null profile is logged and ignored, leaving the placeholder avatar and the current
     * username text.
     */
    private void showProfile(UserProfile profile) {
        if (profile == null) {
            LOG.error("User profile is null");
            return;
        }
        usernameView.setText(profile.getDisplayName());
        // The placeholder serves both while the image loads and when loading fails.
        ImageLoader.loadCircularImage(getLogicActivity(), profile.getPhoto(), avatarView,
                R.drawable.profile_placeholder, R.drawable.profile_placeholder);
    }

    private void startChallenge() {
        // Passes the stored profile with the lobby's getTextColor and getHintColor values; the
        // hint value may be null when no subcategory is selected.
        ChallengeCreator.getInstance().createChallenge(userProfile, lobbyActivity.getTextColor(), lobbyActivity.getHintColor());
    }

    @Override
    protected void handleGameCreationErrorReceivedEvent(GameCreationErrorReceivedEvent event) {
        super.handleGameCreationErrorReceivedEvent(event);

        // Handle errors
        if (lobbyActivity != null && !lobbyActivity.isFinishing()
                && event.getErrorMessageCode() != null
                && !event.getErrorMessageCode().equals("CHALLENGE_ERROR_UNCOMPLETED_MATCH_WITH_OPPONENT")) {
           DialogHelper.showInfoDialog(lobbyActivity, event.getErrorMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        eventBus.unregister(this);
    }

    /**
     * Entry point for callers outside the fragment; it logs the same event as the send button but
     * skips onClick's userProfile check, so a guest gets the toast path even before a profile
     * loads.
     */
    public void onChallengeButtonPressed() {
        FlurryAgent.logEvent("send_challenge_tap_count");
        sendChallenge();
    }

}
