/*
 * Drives a market research survey screen. It sends the chosen answer to the server, adds up reward
 * coins, fetches the following question, and turns vote counts into percentages for display.
 * currentQuestion is the one on screen and being answered. nextQuestion holds the fetched one
 * until showNextQuestion hands it to the view. A usual order is setCurrentQuestion, then
 * selectAnswer, then publishAnswer, whose success path refreshes the balance and calls
 * loadNextQuestion. applyColors reads colors from either question, falling back to color resources
 * when a value is missing.
 */
package com.jalradex.onetrivia.app.android.mvp.research;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;

import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.managers.sound.SoundManager;
import com.jalradex.onetrivia.app.android.mvp.base.BasePresenter;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.market.MarketAnswerParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.question.AnswerType;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketAnswer;
import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketQuestion;
import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketQuestionResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.market.GetMarketResearchQuestionRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.market.PublishMarketAnswerRequest;
import com.jalradex.onetrivia.app.android.ui.sections.game.preload.ImagePreloader;
import com.jalradex.onetrivia.app.android.ui.sections.shop.ShopItemsManager;
import com.jalradex.onetrivia.app.android.utils.bus.ChallengeEventBus;
import com.jalradex.onetrivia.app.android.utils.bus.events.research.MarketResearchResourcesLoadedEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class MarketResearchPresenter extends BasePresenter {

    private static Logger logger = Logger.getLogger(MarketResearchPresenter.class);

    private MarketResearchView view;

    /**
     * Only written and read through setLoading and isLoading; nothing else in this class touches
     * it, and showLoading does not update it.
     */
    private boolean loading;
    /**
     * ARGB values filled in by applyColors; they stay 0 until it has run at least once.
     */
    private int fontColor;
    private int backgroundColor;
    private int closeBtnColor;
    private int iconColor;

    /**
     * Null until setCurrentQuestion is called; selectAnswer and getWinningAnswerIndexes use it
     * without a null check, so it must be set before either is called.
     */
    private MarketQuestion currentQuestion;
    /**
     * Holds a non-null placeholder from the constructor until a successful fetch in
     * loadNextQuestion replaces it.
     */
    private MarketQuestion nextQuestion;

    /**
     * Only written and read through setAnswered and isAnswered.
     */
    private boolean answered;
    /**
     * Running total of coins earned, raised after each successful publish and passed to the view
     * by showResultScreen; only the constructor sets it back to 0.
     */
    private int earnedCoins;

    /**
     * A Flurry event is logged each time a presenter is built, not each time a question is shown.
     */
    public MarketResearchPresenter(Context context, MarketResearchView view) {
        super(context, view);
        this.view = view;
        nextQuestion = new MarketQuestion();
        answered = false;
        earnedCoins = 0;

        // Logging market-research opened by user
        logResearchUsed();
    }

    private void logResearchUsed() {
        FlurryAgent.logEvent("market_research_used");
    }

    /**
     * Compute percentage results of market question answers.
     * And selected answer votes +1.
     */
    public MarketQuestion computePercentages(MarketQuestion marketQuestion, int selectedAnswerId) {
        // The answers are changed in place: after this method, usersSelection holds a percentage
        // instead of a vote count.
        List<MarketAnswer> answers = marketQuestion.getAnswers();
        // Starts at 0 and adds each answer's count after the increment, which already includes
        // the current user.
        int surveyParticipantsCount = 0;
        // If no answer has selectedAnswerId as its id, no count is raised and the totals reflect
        // other users only.
        for (MarketAnswer marketAnswer : answers) {
            if (marketAnswer.getId() == selectedAnswerId) {
                marketAnswer.setUsersSelection(marketAnswer.getUsersSelection() + 1);
            }

            surveyParticipantsCount += marketAnswer.getUsersSelection();
        }
        logger.debug("Question id: " + marketQuestion.getId() + ", surveyParticipantsCount with me: " + surveyParticipantsCount);

        // Each step is truncated to int when added, so the last answer absorbs the rounding.
        // Example: counts 1, 0, 1 with the first selected become 2, 0, 1 of 3; that gives 66, 0
        // and 100 - 66 = 34. With a total of 0, the division gives NaN, which casts to 0, so every
        // answer gets 0 except the last, which gets 100.
        int totalAnswersPercents = 0;
        for (int i = 0; i < answers.size(); i++) {
            // Example: counts 2 and 1, first selected, gives 3 and 1 and 4 participants, so the
            // first answer gets 75 and the last takes 100 - 75 = 25.
            double answerPercentage = ((double) answers.get(i).getUsersSelection() / surveyParticipantsCount) * 100;

            // The last answer takes the remainder so the percentages add up to 100
            if (i == answers.size() - 1) {
                answerPercentage = 100 - totalAnswersPercents;
            }
            totalAnswersPercents += answerPercentage;
            answers.get(i).setUsersSelection((int) answerPercentage);
        }

        logger.debug("Market answers: " + answers.toString());

        marketQuestion.setAnswers(answers);
        return marketQuestion;
    }

    /**
     * The answer sound plays before the request is sent, so it plays even if publishing fails.
     */
    public void publishAnswer(int questionId, int answerId) {

        // Processing answer sound
        SoundManager.get().processCorrectAnswerSound();

        // Constructing params to send answer
        MarketAnswerParams marketAnswerParams = new MarketAnswerParams();
        marketAnswerParams.setQuestionId(questionId);
        marketAnswerParams.setAnswerId(answerId);

        // Publishing answer to server
        new PublishMarketAnswerRequest(marketAnswerParams, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(@NonNull BaseResponse baseResponse) {
                handleResponse(baseResponse);
            }

            public void handleResponse(@NonNull BaseResponse baseResponse) {
                // On success, the first reward entry of currentQuestion is added to earnedCoins.
                // currentQuestion is read when the response arrives, not when the request was
                // sent. Only then is the next question requested.
                if (baseResponse.getSuccess()) {
                    logger.debug("Published answer with success!");

                    // Refreshing updated balance
                    ShopItemsManager.getInstance().refreshUserBalance(null);


                    // Adding earned coins by answer
                    if (currentQuestion != null && currentQuestion.getRewards() != null)
                        earnedCoins += currentQuestion.getRewards().get(0).getAmount();

                    // Load next question
                    loadNextQuestion();
                } else {
                    logger.error("Published answer without success!");

                    // The failure path passes the server's error code to the view, while onError
                    // below passes an error message.
                    view.showError(baseResponse.getErrorMessageCode());
                }
            }

            @Override
            public void onError(IError iError) {
                logger.debug("Published answer with error: " + iError.getErrorMessage());

                view.showError(iError.getErrorMessage());
            }
        }).execute();
    }

    /**
     * Fetches the next question into nextQuestion. It does not show the question; showNextQuestion
     * does that later.
     */
    private void loadNextQuestion() {
        new GetMarketResearchQuestionRequest(new Callback<MarketQuestionResponse>() {
            @Override
            public void onSuccess(@NonNull MarketQuestionResponse response) {
                handleResponse(response);
            }

            public void handleResponse(@NonNull MarketQuestionResponse response) {
                if (response.getResponse() != null) {
                    logger.debug("Next question loaded: " + response.getResponse());

                    nextQuestion = response.getResponse();

                    GameManager.get().setGameActive(true);

                    // Image questions go to ImagePreloader. Other answer types post
                    // MarketResearchResourcesLoadedEvent at once. In both cases nextQuestion is
                    // already stored.
                    if (nextQuestion.getAnswerType() == AnswerType.IMAGE) {
                        ImagePreloader.getInstance().preloadMarketQuestion(response.getResponse(), false);
                    } else {
                        ChallengeEventBus.getInstance().post(
                                new MarketResearchResourcesLoadedEvent(nextQuestion, false));
                    }
                } else {
                    // A response with no question body leaves nextQuestion as it was.
                    logger.error("Retrieved question with error: " + response.getMessage() + ", code: " + response.getErrorMessageCode());

                    view.showError(response.getMessage());
                }
            }

            @Override
            public void onError(IError iError) {
                logger.error("Could not retrieve market question: " + iError.getErrorMessage());

                view.showError(iError.getErrorMessage());
            }
        }).execute();
    }

    /**
     * Only forwards to the view; it does not change the loading field.
     */
    public void showLoading(boolean loading) {
        view.showLoading(loading);
    }

    /**
     * Falls back to currentQuestion when nextQuestion is null or has no answers. currentQuestion
     * may itself be null and is passed on as it is.
     */
    public void showNextQuestion(boolean withZoomAnimation) {
        if (nextQuestion == null || nextQuestion.getAnswers() == null || nextQuestion.getAnswers().isEmpty()) {
            logger.debug("showNextQuestion: calling onNextQuestionLoaded currentMarketQuestion");
            view.onNextQuestionLoaded(currentQuestion, withZoomAnimation);
        } else {
            logger.debug("showNextQuestion: calling onNextQuestionLoaded nextMarketQuestion");
            view.onNextQuestionLoaded(nextQuestion, withZoomAnimation);
        }
    }

    public void showResultScreen(boolean isLastQuestion) {
        logger.debug("showResultScreen() called. currentMarketQuestion: " + currentQuestion + ", isLastQuestion: " + isLastQuestion + ", totalEarnedCoins: " + earnedCoins);

        view.showResultScreen(currentQuestion, isLastQuestion, earnedCoins);
    }

    /**
     * Returns the positions of every answer tied for the most selections. Example: 30, 50, 50
     * starts with index 0 at 30, clears it at 50 to keep index 1, then adds index 2, giving [1,
     * 2]. It needs at least one answer, since it reads answers.get(0) first.
     */
    public List<Integer> getWinningAnswerIndexes() {
        List<Integer> winnerAnswerIndexes = new ArrayList<>();

        // Copies the answers into a new list, so scanning them cannot change the question's own
        // list.
        List<MarketAnswer> answers = new ArrayList<>();
        answers.addAll(currentQuestion.getAnswers());

        int maxUsersSelection = answers.get(0).getUsersSelection();
        for (int i = 0; i < answers.size(); i++) {
            int tmpUsersSelection = answers.get(i).getUsersSelection();
            if (maxUsersSelection < tmpUsersSelection) {
                winnerAnswerIndexes.clear();
                winnerAnswerIndexes.add(i);

                maxUsersSelection = tmpUsersSelection;
            } else if (maxUsersSelection == tmpUsersSelection) {
                winnerAnswerIndexes.add(i);
            }
        }

        return winnerAnswerIndexes;
    }

    /**
     * Reads the balance saved in preferences; the refresh started after publishing is not awaited
     * here.
     */
    public long getUserCoinsBalance() {
        return PreferencesController.get().loadUserCoinsBalance();
    }

    public boolean isLoading() {
        return this.loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public MarketQuestion getCurrentQuestion() {
        return this.currentQuestion;
    }

    public void setCurrentQuestion(MarketQuestion currentMarketQuestion) {
        this.currentQuestion = currentMarketQuestion;
    }

    /**
     * The argument is compared with answer ids inside computePercentages, not with list positions.
     */
    public void selectAnswer(int index) {
        // Computing updated question score
        currentQuestion = this.computePercentages(currentQuestion, index);
    }

    public MarketQuestion getNextQuestion() {
        return this.nextQuestion;
    }

    public void setNextQuestion(MarketQuestion nextMarketQuestion) {
        this.nextQuestion = nextMarketQuestion;
    }

    /**
     * A stored value such as "FF0000" is turned into a color with Color.parseColor("#FF0000"). A
     * null or empty value falls back to a resource color; close button and icon share the font
     * color default.
     */
    public void applyColors(boolean isForNextQuestion) {
        // Choosing the question whose colors are applied
        MarketQuestion question = isForNextQuestion ? this.nextQuestion : this.currentQuestion;

        // Applying the question's colors, or the defaults when missing
        this.fontColor = (question == null || question.getFontColor() == null || question.getFontColor().isEmpty()) ? getContext().getResources().getColor(R.color.colorMarketResearchFont) : Color.parseColor("#" + question.getFontColor());
        this.backgroundColor = (question == null || question.getBackgroundColor() == null || question.getBackgroundColor().isEmpty()) ? getContext().getResources().getColor(R.color.colorMarketResearchBg) : Color.parseColor("#" + question.getBackgroundColor());
        this.closeBtnColor = (question == null || question.getCloseBtnColor() == null || question.getCloseBtnColor().isEmpty()) ? getContext().getResources().getColor(R.color.colorMarketResearchFont) : Color.parseColor("#" + question.getCloseBtnColor());
        this.iconColor = (question == null || question.getIconColor() == null || question.getIconColor().isEmpty()) ? getContext().getResources().getColor(R.color.colorMarketResearchFont) : Color.parseColor("#" + question.getIconColor());
    }

    /**
     * The question's delay is in seconds: a delay of 5 gives 5000 ms. With no question or no
     * delay, 3000 ms is used.
     */
    public int getDisplayDelayMillis() {
        return (currentQuestion == null || currentQuestion.getDisplayDelay() == null) ? 3000 : currentQuestion.getDisplayDelay() * 1000;
    }

    public boolean isAnswered() {
        return this.answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public int getFontColor() {
        return this.fontColor;
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public int getCloseBtnColor() {
        return this.closeBtnColor;
    }
}
