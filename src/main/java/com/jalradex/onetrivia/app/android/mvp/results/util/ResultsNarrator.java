/*
 * Turns a finished match into a spoken summary through the text-to-speech manager. narrateResults
 * requires both the match result and the leaderboard entry, narrate checks the user's
 * text-to-speech setting, and buildNarration fills a string resource for either a two-player
 * tournament or a single-player game. The two-player path finds the current user's and the
 * opponent's summaries by comparing each summary's user id with the profile stored in preferences.
 * The single-player path requires exactly one summary, and it must belong to that user.
 */
package com.jalradex.onetrivia.app.android.mvp.results.util;

import android.content.Context;
import android.support.annotation.Nullable;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.managers.texttospeech.TextToSpeechManager;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResult;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchType;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PlayerMatchSummary;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.score.ScoreCalculator;

import java.util.Locale;
import java.util.Set;

public class ResultsNarrator {
    private static Logger log = Logger.getLogger(ResultsNarrator.class);

    /**
     * Public entry point; when either argument is null it logs at info level and returns without
     * speaking.
     */
    public static void narrateResults(Context context, MatchResult matchResult, LeaderBoardUserResponse leaderBoardResponse) {
        log.debug("setupResultsStatistics(), matchResult: " + matchResult);

        if (hasNarrationData(matchResult, leaderBoardResponse)) {
            narrate(context, matchResult, leaderBoardResponse);
        } else {
            log.info("No all data to narrate!");
        }
    }

    private static boolean hasNarrationData(MatchResult matchResult, LeaderBoardUserResponse leaderBoardResponse) {
        return matchResult != null && leaderBoardResponse != null;
    }


    private static void narrate(Context context, MatchResult matchResult, LeaderBoardUserResponse leaderBoardResponse) {
        log.debug("narrate game results");
        // The preference is read on each call, so the narration text is built only when speech is
        // enabled.
        if (PreferencesController.get().loadSettingsTextToSpeechEnabled()) {
            String stringToNarrate = buildNarration(context, matchResult, leaderBoardResponse);
            // A null narration means the match type, status or summaries fit no template; it is
            // logged instead of being passed to the speech manager.
            if (stringToNarrate != null) {
                TextToSpeechManager.get().readTextOutLoud(stringToNarrate);
            } else {
                log.warn("string to narrate == null");
            }
        } else {
            log.info("text to speech not enabled");
        }
    }

    @Nullable
    private static String buildNarration(Context context, MatchResult matchResult, LeaderBoardUserResponse leaderBoardResponse) {
        log.debug("getStringToNarrate(), matchResult: " + matchResult);
        String narration;

        // Only a tournament with exactly two summaries uses the head-to-head templates. Any other
        // case, such as a tournament with three summaries, goes to the single-player branch, which
        // then yields null because it needs exactly one summary.
        if (matchResult.getMatchType() == MatchType.TOURNAMENT && matchResult.getPlayersSummary().size() == 2) {
            PlayerMatchSummary playerSummary = getUserSummaryForChallenge2(matchResult);
            PlayerMatchSummary playerOpponentSummary = getOpponentSummaryForChallenge2(matchResult);

            // A null from either lookup leaves nothing to narrate. For example, two summaries that
            // both carry the user's id give no opponent.
            if (playerSummary == null || playerOpponentSummary == null || context == null) {
                return null;
            }

            // All three templates take the same six arguments in the same order: the user's
            // correct answers and points, then the opponent's display name, correct answers and
            // points, then the user's leaderboard position.
            switch (matchResult.getStatus()) {
                case WON:
                    narration = context.getString(R.string.match_results_challenge_won_narration,
                            playerSummary.getTotalCorrectAnswers(), playerSummary.getTotalPoints(),
                            playerOpponentSummary.getProfile().getDisplayName(),
                            playerOpponentSummary.getTotalCorrectAnswers(), playerOpponentSummary.getTotalPoints(), leaderBoardResponse.getPosition());
                    break;

                case LOSE:
                    narration = context.getString(R.string.match_results_challenge_lose_narration,
                            playerSummary.getTotalCorrectAnswers(), playerSummary.getTotalPoints(),
                            playerOpponentSummary.getProfile().getDisplayName(),
                            playerOpponentSummary.getTotalCorrectAnswers(), playerOpponentSummary.getTotalPoints(), leaderBoardResponse.getPosition());
                    break;

                case TIED:
                    narration = context.getString(R.string.match_results_challenge_draw_narration,
                            playerSummary.getTotalCorrectAnswers(), playerSummary.getTotalPoints(),
                            playerOpponentSummary.getProfile().getDisplayName(),
                            playerOpponentSummary.getTotalCorrectAnswers(), playerOpponentSummary.getTotalPoints(), leaderBoardResponse.getPosition());
                    break;

                // No other status has a template, so the result is null and narrate logs a
                // warning.
                default:
                    narration = null;
            }
        } else {
            PlayerMatchSummary playerMatchSummary = getSinglePlayerSummary(matchResult);
            if (playerMatchSummary == null) {
                narration = null;
            } else {
                // A trial-run game counts as a win whatever the score; otherwise the win poster
                // text is used only when the score calculator reports a perfect score.
                boolean isWinState = GameManager.get().isTrialRunGame() || ScoreCalculator.isPerfectScore(playerMatchSummary);

                int posterTextRes = isWinState ? R.string.match_results_poster_text_win : R.string.match_results_poster_text_lose_solo;

                String posterText = context.getString(posterTextRes);
                int correctAnswersCount = playerMatchSummary.getTotalCorrectAnswers();
                int points = playerMatchSummary.getTotalPoints();
                int userPosition = leaderBoardResponse.getPosition();

                String pattern = context.getString(R.string.match_results_single_narration);
                // Locale.ENGLISH fixes how the three numbers are formatted whatever the device
                // locale is, while the pattern and poster text still come from the localized
                // resources.
                narration = String.format(Locale.ENGLISH, pattern, posterText, correctAnswersCount, points, userPosition);
            }
        }
        return narration;
    }

