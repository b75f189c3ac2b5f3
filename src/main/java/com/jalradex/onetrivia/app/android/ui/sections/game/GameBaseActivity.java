/*
 * Runs one trivia match on screen: it reads the Match from the launching intent, shows each
 * question as a GameAnnounceFragment in the quiz container, preloads images for questions 2 onward
 * in the background and picks a random color palette per question. Progress relies on callers
 * raising currentQuestionNumber through incrementQuestionNumber and then calling
 * proceedWithNextQuestion, which posts the next step on handler3 after one second. pendingStep
 * keeps that step so onPause can drop it and onResume can post it again. After the last question,
 * queued answers are published through AnswerPublisher before a results or invitation screen opens
 * and the activity finishes. Failures from image loading, answer publishing or missing match info
 * end in failMatch3, which resets the publisher, reports the failure and finishes.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.gcm.system.SystemBroadcastPushMessage;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.InAppNotificationsManager;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.managers.game.GameMode;
import com.jalradex.onetrivia.app.android.managers.sound.SoundManager;
import com.jalradex.onetrivia.app.android.managers.texttospeech.TextToSpeechManager;
import com.jalradex.onetrivia.app.android.mvp.game.model.AnswerPublisher;
import com.jalradex.onetrivia.app.android.mvp.game.powerups.PowerUpState;
import com.jalradex.onetrivia.app.android.mvp.game.powerups.PowerUpsBaseView;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.Image;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.MatchParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.invitations.InvitationTranslation;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResult;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResultModel;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResultResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PlayerMatchSummary;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PublishAnswerResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.questions.MatchQuestion;
import com.jalradex.onetrivia.app.android.network.api.requests.match.MatchResultRequest;
import com.jalradex.onetrivia.app.android.ui.activities.abs.ToolbarActivity;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.sections.game.preload.ImagePreloader;
import com.jalradex.onetrivia.app.android.ui.views.GQProgressBar;
import com.jalradex.onetrivia.app.android.ui.views.ad.CustomAdBannerLayout;
import com.jalradex.onetrivia.app.android.utils.bus.events.connection.NetworkStateChangedEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.AdsHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.AvatarUrlHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.network.NetworkUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * PowerUpState is built with this activity as both arguments, and only when onCreate found a
 * match, so getPowerUps returns null otherwise.
 */
public class GameBaseActivity extends ToolbarActivity implements PowerUpsBaseView {

    @Bind(R.id.progressBar)
    GQProgressBar progressBar;

    @Bind(R.id.adLayout)
    CustomAdBannerLayout adLayout;

    private Logger logger = Logger.getLogger(GameBaseActivity.class);

    /**
     * Read from the intent extra in onCreate; when it is null the activity finishes, and the later
     * steps that call match.getId() rely on it being set.
     */
    protected Match match;

    /**
     * Image lists keyed by 1-based question number, taken from the ImagePreloader singleton; a
     * number with no entry is a question without images.
     */
    protected HashMap<Integer, List<Image>> imagesByQuestion;

    private Subscription imageLoadSubscription, matchResultsSubscription;

    protected FrameLayout quizContainer;

    /**
     * setupColors looks up keys 1 to 7 and reads entries 0 and 1 of the list as color resource
     * ids, so each of those keys needs a list of at least two.
     */
    private Map<Integer, List<Integer>> colorPalettes;

    private int primaryColor, secondaryColor;

    /**
     * Equals the number of questions once initQuestionsCount accepts the match; stays 0 when the
     * match has neither a positive category id nor a positive subcategory id.
     */
    protected int totalQuestionsCount;

    /**
     * currentQuestionNumber is both the count of questions already passed and the 0-based index of
     * the question startNextQuestion shows next; it starts at 0 and only incrementQuestionNumber
     * raises it.
     */
    protected int currentQuestionNumber = 0, maxQuestionNumber = 0;

    /**
     * Becomes true only in the successful branch of finishMatch2.
     */
    protected boolean matchFinished;

