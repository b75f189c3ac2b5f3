/*
 * Takes a challenge push as JSON and, only when its status is SENT, gathers data about the
 * challenge through a chain of asynchronous requests. The chain first finds the match, then asks
 * the category or subcategory leaderboard for the opponent, and falls back to the public profile
 * when no leaderboard entry exists. The last step builds a ChallengePushModel and broadcasts it as
 * JSON to ChallengePushReceiver. Each step runs inside the callback of the previous one and shares
 * the pushMessage field, so that field must be set before setupData runs. Any error, null response
 * or missing id ends the chain quietly with a log entry and no broadcast.
 */
package com.jalradex.onetrivia.app.android.gcm.challenges;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeStatus;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.category.user.LeaderBoardCategoryUserParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.subcategory.user.LeaderBoardSubcategoryUserParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.MatchParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.ProfileGetPublicParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.ProfileResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.category.user.LeaderBoardCategoryUserRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.subcategory.user.LeaderBoardSubcategoryUserRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.match.MatchFindRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.profile.ProfileGetPublicRequest;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

/**
 * The {@code ChallengePushReceivedService} class models service which
 * is working with a received challenge data.
 */
public class ChallengePushReceivedService extends IntentService {

    private Logger logger = Logger.forClass(ChallengePushReceivedService.class);
    /**
     * Set on each handled push and read later by the request callbacks; the match callback writes
     * category ids into it before the model is built, so the broadcast carries them.
     */
    private ChallengePushMessage pushMessage;

    /**
     * Extra key used for both the incoming push JSON and the outgoing model JSON;
     * ChallengePushReceiver reads the model with this same key.
     */
    public static final String PARAM_CHALLENGE_DATA = "PARAM_CHALLENGE_DATA";
    /**
     * Extra key under which ChallengeStatusReceiver expects the match id.
     */
    public static final String PARAM_MATCH_ID = "PARAM_MATCH_ID";