    @Nullable
    private static PlayerMatchSummary getSinglePlayerSummary(MatchResult matchResult) {
        log.debug("getPlayerSummaryForSingle(), matchResult: " + matchResult);
        PlayerMatchSummary summary = null;

        Set<PlayerMatchSummary> playersSummary = matchResult.getPlayersSummary();
        // A summary set that does not hold exactly one entry cannot be a solo game for this user,
        // so null is returned.
        if (playersSummary.size() != 1) {
            log.warn("playersSummary.size() != 1");
        } else {
            summary = playersSummary.iterator().next();
            // The single entry must belong to the logged-in profile stored in preferences; a
            // summary for another user id is discarded and null is returned.
            if (summary == null || summary.getProfile().getUserId() != PreferencesController.get().loadProfile().getProfile().getUserId()) {
                log.warn("playerMatchSummary == null || playerMatchSummary.getProfile().getUserId() != PreferencesController.get().loadProfile().getProfile().getUserId()");
                summary = null;
            }
        }

        return summary;
    }

    @Nullable
    private static PlayerMatchSummary getUserSummaryForChallenge2(MatchResult matchResult) {
        log.debug("getUserSummaryForChallenge(), matchResult: " + matchResult);
        PlayerMatchSummary summary = null;
        Set<PlayerMatchSummary> playersSummary = matchResult.getPlayersSummary();
        int userId = PreferencesController.get().loadProfile().getProfile().getUserId();

        // Returns the first summary whose user id equals the stored profile's id; if several
        // match, the set's iteration order decides which one is returned.
        for (PlayerMatchSummary playerSummary : playersSummary) {
            if (playerSummary.getProfile().getUserId() == userId) {
                summary = playerSummary;
                break;
            }
        }

        if (summary == null) {
            log.warn("getUserSummaryForChallenge() has returned null");
        }

        return summary;
    }

    @Nullable
    private static PlayerMatchSummary getOpponentSummaryForChallenge2(MatchResult matchResult) {
        log.debug("getOpponentSummaryForChallenge(), matchResult: " + matchResult);
        PlayerMatchSummary summary = null;
        Set<PlayerMatchSummary> playersSummary = matchResult.getPlayersSummary();

        // Repeats the size check from buildNarration. With exactly two entries, the first one
        // whose id differs from the user's is taken as the opponent, and the result is null if
        // both carry the user's id.
        if (playersSummary.size() != 2) {
            log.warn("playersSummary.size() != 2");
            return null;
        } else {
            int userId = PreferencesController.get().loadProfile().getProfile().getUserId();

            for (PlayerMatchSummary playerSummary : playersSummary) {
                if (playerSummary.getProfile().getUserId() != userId) {
                    summary = playerSummary;
                    break;
                }
            }
        }

        if (summary == null) {
            log.warn("getOpponentSummaryForChallenge() has returned null");
        }

        return summary;
    }
}