    /**
     * Readiness flag per question, keyed 1 to totalQuestionsCount; question 1 starts true and each
     * other question turns true when its preload completes.
     */
    private SparseBooleanArray imagesLoaded;

    /**
     * Read from preferences once in onCreate and exposed through isPortraitOrientation2;
     * configuration changes do not refresh it.
     */
    private boolean portraitOrientation;

    /**
     * Created only when the intent carries extras, which onCreate also needs to find a match.
     */
    private Handler handler3;

    /**
     * The step posted by proceedWithNextQuestion that has not run yet; each step sets it back to
     * null when it runs, so onResume posts only work still owed.
     */
    private Runnable pendingStep;

    private PowerUpState powerUps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_base);
        ButterKnife.bind(this);
        logger.debug("GameBaseActivity called");

        // Set back to false only when finishMatch2 succeeds.
        GameManager.get().setGameActive(true);

        keepScreenOn();
        setupOrientation();
        setupOrientation2();

        quizContainer = (FrameLayout) findViewById(R.id.container_quiz);
        colorPalettes = AvatarUrlHelper.getColorPalettes();
        imagesByQuestion = ImagePreloader.getInstance().getImagesByQuestion();

        updateAdVisibility();

        // Starts as an empty list so questions is never null; once a match is read, get(0) below
        // needs it to hold at least one question.
        List<MatchQuestion> questions = new ArrayList<>();
        if (getIntent() != null && getIntent().getExtras() != null) {
            match = (Match) getIntent().getExtras().getSerializable("EXTRA_PARAM_MATCH");
            handler3 = new Handler();
            if (match != null) {
                questions = match.getQuestions();
            }
        }

        if (match == null) {
            logger.error("Match is null");
            finish();
        } else {
            initQuestionsCount();
            initImagesLoaded();
            loadQuestionImages();
            setupColors();
            // The first question is added directly, not through startNextQuestion, while
            // currentQuestionNumber is still 0.
            addFragment(GameAnnounceFragment.newInstance(questions.get(0)), getDefaultContentId());

            powerUps = new PowerUpState(this, this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks the user busy while the activity is visible; onStop clears the flag.
        GameManager.get().invalidateUserStatusAsBusy(true);
        // Paired with the unregister in onStop, as EventBusActivity pairs its session bus; Otto
        // finds only this class's own @Subscribe methods (onConnectionFailed).
        sessionBus.register(this);

        if (match != null) {
            // Removes any in-app notification tied to this match id each time the activity becomes
            // visible.
            InAppNotificationsManager.get().removeIrrelevantNotification(this, match.getId());
        }

        adLayout.loadAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This drops pending delayed posts from proceedWithNextQuestion, so no question starts and
        // no match finishes while paused; onResume posts the pending step again.
        if (handler3 != null) {
            handler3.removeCallbacksAndMessages(null);
        }
        adLayout.pauseAd();

        // Text-to-speech stops on every pause, not only when the match ends.
        TextToSpeechManager.get().stopTextToSpeech();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted without the one second delay. Example: paused 400 ms after
        // proceedWithNextQuestion, the next question starts as soon as the activity resumes.
        if (handler3 != null && pendingStep != null) {
            handler3.post(pendingStep);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        logger.debug("onStop");
        GameManager.get().invalidateUserStatusAsBusy(false);
        sessionBus.unregister(this);
    }

    @Override
    public int getDefaultContentId() {
        return R.id.container_quiz;
    }

    //User can't leave the game
    @Override
    public void onBackPressed() {
    }

    /**
     * Question 1 is already marked loaded by initImagesLoaded, so preloading starts at 2. Example:
     * with 5 questions, four preloads start, for sets 2, 3, 4 and 5, each on its own new thread.
     */
    public void loadQuestionImages() {
        int firstQuestion = 2;
        for (int i = firstQuestion; i <= totalQuestionsCount; i++) {
            loadImagesForQuestion(i);
        }
    }

    /**
     * imageSet is the 1-based question number, used both as the key into imagesByQuestion and as
     * the flag set in imagesLoaded; only completion marks a set ready, while each emitted item is
     * ignored.
     */
    private void loadImagesForQuestion(int imageSet) {
        imageLoadSubscription = ImagePreloader.getInstance().preloadImages(imagesByQuestion.get(imageSet), imageSet)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GameBaseActivity::onImagesLoaded, this::onNextQuestionLoadError
                , () -> markImagesLoaded(imageSet));
    }

    static void onImagesLoaded(Void o) {
    }

    /**
     * Async ghost challenges and solo matches let queued answers publish first through
     * failMatchAsync, while synchronous challenges fail at once; in any other mode the error is
     * only logged and the match goes on.
     */
    void onNextQuestionLoadError(Throwable t) {
        logger.error("Could not load data for next question.");

        if (GameManager.get().getGameMode() == GameMode.CHALLENGE_ASYNC_FULL_GHOST || GameManager.get().getGameMode() == GameMode.SOLO) {
            failMatchAsync("Could not load data for next question.");
        } else if (GameManager.get().getGameMode() == GameMode.CHALLENGE_SYNC || GameManager.get().getGameMode() == GameMode.CHALLENGE_SYNC) {
            failMatch3("Could not load data for next question.");
        }
    }

    /**
     * Runs on the main thread because of observeOn, so imagesLoaded is only written from there.
     */
    void markImagesLoaded(int setID) {
        logger.debug("Images loaded for question #" + setID);
        imagesLoaded.put(setID, true);
    }

    public void showFragment(PermissionBaseFragment fragment) {
        replaceFragmentAnimatedNoBackStack(fragment, getDefaultContentId());
    }

    /**
     * The choice rests on isLastQuestion, so the caller must have raised currentQuestionNumber
     * already. Example: with 3 questions and the counter at 3, finishMatchSuccessfully runs after
     * 1000 ms; at 1 or 2 the question at that index is shown instead. handler3 must not be null
     * here.
     */
    public void proceedWithNextQuestion() {
        logger.debug("proceedWithNextQuestionAsync [GameBaseActivity]");
        logger.debug("currentQuestionNumber = " + currentQuestionNumber + ", totalQuestionsCount = " + totalQuestionsCount);

        // A step that onResume posted again is replaced by this one, so it runs once.
        if (pendingStep != null) {
            handler3.removeCallbacks(pendingStep);
        }
        if (isLastQuestion()) {
            pendingStep = this::finishMatchSuccessfully;
            handler3.postDelayed(pendingStep, 1000);
        } else {
            logger.debug("showing answers with delay [GameBaseActivity]");
            pendingStep = this::startNextQuestionIfActive;
            handler3.postDelayed(pendingStep, 1000);
        }
    }

    void finishMatchSuccessfully() {
        // Cleared first so a later onResume cannot run the finish a second time.
        pendingStep = null;
        finishMatch2(true);
    }

    void startNextQuestionIfActive() {
        pendingStep = null;
        // Skips the question when the activity is already finishing, as after onConnectionFailed.
        if (!isFinishing()) {
            startNextQuestion();
        }
    }

    /**
     * On success the match is marked inactive, its id leaves the stored list and preloaded images
     * are cleared before queued answers are published; the results screens open only after
     * publishing completes. On failure the match is failed through failMatchAsync with no message.
     */
    public void finishMatch2(boolean isSuccess) {
        logger.debug("finishMatch(success == " + isSuccess + ")");
        if (isSuccess) {
            logger.debug("Ready to show results screen");
            GameManager.get().setGameActive(false);
            PreferencesController.get().removeMatchIdFromList((match.getId()));

            ImagePreloader.getInstance().clearImages();

            matchFinished = true;

            fetchMatchResults();

        } else {

            logger.error("PlayerResults is null for finishMatch, user click on timer");

            failMatchAsync(null);
        }
    }

    /**
     * The observable emits once per published answer and then completes or errors; completion
     * leads to the results screens and an error to failMatch3.
     */
    public void fetchMatchResults() {
        matchResultsSubscription = AnswerPublisher.getInstance().createPublishObservable()
                .subscribe(this::onAnswerPublished, this::onAnswerPublishFailed,
                        this::onAllAnswersPublished);
    }

    void onAnswerPublished(PublishAnswerResponse response) {
        logger.info("Answer was published");
    }

    /**
     * The error screen opens only when NetworkUtils says so; the match is failed either way, which
     * finishes this activity.
     */
    void onAnswerPublishFailed(Throwable throwable) {
        logger.error("All answers were not published! " + throwable.getMessage());
        if (NetworkUtils.shouldShowErrorScreen(this)) {
            IntentLauncher.openErrorScreen((Context) this);
        }
        failMatch3(throwable.getMessage());
    }

    void onAllAnswersPublished() {
        logger.info("All answers were published");
        proceedWithResultsScreen2();
    }

    /**
     * Guests have their results fetched here, while authorized users go straight to the match
     * result screen with playerSubmitCalled set to true.
     */
    private void proceedWithResultsScreen2() {
        logger.debug("proceedWithResultsScreen() called");
        if (!Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
            logger.debug("calling loadResultsForGuest()");
            loadResultsForGuest2();
        } else {
            logger.debug("calling showResultsForOneUser()");
            showResultsForOneUser2(true);
        }
    }

    /**
     * A null response body finishes the activity. onError logs and finishes the activity.
     */
    private void loadResultsForGuest2() {
        MatchParams matchParams = new MatchParams();
        matchParams.setMatchId(match.getId());
        // The callback casts the success object to MatchResultResponse unchecked, so the request
        // must deliver that type.
        MatchResultRequest matchResultRequest = new MatchResultRequest(matchParams, new Callback() {
            @Override
            public void onSuccess(@NonNull Object object) {
                handleMatchResponse((MatchResultResponse) object);
            }

            public void handleMatchResponse(@NonNull MatchResultResponse matchResponse) {
                if (matchResponse.getResponse() == null) {
                    logger.debug("Received invalid match results: " + matchResponse.getMessage());
                    finish();
                } else {
                    MatchResultModel matchResult = matchResponse.getResponse();
                    logger.debug("Received results successfully: " + matchResult);
                    handleMatchResults(matchResult);
                }
            }

            @Override
            public void onError(IError error) {
                logger.error("Received invalid match results: " + error.getErrorMessage());
                finish();
            }
        });
        matchResultRequest.execute();
    }

    public int getMaxQuestionNumber() {
        return maxQuestionNumber;
    }

    /**
     * Shows the question at 0-based index currentQuestionNumber with a new random palette; when
     * the index is past the end it only logs, and the screen stays as it is.
     */
    protected void startNextQuestion() {
        logger.debug(">>> startNextQuestion");

        if (match.getQuestions().size() > currentQuestionNumber) {

            logger.error("Starting next question: " + match.getQuestions().toString());
            setupColors();
            showFragment(GameAnnounceFragment.newInstance(match.getQuestions().get(currentQuestionNumber)));

        } else {
            logger.error("Error! questions size <= currectQuestionNumber");
        }

    }

    private void showInvitation(InvitationTranslation invitationTranslation, MatchResultModel response) {
        // Hands the translated texts and the results model to the invitation screen, then finishes
        // this activity.
        IntentLauncher.openInvitation(this, InvitationActivity.InvitationContext.GAME,
                invitationTranslation.getTitle(), invitationTranslation.getDescription()
                , invitationTranslation.getRejectText(), invitationTranslation.getAcceptText(), response);
        finish();
    }

    protected void showResultsForOneUser2(boolean playerSubmitCalled) {
        logger.debug("Open match result dialog for logged user");
        // playerSubmitCalled is passed to the results screen as given.
        IntentLauncher.openMatchResult(this, match.getId(), match.getCategoryId(),
                match.getSubCategoryId(), playerSubmitCalled);
        logger.debug("Finishing game...");
        finish();
    }

    /**
     * A null model finishes the activity. A summary with exactly one player updates the level-up
     * game count from that player's level, and the stored count then chooses the invitation: if
     * GameManager returns one it is shown and marked as shown for that count, otherwise the
     * results screen opens. Every branch finishes the activity.
     */
    private void handleMatchResults(MatchResultModel response) {
        if (response == null) {
            finish();
        } else {

            MatchResult matchResult = response.getMatchResult();

            if (matchResult != null && matchResult.getPlayersSummary() != null &&
                    matchResult.getPlayersSummary().size() == 1) {
                PlayerMatchSummary playerSummary = (PlayerMatchSummary) matchResult.getPlayersSummary().iterator().next();
                GameManager.get().updateLvlUpGamesCountIfExist(playerSummary.getLevel());
            }

            int gamesWithLevelUpCount = PreferencesController.get().getGamesWithLevelUpCount();
            InvitationTranslation invitationTranslation = GameManager.get().getInvitationForGame(gamesWithLevelUpCount);

            if (invitationTranslation != null) {
                logger.debug("Retrieved invitation model: " + invitationTranslation.toString());
                showInvitation(invitationTranslation, response);
                // Still runs after showInvitation has called finish, because finish does not
                // return early from this method.
                GameManager.get().checkInvitationAsShown(gamesWithLevelUpCount);
            } else {
                IntentLauncher.openMatchResult(this, match.getId(), match.getCategoryId(),
                        match.getSubCategoryId());

                finish();
            }
        }
    }

    /**
     * Example with 4 questions: {1: true, 2: false, 3: false, 4: false}; with a count of 0 the
     * array stays empty.
     */
    private void initImagesLoaded() {
        imagesLoaded = new SparseBooleanArray();
        for (int i = 1; i <= totalQuestionsCount; i++) {
            imagesLoaded.put(i, i == 1);
        }
    }


    private void setupOrientation2() {
        boolean portraitOrientation = PreferencesController.get().isPortraitOrientation();
        this.portraitOrientation = portraitOrientation;
        logger.debug("Portrait orientation mode: " + portraitOrientation);
    }

    private void setupColors() {
        // nextInt(7) gives 0 to 6, so random is 1 to 7; a draw of 0 selects palette 1.
        int random = new Random().nextInt(7) + 1;
        List<Integer> colors = colorPalettes.get(random);
        logger.debug("setupColors: num=" + random + ", colors=" + colors);
        primaryColor = colors.get(0);
        secondaryColor = colors.get(1);

        // The primary color paints both the quiz container and the stub image of the ad banner.
        int containerColor = getResources().getColor(primaryColor);
        quizContainer.setBackgroundColor(containerColor);
        adLayout.setStubImageSrc(containerColor);
    }

    private void initQuestionsCount() {
        // Both branches count the same questions; the ids only decide whether the match is usable.
        // When neither id is positive the match fails, and onCreate goes on with a count of 0.
        if (match != null && match.getCategoryId() != null && match.getCategoryId() > 0) {
            totalQuestionsCount = match.getQuestions().size();
        } else if (match != null && match.getSubCategoryId() != null && match.getSubCategoryId() > 0) {
            totalQuestionsCount = match.getQuestions().size();
        } else {
            logger.error("Could not retrieve match info");
            failMatch3("Could not retrieve match info");
        }

        logger.debug("Total questions count: " + totalQuestionsCount);
    }

    /**
     * With nothing pending the match fails at once; otherwise queued answers are published first,
     * and the failure follows on completion or through onPublishError when publishing fails.
     */
    public void failMatchAsync(final String errorMessage) {
        if (AnswerPublisher.getInstance().getPendingCount() == 0) {
            failMatch3(errorMessage);
        } else {
            matchResultsSubscription = AnswerPublisher.getInstance().createPublishObservable()
                    .subscribe(this::onPublishAnswer, this::onPublishError,
                            () -> finishWithFailure(errorMessage));
        }
    }

    void onPublishAnswer(PublishAnswerResponse response) {
        logger.info("Answer was published");
    }

    /**
     * Handles a failed publish on the failure path the same way onAnswerPublishFailed does on the
     * success path.
     */
    void onPublishError(Throwable throwable) {
        logger.error("All answers were not published! " + throwable.getMessage());
        if (NetworkUtils.shouldShowErrorScreen(this)) {
            IntentLauncher.openErrorScreen((Context) this);
        }
        failMatch3(throwable.getMessage());
    }


    /**
     * Completion handler of the failure-path publish; errorMessage is null when reached from
     * finishMatch2(false).
     */
    final void finishWithFailure(String errorMessage) {
        logger.info("All answers were published");
        failMatch3(errorMessage);
    }

    public void failMatch3(String errorMessage) {
        // AnswerPublisher is reset before the failure is reported and the activity finishes.
        AnswerPublisher.getInstance().reset();

        logger.error("Calling failMatch from GameBaseActivity -> failMatch()");

        // Without gameEventsPresenter, every interrupted match is closed instead of only this one. The
        // activity finishes in both cases.
        if (gameEventsPresenter != null) {
            gameEventsPresenter.failMatch(errorMessage, null, match.getId());
        } else {
            logger.debug("Calling fail cached match from closeCurrentMatch in GameBaseActivity");
            GameManager.get().closeAllInterruptedMatches();
        }

        finish();
    }

    // The game state is deliberately not saved
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }


    @Subscribe
    public void onConnectionFailed(NetworkStateChangedEvent event) {
        // A disabled network finishes the activity at once; an event with the network enabled
        // changes nothing here.
        if (!event.isNetworkEnabled()) {
            finish();
        }
    }

    public Match getMatch() {
        return match;
    }

    public int getCurrentQuestionNumber() {
        return currentQuestionNumber;
    }

    public void incrementQuestionNumber() {
        currentQuestionNumber++;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public int getTotalQuestionsCount() {
        return totalQuestionsCount;
    }

    /**
     * Example: with 5 questions this turns true when currentQuestionNumber reaches 5; with a count
     * of 0 it is true from the start.
     */
    public boolean isLastQuestion() {
        return currentQuestionNumber == totalQuestionsCount;
    }

    public SparseBooleanArray getImagesLoaded() {
        return imagesLoaded;
    }

    public boolean isPortraitOrientation2() {
        return portraitOrientation;
    }

    /**
     * False both for a question with no entry and for an empty list.
     */
    public boolean hasImagesForQuestion(int questionNumber) {
        List<Image> images = imagesByQuestion.get(questionNumber);
        return images != null && images.size() > 0;
    }

    public PowerUpState getPowerUps() {
        return powerUps;
    }

    @Override
    protected void resumeMusic() {
        SoundManager.get().processHomeSoundStop();
    }

    @Override
    protected void pauseMusic() {
        SoundManager.get().processSoundStopped();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        setupOrientation();
    }

    @Override
    protected void handleNetworkStateChanged(NetworkStateChangedEvent event) {
        super.handleNetworkStateChanged(event);

        // The presenter gets true when the connection is lost, together with the current match,
        // which may be null.
        networkStatePresenter.handleConnectionChange(!event.isNetworkEnabled(), match);
    }

    /**
     * Empty, so system broadcast pushes are not shown in this activity.
     */
    @Override
    public void showSystemBroadcast(SystemBroadcastPushMessage systemPush) {
    }

    @Override
    public void showSystemBroadcastWithFlag(SystemBroadcastPushMessage systemPush, boolean showImmediately) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the subscription kept in the field is stopped, and only while it is still active.
        if (imageLoadSubscription != null && !imageLoadSubscription.isUnsubscribed()) {
            imageLoadSubscription.unsubscribe();
        }
        // Game parameters and the publisher are shared through singletons, so they are reset when
        // this activity is destroyed.
        GameManager.get().resetGameParams();
        AnswerPublisher.getInstance().reset();
    }

    private void updateAdVisibility() {
        // Visibility is decided once, in onCreate, from AdsHelper.
        if (AdsHelper.shouldShowAds()) {
            adLayout.setVisibility(View.VISIBLE);
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }
}