    public ChallengePushReceivedService() {
        // Names the worker thread on which IntentService runs onHandleIntent.
        super("ChallengePushService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Missing extras, null or empty JSON, or a null result from Gson all end handling without
        // any request.
        if (intent.getExtras() != null) {
            String json = intent.getExtras().getString(PARAM_CHALLENGE_DATA);
            logger.info("json: " + json);
            if (json != null && !json.isEmpty()) {
                Gson gson = new Gson();
                // Gson fills ChallengePushMessage by matching JSON keys to its field names.
                pushMessage = gson.fromJson(json, ChallengePushMessage.class);
                logger.debug("pushMessage from intent: " + pushMessage);
                if (pushMessage != null) {
                    handlePushMessage(pushMessage);
                }
            }
        }
    }

    /**
     * Public entry point that also works without an intent; a null message or null status is
     * ignored.
     */
    public void handlePushMessage(final ChallengePushMessage message) {
        if (message == null || message.getStatus() == null)
            return;
        pushMessage = message;
        // The status string is compared without regard to case, so "sent" and "SENT" both start
        // the lookup; every other status is only logged.
        if (pushMessage.getStatus().getStatus().equalsIgnoreCase(ChallengeStatus.SENT.getStatus())) {
            setupData();
        } else {
            logger.warn("Push status {" + pushMessage.getStatus() + "} is not correct. " +
                    "Challenge status must be SENT.");
        }
    }

    /**
     * Reads the match and opponent ids from the shared push, then looks up the match so the
     * category can be found.
     */
    private void setupData() {
        logger.info("setupData");
        final int matchId = pushMessage.getMatchId();
        final int opponentUserId = pushMessage.getOpponentId();

        MatchParams params = new MatchParams();
        params.setMatchId(matchId);
        MatchFindRequest request = new MatchFindRequest(params, new Callback<MatchResponse>() {
            @Override
            public void onSuccess(@NonNull MatchResponse response) {
                Match match = response.getResponse();
                if (match != null) {
                    logger.info("MatchFindRequest onPurchaseSuccessful match: " + match.toString());
                    // Copied onto the shared push before branching, so later steps broadcast them
                    // even when both are null or -1.
                    pushMessage.setCategoryId(match.getCategoryId());
                    pushMessage.setSubCategoryId(match.getSubCategoryId());

                    // A category wins over a subcategory: categoryId 5 with subCategoryId 12 asks
                    // the category leaderboard for 5, while categoryId -1 with 12 asks the
                    // subcategory leaderboard. If neither is usable, the chain stops here with no
                    // broadcast.
                    if (match.getCategoryId() != null && match.getCategoryId() != -1) {
                        executeLeaderBoardCategoryUserRequest(match.getCategoryId(), opponentUserId);
                    } else if (match.getSubCategoryId() != null && match.getSubCategoryId() != -1) {
                        executeLeaderBoardSubcategoryUserRequest(match.getSubCategoryId(), opponentUserId);
                    }

                } else {
                    logger.warn("Invalid response. " + response.getMessage());
                }
            }

            @Override
            public void onError(IError error) {
                // Request failures are only logged, so no model is broadcast for this push.
                logger.warn(error.getErrorMessage());
            }
        });
        request.execute();
    }

    /**
     * Executing a leader board subcategory request.
     *
     * @param subCategoryId to be requested
     * @param userId        to be processed
     */
    private void executeLeaderBoardSubcategoryUserRequest(int subCategoryId, final int userId) {
        logger.info("executeLeaderBoardSubcategoryUserRequest");
        // The subcategory is resolved from local data before the request so its name can be used
        // inside the callback.
        final SubCategory subCategory = Container.getInstance()
                .getCategoriesManipulationHelper()
                .getSubCategoryById(subCategoryId, true);
        final LeaderBoardSubcategoryUserParams params = new LeaderBoardSubcategoryUserParams();
        params.setSubCategoryId(subCategoryId);
        params.setUserId(userId);
        final LeaderBoardSubcategoryUserRequest request =
                new LeaderBoardSubcategoryUserRequest(params, new Callback<LeaderBoardMyResponse>() {
                    @Override
                    public void onSuccess(@NonNull LeaderBoardMyResponse response) {
                        // A non-null entry means the opponent has a ranking in this subcategory,
                        // so its profile and level are used. Otherwise the profile request fills
                        // in the name and photo with level 0.
                        if (response.getResponse() != null) {
                            obtainChallengeRequestModel(subCategory.getName(), response.getResponse());
                        } else {
                            logger.warn("User has never played in this subcategory '" +
                                    subCategory.getName() + "'");
                            executeProfileRequest(subCategory.getName(), userId);
                        }
                    }

                    @Override
                    public void onError(IError error) {
                        logger.warn(error.getErrorMessage());
                    }
                });
        request.execute();
    }

    /**
     * Executing a leader board category request.
     *
     * @param categoryId to be requested
     * @param userId     to be processed
     */
    private void executeLeaderBoardCategoryUserRequest(int categoryId, final int userId) {
        logger.info("executeLeaderBoardCategoryUserRequest");
        // The category is resolved from local data before the request so its name can be used
        // inside the callback.
        final Category category = Container.getInstance()
                .getCategoriesManipulationHelper()
                .getCategoryById(categoryId, true);
        final LeaderBoardCategoryUserParams params = new LeaderBoardCategoryUserParams();
        params.setCategoryId(categoryId);
        params.setUserId(userId);
        final LeaderBoardCategoryUserRequest request =
                new LeaderBoardCategoryUserRequest(params, new Callback<LeaderBoardMyResponse>() {
                    @Override
                    public void onSuccess(@NonNull LeaderBoardMyResponse response) {
                        // A non-null entry supplies the opponent's profile and level; a null one
                        // falls back to the profile request.
                        if (response.getResponse() != null) {
                            obtainChallengeRequestModel(category.getName(), response.getResponse());
                        } else {
                            logger.warn("User has never played in this category '"
                                    + category.getName() + "' . Try to find user info using profile request");
                            executeProfileRequest(category.getName(), userId);
                        }
                    }

                    @Override
                    public void onError(IError error) {
                        logger.warn(error.getErrorMessage());
                    }
                });
        request.execute();
    }

    /**
     * Executing a profile info user request.
     *
     * @param categoryName to obtain the category name
     * @param userId       to be processed
     */
    private void executeProfileRequest(final String categoryName, int userId) {
        logger.info("executeProfileRequest");
        // An opponent id of -1 cannot be looked up, so the chain ends without a broadcast.
        if (userId == -1) {
            logger.warn("User is not found by userId = " + userId);
            return;
        }
        ProfileGetPublicParams params = new ProfileGetPublicParams();
        params.setUserId(userId);
        final ProfileGetPublicRequest request = new ProfileGetPublicRequest(
                params, new Callback<ProfileResponse>() {
            @Override
            public void onSuccess(@NonNull ProfileResponse response) {
                if (response.getResponse() != null) {
                    UserProfile userProfile = response.getResponse();
                    if (userProfile != null) {
                        // This path has no leaderboard level, so 0 is passed as the user level.
                        obtainChallengeRequestModel(categoryName, userProfile.getDisplayName(),
                                userProfile.getPhoto(), 0);
                    }
                } else {
                    logger.warn("Invalid userProfile response. " + response.getMessage());
                }
            }

            @Override
            public void onError(IError error) {
                Logger.error(getClass(), error.getErrorMessage());
            }
        });
        request.execute();
    }

    /**
     * Creates a new {@code ChallengePushModel} class
     * and sends it in a broadcast.
     *
     * @param categoryName to obtain the category name
     * @param username     to obtain the username
     * @param userPhotoURL to obtain the url pointing to a user photo
     */
    private void obtainChallengeRequestModel(String categoryName,
                                             String username, String userPhotoURL, int userLevel) {
        logger.info("obtainChallengeRequestModel");
        // The model is filled from the arguments plus the shared push, which holds the ids set by
        // the match callback.
        ChallengePushModel pushModel = new ChallengePushModel();
        pushModel.setCategoryName(categoryName);
        pushModel.setUsername(username);
        pushModel.setUserPhotoURL(userPhotoURL);
        pushModel.setUserLevel(userLevel);
        pushModel.setPushMessage(pushMessage);

        Gson gson = new Gson();
        // The model is sent as JSON text, and ChallengePushReceiver decodes it with Gson again.
        String json = gson.toJson(pushModel);
        Intent localIntent = new Intent("com.jalradex.onetrivia.app.android.pushes.challenge.SEND_CHALLENGE_PUSH_MODEL");
        // Setting the class makes the broadcast explicit, so it goes to ChallengePushReceiver in
        // this app.
        localIntent.setClass(this, ChallengePushReceiver.class);
        localIntent.putExtra(PARAM_CHALLENGE_DATA, json);
        sendBroadcast(localIntent);
        logger.debug("sendBroadcast with push model");
    }

    /**
     * Creates and broadcasts a new {@code ChallengePushModel} class
     * from the instance of the {@code LeaderBoardUserResponse}.
     *
     * @param categoryName    to obtain the category name
     * @param userResponse    to be processed
     */
    private void obtainChallengeRequestModel(String categoryName, LeaderBoardUserResponse userResponse) {
        // Name and photo stay null when the entry has no profile, but the level from the entry is
        // still passed on.
        String username = null, photoURL = null;
        UserProfile userProfile = userResponse.getProfile();
        if (userProfile != null) {
            username = userProfile.getDisplayName();
            photoURL = userProfile.getPhoto();
        }
        int level = userResponse.getLevel();
        obtainChallengeRequestModel(categoryName, username, photoURL, level);
    }
}
