/*
 * Creates a one-to-one trivia challenge on the server and, if creation fails, tries to accept an
 * existing pending challenge against the same opponent instead. A successful create stores the
 * returned match in GameManager and posts MyChallengeCreatedEvent on ChallengeEventBus. A failed
 * create records the error text and code, then calls retrievePendingChallenge. If that lookup
 * finds a challenge, it is accepted through ChallengeReceiverController; otherwise a
 * GameCreationErrorReceivedEvent is posted carrying the recorded error and opponent. The class is
 * a process-wide singleton, so the opponent and error fields are shared by every call and persist
 * between calls.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby;

import android.support.annotation.NonNull;

import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeCreateParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengePendingParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.Challenge;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.ChallengePendingResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.network.api.requests.challenge.ChallengesCreateRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.challenge.ChallengesPendingRequest;
import com.jalradex.onetrivia.app.android.ui.sections.game.challenge.request.ChallengeReceiverController;
import com.jalradex.onetrivia.app.android.utils.bus.ChallengeEventBus;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.GameCreationErrorReceivedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.MyChallengeCreatedEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class ChallengeCreator {

    /**
     * Created lazily by getInstance and then reused, so the fields below keep their values from
     * one createChallenge call to the next.
     */
    private static ChallengeCreator instance = null;

    /**
     * Opponent of the most recent createChallenge call, read later by the pending-challenge
     * fallback when it reports an error.
     */
    private UserProfile opponentProfile;
    /**
     * Error text from the last failed create, set by both the null-response path and onError.
     */
    private String lastErrorMessage;
    /**
     * Only the null-response path overwrites this, so after a network error the event carries the
     * code from an earlier failure or the initial empty value.
     */
    private String lastErrorCode = "";

    private static Logger logger = Logger.getLogger(ChallengeCreator.class);

    private ChallengeCreator() {
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static ChallengeCreator getInstance() {
        if (instance == null) {
            instance = new ChallengeCreator();
        }
        return instance;
    }

    /**
     * Sends the create request asynchronously; the outcome arrives only through the event bus,
     * either directly or through the pending-challenge fallback.
     */
    public void createChallenge(final UserProfile opponent, final Integer categoryId, final Integer subcategoryId) {
        opponentProfile = opponent;
        logger.debug("Retrieved categoryId: " + categoryId + ", subCategoryId: " + subcategoryId);
        final ChallengeCreateParams params = new ChallengeCreateParams();
        // A positive subcategory takes precedence and the category is then omitted; for example,
        // categoryId 3 with subcategoryId 7 sends only subcategory 7. Category 3 with subcategory
        // null or 0 sends only category 3, and when neither is positive, neither is set.
        if (subcategoryId != null &&  subcategoryId > 0) {
            params.setSubCategoryId(subcategoryId);
        } else if (categoryId != null && categoryId > 0) {
            params.setCategoryId(categoryId);
        }
        // The request always carries exactly one opponent id.
        List<Integer> opponents = new ArrayList<>();
        opponents.add(opponent.getUserId());
        params.setOpponents(opponents);
        logger.debug("Opponent profile: " + opponent.getUserId() + ", challenge create params: " + params.toString());
        ChallengesCreateRequest request = new ChallengesCreateRequest(params, new Callback() {
            @Override
            public void onSuccess(@NonNull Object data) {
                handleChallengeCreated((MatchResponse) data);
            }

            // A response with no match is treated as a failure, just like a transport error.
            public void handleChallengeCreated(@NonNull MatchResponse matchResponse) {
                if (matchResponse.getResponse() != null) {
                    Match match = matchResponse.getResponse();
                    GameManager.get().saveActiveMatch(match);
                    ChallengeEventBus.getInstance().post(new MyChallengeCreatedEvent(match, opponent));
                } else {
                    logger.error("Invalid challenges create response. " + matchResponse.getMessage());
                    lastErrorMessage = matchResponse.getMessage();
                    lastErrorCode = matchResponse.getErrorMessageCode();
                    // Before reporting failure, look for a challenge already pending with this
                    // opponent and the same category choice.
                    retrievePendingChallenge(opponent.getUserId(), categoryId, subcategoryId);
                }
            }

            @Override
            public void onError(IError error) {
                logger.error(error.getErrorMessage());
                lastErrorMessage = error.getErrorMessage();
                retrievePendingChallenge(opponent.getUserId(), categoryId, subcategoryId);
            }
        });
        request.execute();
    }


    /**
     * Second stage of creation. It posts the error event only when no pending challenge can be
     * accepted, so callers see one outcome per createChallenge call.
     */
    private void retrievePendingChallenge(int opponentId, Integer categoryId, Integer subCategoryId) {
        logger.debug("tryToRetrievePendingChallenge() retrieved params: opp - " + opponentId + ", categoryId - " + categoryId + ", subcategory id - " + subCategoryId);
        final ChallengePendingParams params = new ChallengePendingParams();
        params.setOpponentId(opponentId);
        // Uses the same subcategory-over-category precedence as createChallenge so the lookup
        // matches what was requested.
        if (subCategoryId != null && subCategoryId > 0) {
            params.setSubCategoryId(subCategoryId);
        } else if (categoryId != null && categoryId > 0) {
            params.setCategoryId(categoryId);
        }
        logger.debug("tryToRetrievePendingChallenge() params: " + params);
        ChallengesPendingRequest request = new ChallengesPendingRequest(params, new Callback() {
            @Override
            public void onSuccess(@NonNull Object data) {
                handlePendingChallenge((ChallengePendingResponse) data);
            }

            public void handlePendingChallenge(@NonNull ChallengePendingResponse response) {
                if (response.getChallenge() != null) {
                    Challenge pendingChallenge = response.getChallenge();
                    logger.debug("Received challenge: " + pendingChallenge.toString());
                    // Accepting the found challenge replaces the failed create; no
                    // MyChallengeCreatedEvent is posted on this path.
                    new ChallengeReceiverController(pendingChallenge).acceptChallenge(null);
                } else {
                    logger.error("Could not retrieve pending challenge: " + response.getMessage());
                    // Reports the error recorded by the failed create, not the lookup's own
                    // message, which is only logged.
                    ChallengeEventBus.getInstance().post(new GameCreationErrorReceivedEvent(lastErrorMessage, lastErrorCode, opponentProfile));
                }
            }


            @Override
            public void onError(IError error) {
                logger.debug("Could not fetch pending challenge from server: " + error.getErrorMessage());
                // A failed lookup request reports the same stored create error as an empty lookup
                // result.
                ChallengeEventBus.getInstance().post(new GameCreationErrorReceivedEvent(lastErrorMessage, lastErrorCode, opponentProfile));
            }
        });
        request.execute();
    }
}
