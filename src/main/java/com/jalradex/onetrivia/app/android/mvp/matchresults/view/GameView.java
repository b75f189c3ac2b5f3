/*
 * Display calls for a running game screen: loader, countdown, players and their status, category,
 * challenge status, score, answers, the game board and smack talk push messages.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults.view;

import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;

import com.jalradex.onetrivia.app.android.gcm.challenges.smack_talk.SmackTalkPushMessage;
import com.jalradex.onetrivia.app.android.mvp.matchresults.smacktalk.SimplifiedMessage;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.Image;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeStatus;

import java.util.List;
import java.util.concurrent.CyclicBarrier;

public interface GameView extends GameBaseView {

    void showLoader();

    void showCountdown(int count);

    void showOpponent(SimplifiedMessage opponent);

    void showPlayers(SimplifiedMessage player, SimplifiedMessage opponentMessage);

    void showPlayerStatus(SimplifiedMessage player, boolean showFire);

    void showCategory(Category resultCategory, Image categoryImage, String categoryName, boolean fullCategoryView);

    void showChallengeStatus(ChallengeStatus status);

    /**
     * currentQuestion is boxed and can be passed as null.
     */
    void showScore(String score, Integer currentQuestion, boolean isPlayer);

    void showPlayerInfo(String text, String avatarUrl, @ColorRes int textColor, boolean isPlayer, boolean left);

    /**
     * lastUnseenAnswerId is boxed and can be passed as null.
     */
    void showAnswers(List<String> answers, boolean hasAnswers, Integer lastUnseenAnswerId);

    void showGameBoard(CyclicBarrier barrier, String playerAvatar, String opponentAvatar, @ColorInt int subCategoryColor, int playerIndex, int opponentIndex, int totalPlayers, int currentPosition, boolean showOpponentReady
            , boolean showOpponentFeverBar);

    void hideLoader();

    void showSmackTalkMessage(SmackTalkPushMessage message);
}
