/*
 * Runs the challenge-mode game screen on top of GameBaseActivity, using a queue connection to
 * trade NEXT and disconnect signals with the opponent and to move to the next question once both
 * sides are done. Between initImagesLoaded and setupOrientation2 (or onPause) the activity counts
 * as narrating: steps that arrive then are held in the pending fields and replayed by
 * setupOrientation2 under stateLock. Four per-question flags track who answered first and which
 * NEXT messages have gone each way; startNextQuestion clears all four. At the end, finishMatch2
 * publishes any cached answers, fetches the match and chooses a results screen from its status and
 * type.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.challenge;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.managers.InAppNotificationsManager;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.managers.game.GameMode;
import com.jalradex.onetrivia.app.android.mvp.game.model.AnswerPublisher;
import com.jalradex.onetrivia.app.android.mvp.game.powerups.PowerUpsBaseView;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.MatchParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchStatus;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchType;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PublishAnswerResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.match.MatchFindRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.match.MatchPlayersResultsRequest;
import com.jalradex.onetrivia.app.android.network.rabbitmq.GameQueueClient;
import com.jalradex.onetrivia.app.android.network.callback.FullStatusListener;
import com.jalradex.onetrivia.app.android.ui.sections.game.GameBaseActivity;
import com.jalradex.onetrivia.app.android.ui.sections.game.preload.ImagePreloader;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.AnswerMessageReceivedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.MyResultsForQuestionReceivedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.ReceivedNextEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.network.NetworkUtils;

import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import rx.Subscription;

public class GameChallengeActivity extends GameBaseActivity implements PowerUpsBaseView {

    /**
     * Static so the static onAnswerPublished can log through it too.
     */
    private static Logger log2 = Logger.forClass(GameChallengeActivity.class);
    /**
     * One map is reused for every analytics event; finishMatch2 adds the abandon reason to it, and
     * getFlurryParams hands out this same instance.
     */
    private HashMap<String, String> flurryParams;
    /**
     * Copied from each results event; proceedWithResultsScreen2 uses it to decide whether this
     * side must echo NEXT back.
     */
    private boolean myPlayerAnsweredFirst = false;
    /**
     * Set once NEXT is echoed, so a second NEXT for the same question does not send it again.
     */
    private boolean mySentNextToOpponent = false;
    /**
     * Set when the opponent's NEXT arrives and cleared when the next question starts; on the last
     * question it tells handleQuestionResultsReceived whether to finish the match itself.
     */
    private boolean receivedNextFromOpponent = false;
    /**
     * Read only on game disconnect, to decide whether to move on at once.
     */
    private boolean hasReceivedMyAnswer = false;

    private GameQueueClient rabbitConnection;
    private OpponentPanel opponentPanel;
    /**
     * Made in onCreate; carries the delayed results load, and onPause clears it.
     */
    private Handler handler4;

    /**
     * True while a delayed loadResultsForGuest2 is waiting, so onResume can post it again after
     * onPause has removed it.
     */
    private boolean resultsPending;
    /**
     * Kept so onDestroy can end the publish subscription.
     */
    private Subscription matchSubscription;

    private FullStatusListener rabbitMessageListener = new FullStatusListener() {

        @Override
        public void onNextReceived() {

            log2.debug("onNextReceived: myPlayerAnsweredFirst {" + myPlayerAnsweredFirst + "}");
            // The event goes out on the session bus before the results step runs.
            sessionBus.post(new ReceivedNextEvent());
            proceedWithResultsScreen2();
        }


        @Override
        public void onAnswerReceived() {

            log2.debug("onAnswerReceived: myPlayerAnsweredFirst {" + myPlayerAnsweredFirst + "}");
            // Only posts an event; no flag here changes.
            sessionBus.post(new AnswerMessageReceivedEvent());
        }


        @Override
        public void onOpponentDisconnected() {

            log2.warn("onOpponentDisconnected");
            // Drops the connection and switches to async mode, so later mode checks
            // (setupOrientation2, the analytics in finishMatch2) treat the match as no longer in
            // sync.
            initQuestionsCount();
            GameManager.get().setGameMode(GameMode.CHALLENGE_ASYNC);
        }


        @Override
        public void onGameDisconnected() {

            log2.warn("onGameDisconnected");
            initQuestionsCount();
            GameManager.get().setGameMode(GameMode.CHALLENGE_ASYNC);
            // Both pending flags are set, so setupOrientation2 later routes through
            // proceedWithNextQuestion rather than startNextQuestion.
            if (narrating) {
                pendingNextQuestion = true;
                pendingResume = true;
            } else if (hasReceivedMyAnswer) {
                proceedWithNextQuestion();
            }
        }
    };
    /**
     * narrating is set by initImagesLoaded and cleared by setupOrientation2 and onPause. The
     * pending fields hold work put off while it was true.
     */
    private boolean narrating = false;
    private boolean pendingNextQuestion = false;
    private boolean pendingResume = false;
    /**
     * Only the latest Match from a status check made while narrating; checkMatchStatus sets it
     * back to null once it runs outside narration.
     */
    private Match pendingMatch = null;
    /**
     * Held while checking narrating and then running or deferring the step. It must stay
     * reentrant, because setupOrientation2 calls proceedWithNextQuestion while holding it.
     */
    protected Lock stateLock = new ReentrantLock();

    @Override
    public void onCreate(Bundle savedStateInstance) {

        super.onCreate(savedStateInstance);

        handler4 = new Handler();

        flurryParams = new HashMap<>();

        opponentPanel = new OpponentPanel(this);
        // The panel sits on top of the base layout in the top end corner, sized to its content.
        addContentView(opponentPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        rabbitConnection = GameManager.get().getRabbitMQSocketConnection();

        log2.error("ChallengeGameActivity -> RabbitMQ consumer subscribed");
        // The listener is attached only in CHALLENGE_SYNC, so in other modes none of its NEXT,
        // answer or disconnect callbacks reach this activity.
        if (GameManager.get().getGameMode() == GameMode.CHALLENGE_SYNC) {

            rabbitConnection.setChallengeCallback(rabbitMessageListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        log2.info("onCreate");
        // A deferred next question is dropped here, but pendingResume and pendingMatch are left as
        // they are, so a later setupOrientation2 still replays a held match check.
        narrating = false;
        pendingNextQuestion = false;
        if (handler4 != null) {

            // A null token removes everything posted to this handler, including the delayed
            // loadResultsForGuest2 from proceedWithResultsScreen2, which onResume posts again.
            handler4.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The re-posted load runs without the 1500 ms delay.
        if (handler4 != null && resultsPending) {
            handler4.post(this::loadResultsForGuest2);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        log2.info("onStop");
    }

    @Override
    protected void handleQuestionResultsReceived(MyResultsForQuestionReceivedEvent event) {

        // The base class handles the event first; then its flags are copied here.
        super.handleQuestionResultsReceived(event);

        myPlayerAnsweredFirst = event.hasMyPlayerAnsweredFirst();
        hasReceivedMyAnswer = event.hasReceivedMyAnswer();
        log2.info("Received next: " + receivedNextFromOpponent);

        // Example: with 10 questions, on question 10 with the opponent's points in, no NEXT from
        // them and the match still open, finishMatch2(true) runs without waiting for NEXT.
        if (currentQuestionNumber == totalQuestionsCount &&
                event.isOpponentsPointsReceived() &&
                !receivedNextFromOpponent &&
                !matchFinished) {

            finishMatch2(true);
        }

    }


    /**
     * Called when the opponent's NEXT arrives. If this player answered first and has not yet sent
     * NEXT, it echoes NEXT and loads results 1500 ms later; otherwise it loads them at once.
     */
    public void proceedWithResultsScreen2() {

        receivedNextFromOpponent = true;

        if (myPlayerAnsweredFirst && !mySentNextToOpponent) {
            log2.info("Answered FIRST, received NEXT");
            mySentNextToOpponent = true;

            rabbitConnection.sendMessage("NEXT");

            resultsPending = true;
            // resultsPending is set before posting so that a pause during the 1500 ms can be
            // recovered in onResume.
            handler4.postDelayed(this::loadResultsForGuest2, 1500L);


        } else {
            log2.info("Answered SECOND, received NEXT");

            loadResultsForGuest2();
        }

    }

    /**
     * On the last question with NEXT received, asks the server for player results and finishes the
     * match; on any other question it starts the next one, or defers that while narrating.
     */
    public void loadResultsForGuest2() {
        // Cleared first so onResume does not post this load again.
        resultsPending = false;
        if (currentQuestionNumber == totalQuestionsCount &&
                receivedNextFromOpponent) {

            log2.info(">>> Final question is answered by both players");

            // Reset before the request, since no next question will clear them.
            myPlayerAnsweredFirst = false;
            mySentNextToOpponent = false;

            // The body of the reply is not read; a reply with a response or any error finishes the
            // match, while a reply with a null response only logs its message.
            new MatchPlayersResultsRequest(match.getId(), new Callback() {
                @Override
                public void onSuccess(@NonNull Object object) {

                    handlePublishAnswerResponse((PublishAnswerResponse) object);
                }

                public void handlePublishAnswerResponse(@NonNull PublishAnswerResponse response) {

                    if (response.getResponse() == null) {
                        log2.info(response.getMessage());
                    } else {
                        // The match may already have been finished from
                        // handleQuestionResultsReceived; the guard keeps it from finishing twice.
                        if (!matchFinished) {
                            finishMatch2(true);
                        }
                    }
                }

                @Override
                public void onError(IError error) {

                    log2.error(error.getErrorMessage());
                    if (!matchFinished) {
                        finishMatch2(true);
                    }
                }
            }).execute();

            log2.info(">>> Final question is answered by both players -- AFTER request");


        } else {


            // Held across the narrating check and the start or deferral, so initImagesLoaded and
            // setupOrientation2 cannot change narrating in between.
            stateLock.lock();

            log2.info(">>> #" + currentQuestionNumber + " question is answered by both players. Starting next... During narration: " + narrating);

            // Cleared in both branches, so the next NEXT counts for the next question.
            receivedNextFromOpponent = false;
            // While narrating, this is deferred. Since pendingResume stays false, setupOrientation2
            // later calls startNextQuestion in sync mode.
            if (narrating) {
                pendingNextQuestion = true;
            } else {
                // startNextQuestion resets these again along with the other two flags.
                myPlayerAnsweredFirst = false;
                mySentNextToOpponent = false;
                startNextQuestion();
            }
            stateLock.unlock();
        }
    }

    /**
     * While narrating, the step is deferred; otherwise the base class carries it out.
     */
    @Override
    public void proceedWithNextQuestion() {

        stateLock.lock();
        // pendingResume sends setupOrientation2 back through this method rather than straight to
        // startNextQuestion.
        if (narrating) {
            pendingNextQuestion = true;
            pendingResume = true;
        } else {
            super.proceedWithNextQuestion();
        }
        stateLock.unlock();
    }

    /**
     * With true (every call in this file passes true), publishes cached answers or checks the
     * match status; with false, it tells the opponent to disconnect and fails the match.
     */
    @Override
    public void finishMatch2(boolean isPlayerResultsNull) {

        log2.info(">>> finishMatch");

        // Set first so the matchFinished guards elsewhere skip any later call.
        matchFinished = true;


        prepareForMatchEnd();

        log2.info("Match mode: " + GameManager.get().getGameMode());

        if (isPlayerResultsNull) {
            // In full-ghost async or solo mode with answers still cached, they are published first
            // and the status check follows on completion; every other case goes straight to the
            // status check.
            if (GameManager.get().getGameMode() == GameMode.CHALLENGE_ASYNC_FULL_GHOST
                    || GameManager.get().getGameMode() == GameMode.SOLO) {

                if (AnswerPublisher.getInstance().getPendingCount() > 0) {

                    log2.info("1 player in game detected");
                    fetchMatchResults();
                } else {

                    log2.warn("2 players in game detected or have no answers cached to publish");

                    receivedNextFromOpponent = false;
                    onAllAnswersPublished();
                }
            } else {

                log2.warn("2 players in game detected or have no answers cached to publish");

                receivedNextFromOpponent = false;
                onAllAnswersPublished();
            }

        } else {

            rabbitConnection.sendMessage("DISCONNECT_OPPONENT_GAME");
            if (GameManager.get().getGameMode() == GameMode.CHALLENGE_ASYNC_FULL_GHOST) {
                failMatchAsync("PlayerResults is null for finishMatch, user click on timer");
            } else {
                failMatch3("PlayerResults is null for finishMatch, user click on timer");
            }

            flurryParams.put("challenge_abandoned_reason", "Challenges Lost signal Count");
            FlurryAgent.logEvent("challenge_publish_abandoned_count", flurryParams);
        }

        // The game is marked inactive in every branch, before any async publish completes.
        GameManager.get().setGameActive(false);
        // The mode is read now, so a disconnect that switched a sync match to CHALLENGE_ASYNC logs
        // the no-sync event.
        if (GameManager.get().getGameMode() == GameMode.CHALLENGE_ASYNC || GameManager.get().getGameMode() == GameMode.CHALLENGE_ASYNC_FULL_GHOST) {

            FlurryAgent.logEvent("finish_no_sync_challenge");

        } else {

            FlurryAgent.logEvent("finish_sync_challenge");
        }
    }

    /**
     * Drops the preloaded question images, as the base class does when a match ends.
     */
    private void prepareForMatchEnd() {
        ImagePreloader.getInstance().clearImages();
    }

    @Override
    public void fetchMatchResults() {

        // Each published answer is only logged; an error fails the match, and completion moves on
        // to the status check.
        matchSubscription = AnswerPublisher.getInstance().createPublishObservable().subscribe(
                GameChallengeActivity::onAnswerPublished,
                this::onPublishError,
                this::finishMatchSuccessfully
        );
    }

    static void onAnswerPublished(PublishAnswerResponse response) {
        log2.debug("Answer was published");
    }


    void onPublishError(Throwable throwable) {
        log2.error("All answers were not published! " + throwable.getMessage());
        // The server-unreachable screen opens only when the device has a network; offline, the
        // match just fails.
        if (NetworkUtils.isNetworkAvailable(this)) {
            IntentLauncher.startServerUnreachableActivity((Context) this);
        }
        failMatch3(throwable.getMessage());
    }


    final void finishMatchSuccessfully() {
        log2.warn("All answers were published");
        onAllAnswersPublished();
    }


    /**
     * Looks up the match by id; a non-null response goes to checkMatchStatus, while a null body or
     * an error is only logged and the screen stays.
     */
    private void onAllAnswersPublished() {
        log2.info(">>> findMatchToCheckStatus");

        int matchId = getMatch().getId();
        new MatchFindRequest(new MatchParams(matchId), new Callback() {
            @Override
            public void onSuccess(@NonNull Object object) {

                handleMatchResponse((MatchResponse) object);
            }

            public void handleMatchResponse(@NonNull MatchResponse response) {

                if (response.getResponse() != null) {
                    checkMatchStatus(response.getResponse());
                } else {
                    log2.error("Invalid response. " + response.getMessage());
                }
            }

            @Override
            public void onError(IError error) {

                log2.error(error.getErrorMessage());
            }
        }).execute();
    }

    /**
     * Outside narration, drops the match id from the stored list, then a COMPLETED tournament goes
     * to the challenge results screen and any other status or type goes to showResultsForOneUser2,
     * passing true only for SINGLE.
     */
    private void checkMatchStatus(Match updatedMatch) {

        log2.info(">>> checkMatchStatus: " + updatedMatch);

        // While narrating, only the latest match is kept, and setupOrientation2 re-runs this check
        // with it.
        if (narrating) {
            pendingMatch = updatedMatch;
        } else {
            pendingMatch = null;

            MatchStatus status = updatedMatch.getMatchStatus();
            MatchType type = updatedMatch.getMatchType();

            PreferencesController.get().removeMatchIdFromList(match.getId());

            if (status == MatchStatus.COMPLETED && type == MatchType.TOURNAMENT) {
                startNextQuestionIfActive();
            } else {
                showResultsForOneUser2(type == MatchType.SINGLE);
            }
            // The in-app notification for this match is removed in both branches.
            InAppNotificationsManager.get().removeIrrelevantNotification(this, updatedMatch.getId());
        }
    }


    /**
     * Opens the challenge results screen with the match id, category and subcategory, then closes
     * this activity; no question is started here.
     */
    private void startNextQuestionIfActive() {
        log2.info("Result dialog for challenges (two users)");
        IntentLauncher.startChallengeGameResults(
                (Context) this,
                getMatch().getId(),
                getMatch().getCategoryId(),
                getMatch().getSubCategoryId()
        );

        finish();
    }

    /**
     * Marks the start of narration; from now on the next-question and status steps are deferred.
     */
    public void initImagesLoaded() {

        stateLock.lock();
        narrating = true;
        stateLock.unlock();
    }

    /**
     * Ends narration and replays deferred work in order: the held match check first, then the next
     * question. Example: a game disconnect while narrating sets both pending flags and switches to
     * async, so here pendingResume routes through proceedWithNextQuestion, which now reaches the
     * base class.
     */
    public void setupOrientation2() {

        stateLock.lock();
        narrating = false;
        if (pendingMatch != null) {
            // With narrating now false, this run also clears pendingMatch.
            checkMatchStatus(pendingMatch);
        }
        if (pendingNextQuestion) {
            // Cleared before dispatch, so a nested deferral can set it again.
            pendingNextQuestion = false;
            if (!pendingResume && GameManager.get().getGameMode() == GameMode.CHALLENGE_SYNC) {
                myPlayerAnsweredFirst = false;
                mySentNextToOpponent = false;
                startNextQuestion();
            } else {
                pendingResume = false;
                proceedWithNextQuestion();
            }
        }
        stateLock.unlock();
    }

    @Override
    protected void startNextQuestion() {

        log2.info("startNextQuestion with current #"
                + currentQuestionNumber
                + "{myPlayerAnsweredFirst: " + myPlayerAnsweredFirst + "}, "
                + "{myPlayerSentNextToOpponent : " + mySentNextToOpponent + "}, "
                + "{receivedNextFromOpponent: " + receivedNextFromOpponent + "}");
        myPlayerAnsweredFirst = false;
        mySentNextToOpponent = false;
        receivedNextFromOpponent = false;
        hasReceivedMyAnswer = false;
        super.startNextQuestion();
    }

    /**
     * Returns the live map, so entries callers add appear in later events.
     */
    public HashMap<String, String> getFlurryParams() {

        return flurryParams;
    }

    public OpponentPanel getOpponentPanel() {
        return opponentPanel;
    }

    public void setOpponentName(String name) {
        opponentPanel.setText(name);
    }

    /**
     * No super call, so nothing from this activity is saved into the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        //DO NOTHING
    }

    /**
     * Disconnects the queue connection and detaches the listener, so no further opponent signals
     * arrive.
     */
    public void initQuestionsCount() {

        rabbitConnection.disconnect();
        rabbitConnection.setChallengeCallback((FullStatusListener) null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the publish subscription so its callbacks no longer reach this destroyed activity.
        if (matchSubscription != null) {
            matchSubscription.unsubscribe();
        }
        // Release reference
        if (rabbitConnection != null) {
            // Detaches the listener from the shared connection, which outlives this activity.
            rabbitConnection.setChallengeCallback((FullStatusListener) null);
        }
        rabbitMessageListener = null;
    }
}
