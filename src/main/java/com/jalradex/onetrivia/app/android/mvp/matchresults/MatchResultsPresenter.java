/*
 * Drives the match results screen: it loads the match result with the predefined smack talk
 * phrases and the user's friend ids, finds the opponent, then shows the result poster,
 * achievements, scoreboards and the smack talk exchange. Control runs from loadResultsData through
 * handleMatchResults to the opponent profile, then to wrapPlayersSummary, which pulls out each
 * player's message, and on to applyMessagingParams, which fills the phrase list. The friends,
 * phrase, opponent-profile and results streams are cached RxJava observables, so their work runs
 * once per presenter and later subscribers, such as after a rotation, get the replayed value. Sent
 * and received messages are kept in messagesBySender so a rotated screen can be redrawn without
 * refetching. A push for this match triggers a refetch of the opponent's message.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.gcm.challenges.smack_talk.SmackTalkPushMessage;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.category.helper.CategoriesHelper;
import com.jalradex.onetrivia.app.android.managers.sound.SoundManager;
import com.jalradex.onetrivia.app.android.mvp.matchresults.model.MatchResultsData;
import com.jalradex.onetrivia.app.android.mvp.matchresults.model.MatchResultsWithMessages;
import com.jalradex.onetrivia.app.android.mvp.matchresults.smacktalk.MessagingParams;
import com.jalradex.onetrivia.app.android.mvp.matchresults.smacktalk.SimplifiedMessage;
import com.jalradex.onetrivia.app.android.mvp.matchresults.smacktalk.SmackTalkHistory;
import com.jalradex.onetrivia.app.android.mvp.matchresults.view.GameView;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeStatus;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.smacktalk.STPredefinedMessagesParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.smacktalk.SmackTalkPublishParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.achievements.UserAchievementModel;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.FriendsResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResult;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PlayerMatchSummary;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.network.api.models.responses.smacktalk.STPredefinedMessagesModel;
import com.jalradex.onetrivia.app.android.network.api.models.responses.smacktalk.STPredefinedMessagesResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.smacktalk.SmackTalkData;
import com.jalradex.onetrivia.app.android.network.api.models.responses.smacktalk.SmackTalkMatchDataResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.friends.my.ShareGetFriendsRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.smacktalk.GetPredefinedSmackTalkMessagesRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.smacktalk.GetSmackTalkDataByMatchRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.smacktalk.PublishSmackTalkMessageRequest;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.ChallengeCreator;
import com.jalradex.onetrivia.app.android.utils.helpers.challenge.ChallengeColors;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CyclicBarrier;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presents the match results.
 */
public class MatchResultsPresenter<V extends GameView> extends ResultsBasePresenter<V> {

    /**
     * Shared by the static logging helpers below, which are passed as method references to
     * subscribe calls.
     */
    static Logger log = Logger.forClass(MatchResultsPresenter.class);

    /**
     * Built on the first loadResultsData call and cached, so later calls on this presenter replay
     * the same combined result instead of issuing new requests.
     */
    private Observable<MatchResultsWithMessages> resultsObservable;
    /**
     * Only the subscription made when the device was not rotated is kept here, and
     * releaseResources unsubscribes it.
     */
    private Subscription resultsSubscription;
    /**
     * Combined stream of both players' messages and the friend ids. wrapPlayersSummary creates it
     * once from the smack talk data of its first call and resubscribes to it on later calls.
     */
    private Observable<MessagingParams> messagesObservable;

    /**
     * Index into predefinedMessages of the phrase the user picked, or null when none was picked;
     * getChosenPhrasePosition reports null as 0.
     */
    private Integer chosenPhrasePosition;
    /**
     * Status of the finished match, set in handleMatchResults. It drives the poster text, colours
     * and sound, and stays null until results arrive.
     */
    private ChallengeStatus matchStatus;
    /**
     * Entry of predefinedMessages at chosenPhrasePosition; null both when nothing is chosen and
     * when the custom-text slot at index 0 is chosen.
     */
    private STPredefinedMessagesModel chosenPredefinedMessage;
    /**
     * Set once the opponent-profile stream emits. Until then sending is refused, pushes are not
     * matched to this match, and message extraction is skipped.
     */
    private UserProfile opponentProfile;

    /**
     * Emits the friend user ids once, or an error when the response body is null or the request
     * fails. cache() runs the request on the first subscription only, so loadMatchResults and
     * wrapPlayersSummary share one result.
     */
    private Observable<List<Integer>> friendsIdsObservable = Observable
            .create((Observable.OnSubscribe<List<Integer>>) subscriber -> new ShareGetFriendsRequest(new Callback<FriendsResponse>() {
                @Override
                public void onSuccess(@NonNull FriendsResponse response) {
                    if (response.getResponse() != null) {
                        log.debug("Retrieved friends ids with success: " + response.getResponse());
                        subscriber.onNext(response.getResponse());
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new Throwable("Could not retrieve friends: " + response.getErrorMessageCode() + ", " + response.getMessage()));
                    }
                }

                @Override
                public void onError(IError error) {
                    subscriber.onError(new Throwable("Could not retrieve friends: " + error.getErrorMessage()));
                }
            }).execute())
            .subscribeOn(Schedulers.newThread())
            .cache()
            .observeOn(AndroidSchedulers.mainThread());

    /**
     * Delegates to loadPredefinedMessages on the IO scheduler. cache() is applied last, so the
     * phrase list fetched for the results combination is replayed later by
     * subscribePredefinedMessages without a second request.
     */
    private Observable<List<STPredefinedMessagesModel>> predefinedMessagesObservable = Observable.create(
            (Observable.OnSubscribe<List<STPredefinedMessagesModel>>) this::loadPredefinedMessages)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .cache();
    /**
     * Finds the opponent's profile in the players summary. getPlayersSummaryObservable is called
     * while the presenter is being constructed, and cache() replays the profile to every
     * handleMatchResults call.
     */
    private Observable<UserProfile> opponentProfileObservable = getPlayersSummaryObservable()
            .flatMap(this::onPlayersLoaded)
            .subscribeOn(Schedulers.io())
            .cache()
            .observeOn(AndroidSchedulers.mainThread());

    /**
     * Whether the opponent accepts free text from this user. It is set by updateCustomTextOption
     * and read while building the phrase list, so it must be set before applyMessagingParams runs.
     */
    private boolean hasCustomTextOption = false;
    /**
     * Mirrors the server phrase list, with a null placeholder at index 0 when the custom-text
     * option is on, so its indexes match messageTexts.
     */
    private List<STPredefinedMessagesModel> predefinedMessages = new ArrayList<>();
    /**
     * Display labels in the same order as predefinedMessages, passed to the view as the selectable
     * answers.
     */
    private List<String> messageTexts = new ArrayList<>();
    /**
     * Latest message per sender user id: the opponent's under the opponent id and the user's own
     * under the current user id. Used to redraw after rotation and to tell whether the user has
     * already sent a message.
     */
    private HashMap<Integer, SimplifiedMessage> messagesBySender = new HashMap<>();
    /**
     * Only consulted after a rotation, to decide whether to restart the countdown.
     */
    private boolean smackTalkEnabled;
    /**
     * Text currently in the message field: either typed custom text or the text of the last
     * selected phrase. Starts empty, not null.
     */
    private String messageText = "";

    /**
     * Only delegates to the base class; this presenter reads no extras of its own.
     */
    @Override
    public void readMatchExtras(Bundle bundle) {
        super.readMatchExtras(bundle);
    }

    /**
     * Returns the profile from the first summary that has a profile belonging to someone other
     * than the stored user. first() signals NoSuchElementException when no such summary exists,
     * and that error reaches logOpponentProfileError. The user id is read from preferences, not
     * from getCurrentUserId.
     */
    Observable<UserProfile> onPlayersLoaded(Set<PlayerMatchSummary> playerMatchSummaries) {
        final int myUserId = PreferencesController.get().loadProfile().getProfile().getUserId();
        return Observable.from(playerMatchSummaries)
                .filter(playerMatchSummary -> isOpponentSummary(myUserId, playerMatchSummary))
                .first()
                .<UserProfile>flatMap(playerMatchSummary -> Observable.just(playerMatchSummary.getProfile()));
    }

    /**
     * Summaries without a profile never count as the opponent.
     */
    static Boolean isOpponentSummary(int myUserId, PlayerMatchSummary playerMatchSummary) {
        return playerMatchSummary.getProfile() != null && playerMatchSummary.getProfile().getUserId() != myUserId;
    }

    /**
     * Creates the cached results stream on the first call only; every later call subscribes to the
     * same instance and receives the replayed value. After a rotation the subscription is not
     * stored, so releaseResources will not cancel it.
     */
    public void loadResultsData() {
        if (resultsObservable == null) {
            resultsObservable = loadMatchResults()
                    .subscribeOn(Schedulers.io())
                    .cache()
                    .observeOn(AndroidSchedulers.mainThread());
        }
        if (deviceRotated) {
            resultsObservable.subscribe(
                    resultsData -> {
                        handleMatchResults(resultsData);
                    },
                    MatchResultsPresenter::logResultsLoadError);

        } else {
            resultsSubscription = resultsObservable.subscribe(
                    matchResults -> {
                        handleMatchResults(matchResults);
                    },
                    MatchResultsPresenter::logResultsLoadError);
        }
    }

    /**
     * Runs on the main thread for each delivered result. The poster is shown first and the
     * achievements next. Only then is the opponent profile requested, because applyOpponentProfile
     * needs the match result passed in here.
     */
    void handleMatchResults(MatchResultsWithMessages matchResults) {
        log.debug("handleRetrievedMatchResultsForChallengers {" + matchResults + "}");
        // Kept for the sound, the poster text and the colours used later.
        matchStatus = matchResults.getMatchResult().getMatchResult().getStatus();
        showResultPoster(matchStatus);

        //play achievements
        List<UserAchievementModel> achievements = matchResults.getMatchResult().getAchievements();
        log.debug("Achievements != null: {" + (achievements != null) + "}, achievementClosed: {" + panelVisible + "}");
        // Achievements are shown only while the panel is not yet visible. With an empty or null
        // list and the panel hidden, the panel is marked visible without showing anything; with
        // the panel already visible, nothing happens.
        if (!(achievements == null || achievements.isEmpty()) && !this.panelVisible) {
            view.showAchievements(achievements);
        } else if (!this.panelVisible) {
            this.panelVisible = true;
        }

        //get opponent profile
        opponentProfileObservable.subscribe(userProfile -> applyOpponentProfile(matchResults, userProfile),
                MatchResultsPresenter::logOpponentProfileError);
    }

    static void logResultsLoadError(Throwable error) {
        log.error("Could not retrieve challenge results: " + error);
    }

    static void logOpponentProfileError(Throwable error) {
        log.error("Could not retrieve opponent profile: " + error.getMessage());
    }

    /**
     * Order matters: opponentProfile must be stored before wrapPlayersSummary runs, because that
     * method does nothing while it is null.
     */
    void applyOpponentProfile(MatchResultsWithMessages matchResults, UserProfile userProfile) {
        opponentProfile = userProfile;
        showMatchResult(matchResults);
        wrapPlayersSummary(matchResults.getMatchResult().getMatchResult());
    }

    /**
     * A null category still calls the view, with nulls, so the poster area is updated. Only LOSE
     * selects the loser image; WON, TIED and any other status use the winner image. The last
     * argument is true unless panelHidden is set.
     */
    private void showResultPoster(ChallengeStatus status) {
        if (resultCategory == null) {
            log.error("Result category is null");
            view.showCategory(null, null, null, false);
        } else {

            switch (status) {
                case LOSE:
                    view.showCategory(resultCategory, resultCategory.getLoserImage(), resultCategory.getLoserImageExternalUrl(), panelHidden ? false : true);
                    break;
                default:
                    view.showCategory(resultCategory, resultCategory.getWinnerImage(), resultCategory.getWinnerImageExternalUrl(), panelHidden ? false : true);
                    break;
            }
        }
    }

    /**
     * Combines the base results stream with the cached phrase and friend-id streams. combineLatest
     * needs one item from each source, so the value is emitted only after all three finish. An
     * error in any of them, for example a failed phrase request, fails the whole results load.
     */
    private Observable<MatchResultsWithMessages> loadMatchResults() {

        log.debug("in getMatchResultsDataForChallengers() " +
                "// categoryId: " + categoryId + ", subCategoryId: " + subCategoryId);
        return Observable.combineLatest(createResultsObservable(), predefinedMessagesObservable, friendsIdsObservable, MatchResultsPresenter::combineMatchResults)
                .subscribeOn(Schedulers.io())
                .cache()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Bridges the callback request to the subscriber. A response with a body emits the list and
     * completes; a null body or a transport error becomes onError carrying the server message.
     */
    private void loadPredefinedMessages(Subscriber<? super List<STPredefinedMessagesModel>> subscriber) {
        STPredefinedMessagesParams params = createPredefinedMessagesParams();
        new GetPredefinedSmackTalkMessagesRequest(params, new Callback<STPredefinedMessagesResponse>() {
            @Override
            public void onSuccess(@NonNull STPredefinedMessagesResponse response) {
                handleResponse(response);
            }

            private void handleResponse(@NonNull STPredefinedMessagesResponse response) {
                if (response.getResponse() != null) {
                    List<STPredefinedMessagesModel> predefinedMessages = response.getResponse();
                    log.debug("Predefined messages: " + predefinedMessages);
                    subscriber.onNext(predefinedMessages);
                    subscriber.onCompleted();
                } else {
                    log.warn("Could not retrieve predefined messages: " + response.getErrorMessageCode() + ", " + response.getMessage());
                    subscriber.onError(new Throwable(response.getErrorMessageCode() + ", " + response.getMessage()));
                }
            }

            @Override
            public void onError(IError error) {
                log.error("Could not retrieve predefined messages at all: " + error.getErrorMessage());
                subscriber.onError(new Throwable(error.getErrorMessage()));
            }
        }).execute();
    }

    /**
     * Keeps only the match result and the leaderboard from the base data, and attaches the phrases
     * and friend ids.
     */
    static MatchResultsWithMessages combineMatchResults(MatchResultsData matchResultsData,
                                                                List<STPredefinedMessagesModel> predefinedMessages,
                                                                List<Integer> friendsIds) {

        return new MatchResultsWithMessages(matchResultsData.getMatchResult(),
                matchResultsData.getLeaderBoardResponse(),
                predefinedMessages,
                friendsIds);
    }

    /**
     * Phrases are requested for the category and subcategory of this match.
     */
    private STPredefinedMessagesParams createPredefinedMessagesParams() {
        return new STPredefinedMessagesParams(categoryId, subCategoryId);
    }

    /**
     * Needs both the match result and the opponent profile. Filtering by the current user as
     * recipient yields the message the opponent sent, and filtering by the opponent as recipient
     * yields the user's own message.
     */
    private void wrapPlayersSummary(MatchResult matchResult) {
        if (matchResult != null && opponentProfile != null) {
            final int profileUserId = opponentProfile.getUserId();
            List<SmackTalkData> smackTalkData = matchResult.getSmackTalkData();
            Observable<SimplifiedMessage> meMessageObservable = getSmackTalkMessageObservable(smackTalkData, getCurrentUserId());
            Observable<SimplifiedMessage> oppMessageObservable = getSmackTalkMessageObservable(smackTalkData, opponentProfile.getUserId());
            // Built only once; later calls reuse the stream from the first call rather than the
            // smackTalkData passed now.
            if (messagesObservable == null) {
                messagesObservable = Observable.combineLatest(meMessageObservable, oppMessageObservable, friendsIdsObservable, MatchResultsPresenter::combineSmackTalkMessages)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
            // profileUserId is captured here so the opponent's message is cached under the
            // opponent's id.
            messagesObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            params -> handleSmackTalkMessages(profileUserId, params),
                            this::onSmackTalkLoadError
                    );
        }
    }

    /**
     * The first argument comes from the stream filtered by the current user as recipient, which is
     * the message the opponent sent, so it lands in the history's opponent slot.
     */
    static MessagingParams combineSmackTalkMessages(SimplifiedMessage oppMessage,
                                                            SimplifiedMessage mySimplifiedMessage,
                                                            List<Integer> friendsIds) {
        return new MessagingParams(friendsIds, new SmackTalkHistory(oppMessage, mySimplifiedMessage));
    }

    /**
     * After a rotation the stream values are ignored and both messages come from messagesBySender,
     * so anything sent or pushed since the first load is kept. Otherwise each non-null message is
     * cached under the opponent id or the current user id.
     */
    void handleSmackTalkMessages(int profileUserId, MessagingParams params) {
        SimplifiedMessage oppSimplifiedMessage = null, mySimplifiedMessage = null;
        if (deviceRotated) {
            oppSimplifiedMessage = getOpponentMessage();
            mySimplifiedMessage = getMyMessage();
        } else {
            oppSimplifiedMessage = params.getSmackTalkHistory().getOppMessage();
            mySimplifiedMessage = params.getSmackTalkHistory().getMyMessage();

            if (oppSimplifiedMessage != null) {
                messagesBySender.put(profileUserId, oppSimplifiedMessage); //cache data
            }
            if (mySimplifiedMessage != null) {
                messagesBySender.put(getCurrentUserId(), mySimplifiedMessage); //cache data
            }
        }

        showSmackTalkMessages(params, oppSimplifiedMessage, mySimplifiedMessage);
    }

    /**
     * The players are still shown, just without messages.
     */
    final void onSmackTalkLoadError(Throwable error) {
        log.error("Unluckily, no smack talk data was received");
        view.showPlayers(null, null);
    }

    /**
     * The custom-text option is updated before subscribePredefinedMessages, because
     * applyMessagingParams builds the phrase list from it. When the friend ids are null, the
     * option keeps its earlier value, which is false at first.
     */
    private void showSmackTalkMessages(MessagingParams params, SimplifiedMessage oppSimplifiedMessage, SimplifiedMessage mySimplifiedMessage) {
        log.debug("myMessage: " + mySimplifiedMessage + ", oppMessage: " + oppSimplifiedMessage);
        List<Integer> friendsIds = new ArrayList<>();
        if (params.getFriendsIds() != null) {
            friendsIds.addAll(params.getFriendsIds());
            updateCustomTextOption(friendsIds);
        }
        view.showPlayers(mySimplifiedMessage, oppSimplifiedMessage);
        subscribePredefinedMessages();
    }

    /**
     * Emits a SimplifiedMessage for each entry addressed to profileUserId, with the sender id
     * worked out by setupResultsStatistics2. A predefined entry takes its translated text; any
     * other entry takes its custom text. When nothing matches, switchIfEmpty emits null, so
     * combineLatest still fires instead of completing empty.
     */
    private Observable<SimplifiedMessage> getSmackTalkMessageObservable(List<SmackTalkData> smackTalkData, int profileUserId) {
        return Observable.from(smackTalkData)
                .doOnNext(MatchResultsPresenter::validateSmackTalkData)
                .filter(data -> isSmackTalkForUser(profileUserId, data)) //keep smack talks addressed to the given user
                .doOnNext(MatchResultsPresenter::logFilteredSmackTalkData)
                .flatMap(new Func1<SmackTalkData, Observable<SimplifiedMessage>>() {
                    @Override
                    public Observable<SimplifiedMessage> call(SmackTalkData smackTalkData) {
                        Observable<SimplifiedMessage> result;
                        if (smackTalkData.getPredefined() != null) {
                            log.debug("Predefined != null");
                            result = Observable.just(new SimplifiedMessage(smackTalkData.getCreated(),
                                    smackTalkData.getPredefined().getTranslation().getText(),
                                    setupResultsStatistics2(profileUserId)))
                                    .doOnNext(MatchResultsPresenter::logSmackTalkMessageValue);
                        } else {
                            log.debug("Predefined == null, custom text exists: " + smackTalkData.getText());
                            result = Observable.just(new SimplifiedMessage(smackTalkData.getCreated(),
                                    smackTalkData.getText(),
                                    setupResultsStatistics2(profileUserId)));
                        }
                        return result;
                    }

                })
                .switchIfEmpty(Observable.<SimplifiedMessage>just(null)) //if no smack data exists, emit null so the stream continues
                .doOnNext(message -> logSmackTalkMessage(profileUserId, message));
    }

    static void logSmackTalkMessageValue(SimplifiedMessage simplifiedMessage) {
        log.debug("Smack talk msg: " + simplifiedMessage);
    }

    /**
     * Only logs; such entries are dropped by isSmackTalkForUser.
     */
    static void validateSmackTalkData(SmackTalkData opponentSmackTalkData) {
        if (opponentSmackTalkData == null || opponentSmackTalkData.getRecipientId() == null) {
            log.warn("Retrieved smack talk data that is null. " +
                    "Otherwise, retrieved null recepient's id");
        }
    }

    /**
     * equals compares the Integer recipient id with the autoboxed int by value, so recipient 42
     * matches user 42.
     */
    static Boolean isSmackTalkForUser(int profileUserId, SmackTalkData smackTalkData) {
        return smackTalkData != null &&
                smackTalkData.getRecipientId() != null &&
                smackTalkData.getRecipientId().equals(profileUserId);
    }

    static void logFilteredSmackTalkData(SmackTalkData opponentSmackTalkData) {
        log.debug("Filtered ST data by user id: " + opponentSmackTalkData);
    }

    static void logSmackTalkMessage(int profileUserId, SimplifiedMessage oppSimplifiedMessage) {
        log.debug("in getSmackTalkMessageObservable for " + profileUserId + ": " + oppSimplifiedMessage);
    }

    /**
     * The cached stream replays the phrase list already fetched during loadMatchResults rather
     * than requesting it again.
     */
    private void subscribePredefinedMessages() {
        predefinedMessagesObservable.subscribe(
                this::applyMessagingParams,
                MatchResultsPresenter::logPredefinedMessagesError);
    }

    /**
     * Both lists are cleared first so repeated calls, for example after rotation, do not duplicate
     * entries. Example: with custom text allowed and server phrases A and B, predefinedMessages
     * becomes [null, A, B] and messageTexts becomes [custom label, A, B], so view position 2 maps
     * to B. With phrases loaded and no own message yet, the input is shown with the saved
     * selection restored; otherwise only the poster text is shown, without input.
     */
    void applyMessagingParams(List<STPredefinedMessagesModel> predefinedMessages) {
        this.predefinedMessages.clear();
        this.messageTexts.clear();

        if (predefinedMessages == null) {
            log.debug("Messaging params are null!");
        } else {
            this.predefinedMessages.addAll(predefinedMessages);
            this.messageTexts.addAll(getPredefinedMessageTexts());
            if (isSmackTalkTextFieldAvailable()) {
                log.debug("SmackTalkTextFieldAvailable = true, " + getResultPosterText(matchStatus) + ", " + ChallengeColors.getColorResId(matchStatus));
                view.showPlayerInfo(getResultPosterText(matchStatus),
                        messageText,
                        ChallengeColors.getColorResId(matchStatus),
                        true, deviceRotated);
                view.showAnswers(messageTexts, hasCustomTextOption, chosenPhrasePosition);

                if (chosenPhrasePosition != null) {
                    setChosenPredefinedMessage(chosenPhrasePosition);
                }

                // The countdown is restarted only on a rotated screen where smack talk is enabled.
                if (deviceRotated) {
                    if (smackTalkEnabled) {
                        view.showCountdown(getChosenPhrasePosition());
                    }
                }
            } else {
                log.debug("SmackTalkTextFieldAvailable = false, " + getResultPosterText(matchStatus) + ", " + ChallengeColors.getColorResId(matchStatus));
                view.showPlayerInfo(getResultPosterText(matchStatus), null, ChallengeColors.getColorResId(matchStatus), false, deviceRotated);
            }
        }
    }

    static void logPredefinedMessagesError(Throwable error) {
        log.error("Could not load predefined messages: " + error.getMessage());
    }

    /**
     * The parameter, not the messageText field, is what gets sent and later captured by the
     * callback. Nothing is sent when there is no opponent, or when both the text and the chosen
     * phrase are null.
     */
    public void sendSmackTalkMessage(String messageText) {

        if ((messageText == null && chosenPredefinedMessage == null)
                || (opponentProfile == null)) {
            log.error("Unbelievable! Tried to send empty smack talk message!");
        } else {
            //messageText - we send custom text
            //predefined message selected - we send predefined message
            SmackTalkPublishParams messageParams = new SmackTalkPublishParams();
            log.debug("chosenPredefinedMessage: " + chosenPredefinedMessage
                    + ", isCurrentMessagePredefined(messageText): " + isCurrentPredefinedMessage(messageText)
                    + ", isOpponentAcceptsCustomMessages(): " + isOpponentAcceptsCustomMessages2());
            // Text equal to the chosen phrase's translation counts as that phrase. Choosing a
            // phrase sets the field to its text, so sending it unchanged sends the phrase id
            // instead of custom text.
            if (messageText != null && !messageText.isEmpty() && !isCurrentPredefinedMessage(messageText)) {
                messageParams.setText(messageText); //set custom smack talk message text
            }

            //as custom text is not sent, set the id of predefined message
            if (chosenPredefinedMessage != null && messageParams.getText() == null) {
                messageParams.setPreDefinedId(chosenPredefinedMessage.getId());
            }

            messageParams.setMatchId(matchId);
            // The opponent is the only recipient.
            messageParams.setRecipients(Collections.singletonList(opponentProfile.getUserId()));

            log.debug("messageParams {" + messageParams + "}");

            new PublishSmackTalkMessageRequest(messageParams, new Callback<BaseResponse>() {
                @Override
                public void onSuccess(@NonNull BaseResponse response) {
                    handleResponse(response);
                }

                private void handleResponse(@NonNull BaseResponse response) {
                    // The local copy uses the typed text only when custom text is allowed.
                    // Otherwise it uses the chosen phrase's translation; with neither, the status
                    // is cleared and nothing is cached.
                    if (response.getSuccess()) {
                        SimplifiedMessage mySimplifiedMessage = null;
                        if (isOpponentAcceptsCustomMessages2() && messageText != null && !messageText.isEmpty()) {
                            log.debug("isOpponentAcceptsCustomMessages() && messageText != null");
                            mySimplifiedMessage = new SimplifiedMessage(System.currentTimeMillis(), messageText, getCurrentUserId());
                        } else {
                            if (chosenPredefinedMessage != null && chosenPredefinedMessage.getTranslation() != null) {
                                log.debug("chosenPredefinedMessage != null && chosenPredefinedMessage.getTranslations() != null");
                                mySimplifiedMessage = new SimplifiedMessage(System.currentTimeMillis(), chosenPredefinedMessage.getTranslation().getText(), getCurrentUserId());
                            } else {
                                log.debug("another variant");
                                view.showPlayerStatus(null, false);
                                return;
                            }
                        }
                        // Once this is cached, getMyMessage is non-null, so
                        // isSmackTalkTextFieldAvailable becomes false and the input stays hidden.
                        messagesBySender.put(getCurrentUserId(), mySimplifiedMessage); //cache data for player's message
                        view.showPlayerStatus(mySimplifiedMessage, true);
                        view.showPlayerInfo(getResultPosterText(matchStatus), null, ChallengeColors.getColorResId(matchStatus), false, deviceRotated);
                        log.debug("Sent message successfully: " + response.toString());
                    } else {
                        log.error("Could not send ST message: " + response.getMessage() + ", " + response.getErrorMessageCode());
                        view.showPlayerStatus(null, false);
                    }
                }

                @Override
                public void onError(IError error) {
                    log.error("Could not send ST message: " + error.getErrorMessage());
                    view.showPlayerStatus(null, false);
                }
            })
                    .execute();
        }
    }

    /**
     * A push for this match from the current opponent triggers a refetch of the match's smack
     * talk. Any other push, including one that arrives before the opponent is known, is handed to
     * the view as it is.
     */
    public void onSmackTalkPushReceived(SmackTalkPushMessage pushMessage) {
        log.debug("onSmackTalkMessageReceivedInForeground, smackTalk message details: " +
                pushMessage.getOpponentId() + ", matchId: " + matchId);
        //message from the current opponent for this match:
        //fetch data by match id and update UI
        if (pushMessage.getMatchId() == matchId &&
                opponentProfile != null &&
                pushMessage.getOpponentId() == opponentProfile.getUserId()) {
            fetchSmackTalkDataForResults();
        } else {
            view.showSmackTalkMessage(pushMessage);
        }
    }

    /**
     * Failures are only logged, and the screen keeps its current messages.
     */
    private void fetchSmackTalkDataForResults() {
        new GetSmackTalkDataByMatchRequest(matchId, new Callback<SmackTalkMatchDataResponse>() {
            @Override
            public void onSuccess(@NonNull SmackTalkMatchDataResponse response) {
                handleResponse(response);
            }

            private void handleResponse(@NonNull SmackTalkMatchDataResponse response) {
                if (response.getResponse() != null) {
                    log.debug("Retrieved smack talk data for results: " + response.getResponse());
                    onEventHistoryLoaded(response.getResponse());
                } else {
                    log.error("Could not retrieve smack talk data for results: " + response.getMessage() + ", " + response.getErrorMessageCode());
                }
            }

            @Override
            public void onError(IError error) {
                log.error("Could not retrieve smack talk data for results: " + error.getErrorMessage());
            }
        }).execute();
    }

    /**
     * Extracts the message addressed to the current user, which is the opponent's. The opponent
     * profile is required because setupResultsStatistics2 and storeOpponentMessage read its id.
     */
    private void onEventHistoryLoaded(List<SmackTalkData> smackTalkHistory) {
        if (opponentProfile == null) {
            log.warn("oppProfile was null");
        } else {
            getSmackTalkMessageObservable(smackTalkHistory, getCurrentUserId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::storeOpponentMessage,
                            MatchResultsPresenter::logSmackTalkExtractionError);
        }
    }

    /**
     * Because of switchIfEmpty, a history without such a message stores and shows null.
     */
    void storeOpponentMessage(SimplifiedMessage oppSimplifiedMessage) {
        messagesBySender.put(opponentProfile.getUserId(), oppSimplifiedMessage); //add opponent's message for caching
        view.showOpponent(oppSimplifiedMessage);
    }

    static void logSmackTalkExtractionError(Throwable error) {
        log.debug("Error occured in extractOppSmackTalkDataFromNotification: " + error.getMessage());
    }

    /**
     * Draws one scoreboard per player. The CyclicBarrier's party count equals the number of
     * summaries, and the same barrier goes to every board. A summary without a profile ends the
     * whole method, so no later boards are drawn; summaries for neither player are only logged.
     * The last argument is true unless the device was rotated.
     */
    @Override
    public void onMatchResultReady(MatchResult matchResult) {
        if (matchResult != null) {
            final ChallengeStatus status = matchResult.getStatus();
            Set<PlayerMatchSummary> summaries = matchResult.getPlayersSummary();
            final CyclicBarrier gate = new CyclicBarrier(summaries.size());

            view.showChallengeStatus(status);

            for (PlayerMatchSummary summary : summaries) {
                final UserProfile currentProfile = summary.getProfile();
                log.debug("Subscribed to player's summary. Retrieved opponent's profile: " + currentProfile);

                if (currentProfile == null) {
                    log.debug("currentProfile == null");
                    return;
                }

                final String username = currentProfile.getDisplayName();
                final String userpicUrl = currentProfile.getPhoto();
                final int level = summary.getLevel();
                final int totalQuestions = matchResult.getTotalQuestions();
                final int totalPoints = summary.getTotalPoints();
                final int totalCorrectAnswers = summary.getTotalCorrectAnswers();

                log.debug("username: " + username
                        + ", userpicUrl: " + userpicUrl
                        + ", level: " + level
                        + ", totalQuestions: " + totalQuestions
                        + ", totalPoints: " + totalPoints
                        + ", totalCorrectAnswers: " + totalCorrectAnswers);

                // ChallengeColors gets true for the user's own board and false for the opponent's,
                // with the same status.
                if (getCurrentUserId() == currentProfile.getUserId()) {
                    log.debug("processDataForMatchScoreboard: getMyUserId() == currentProfile.getUserId()");
                    view.showGameBoard(
                            gate,
                            username,
                            userpicUrl,
                            ContextCompat.getColor(getContext(), ChallengeColors.getColorResId(status, true)),
                            level,
                            totalQuestions,
                            totalPoints,
                            totalCorrectAnswers,
                            true, deviceRotated ? false : true);

                } else if (opponentProfile.getUserId() == currentProfile.getUserId()) {
                    log.debug("processDataForMatchScoreboard: oppProfile.getUserId() == currentProfile.getUserId()");
                    view.showGameBoard(
                            gate,
                            username,
                            userpicUrl,
                            ContextCompat.getColor(getContext(), ChallengeColors.getColorResId(status, false)),
                            level,
                            totalQuestions,
                            totalPoints,
                            totalCorrectAnswers,
                            false, deviceRotated ? false : true);
                } else {
                    log.debug("processDataForMatchScoreboard: else...");
                }
            }
        } else
            log.error("processDataForMatchScoreboard: retrieved null matchResult");
    }

    /**
     * The subcategory is saved only when the selection did not come from an opened category; the
     * loader is shown afterwards.
     */
    public void saveCategoryAndNavigate() {
        CategoriesHelper categoriesHelper = CategoriesHelper.getInstance();
        boolean categoryOpened = CategoriesHelper.isFromCategoryOpened(categoryId, subCategoryId);
        categoriesHelper.saveFromCategoryOpen(categoryOpened);
        categoriesHelper.saveSelectedCategory(categoryId);
        if (!categoryOpened) {
            categoriesHelper.saveSelectedSubCategory(subCategoryId);
        }
        view.showLoader();
    }

    /**
     * The subcategory wins over the category: with categoryId 5 and subCategoryId 12, the
     * challenge is created for subcategory 12 with a null category. When neither id is positive,
     * no challenge is created, but the loader is still hidden.
     */
    public void createChallengeImmediately() {
        log.debug("Create challenge immediately params: Opp profile: " + opponentProfile
                + ", categoryId: " + categoryId + ", subCategoryId: " + subCategoryId);
        if (subCategoryId != null && subCategoryId > 0) {
            ChallengeCreator.getInstance().createChallenge(opponentProfile, null, subCategoryId);
        } else if (categoryId != null && categoryId > 0) {
            ChallengeCreator.getInstance().createChallenge(opponentProfile, categoryId, null);
        }
        view.hideLoader();
    }

    /**
     * Changes predefinedMessages by inserting a null at index 0 when custom text is allowed, which
     * keeps both lists index-aligned. The lists must be cleared before each call, as
     * applyMessagingParams does, or the placeholder would be inserted twice.
     */
    private List<String> getPredefinedMessageTexts() {
        List<String> messageTexts = new ArrayList<>();
        if (this.hasCustomTextOption) {
            this.predefinedMessages.add(0, null);
            messageTexts.add(getContext().getString(R.string.smack_talk_custom_option));
        }
        for (int i = 0; i < predefinedMessages.size(); i++) {
            if (predefinedMessages.get(i) != null) {
                messageTexts.add(predefinedMessages.get(i).getTranslation().getText());
            }
        }
        return messageTexts;
    }

    /**
     * Turns a recipient id into the sender id. With user 7 and opponent 9, recipient 7 gives 9 and
     * recipient 9 gives 7. Requires a non-null opponent profile.
     */
    private int setupResultsStatistics2(int profileUserId) {
        log.debug("in getSenderProfile(): myUserId: " + getCurrentUserId() + ", opp id: " + opponentProfile.getUserId());
        return profileUserId == getCurrentUserId() ? opponentProfile.getUserId() : getCurrentUserId();
    }

    /**
     * With custom text allowed, index 0 redisplays the current messageText unchanged and passes
     * true. Any other index replaces messageText with the phrase text, which sendSmackTalkMessage
     * later recognizes as that phrase.
     */
    public void onPredefinedMessageSelected(Integer position) {
        setChosenPredefinedMessage(position);
        STPredefinedMessagesModel predefinedMessage = predefinedMessages.get(position);
        if (this.hasCustomTextOption && position == 0) {
            view.showScore(this.messageText, 0, true);
        } else {
            String text;
            if (predefinedMessage != null && predefinedMessage.getTranslation() != null) {
                text = predefinedMessage.getTranslation().getText();
            } else {
                text = null;
            }
            view.showScore(text, position, false);
            this.messageText = text;
        }
    }

    /**
     * Only LOSE, WON and TIED have a poster text; any other status yields an empty string. While
     * the smack talk input is available, the text is embedded in the smack talk description along
     * with the opponent's name, or an empty name when the opponent is unknown.
     */
    private String getResultPosterText(ChallengeStatus matchStatus) {
        String text = "";
        int posterTextResId = -1;
        switch (matchStatus) {
            case LOSE:
                posterTextResId = R.string.match_results_poster_text_lose;
                break;
            case WON:
                posterTextResId = R.string.match_results_poster_text_win;
                break;
            case TIED:
                posterTextResId = R.string.match_results_poster_text_draw;
                break;
        }
        if (posterTextResId != -1) {
            text = isSmackTalkTextFieldAvailable() ?
                    getContext().getString(R.string.smack_talk_description, getContext().getString(posterTextResId),
                            opponentProfile != null ? opponentProfile.getDisplayName() : "") :
                    getContext().getString(posterTextResId);
        }
        return text;
    }

    /**
     * Matches only on exact text equality with the chosen phrase's translation.
     */
    private boolean isCurrentPredefinedMessage(String messageText) {
        return chosenPredefinedMessage != null
                && chosenPredefinedMessage.getTranslation() != null
                && chosenPredefinedMessage.getTranslation().getText().equals(messageText);
    }

    /**
     * A friend is judged by the opponent's setting for friends' smack text, and anyone else by the
     * general smack text setting. A missing profile or missing settings disables custom text.
     */
    private void updateCustomTextOption(List<Integer> friendsIds) {
        if (opponentProfile == null || opponentProfile.getUserSettings() == null) {
            hasCustomTextOption = false;
        } else {
            hasCustomTextOption = friendsIds.contains(opponentProfile.getUserId()) ?
                    opponentProfile.getUserSettings().isReceiveFriendsSmackText() :
                    opponentProfile.getUserSettings().isReceiveSmackText();
        }
    }

    /**
     * True only when phrases were loaded and the user has no cached message of their own;
     * messageTexts is never null here.
     */
    private boolean isSmackTalkTextFieldAvailable() {
        log.debug("isSmackTalkTextFieldAvailable my message == null {" + (getMyMessage() == null) + "}");
        return this.messageTexts != null && !predefinedMessages.isEmpty() && getMyMessage() == null;
    }

    private boolean isOpponentAcceptsCustomMessages2() {
        return hasCustomTextOption;
    }

    private SimplifiedMessage getMyMessage() {
        return messagesBySender.get(getCurrentUserId());
    }

    private SimplifiedMessage getOpponentMessage() {
        return messagesBySender.get(opponentProfile.getUserId());
    }

    /**
     * position must be a valid index into predefinedMessages; with custom text allowed, index 0
     * stores a null phrase.
     */
    public void setChosenPredefinedMessage(Integer position) {
        log.debug("setChosenPredefinedMessage Chosen predefined message: " + predefinedMessages.get(position));
        this.chosenPhrasePosition = position;
        log.debug("chosenPhrasePosition = " + chosenPhrasePosition);
        this.chosenPredefinedMessage = predefinedMessages.get(position);
    }

    /**
     * Only the non-rotated results subscription is cancelled here; subscriptions made after a
     * rotation and the other streams are not tracked.
     */
    @Override
    public void releaseResources() {
        super.releaseResources();
        log.debug("challengeResultsSubscription unsubscribed");
        unsubscribe(resultsSubscription);
    }

    /**
     * Sharing is always off for this presenter.
     */
    @Override
    protected boolean isShareEnabled() {
        return false;
    }

    /**
     * SENT, an unrecognized status and a null status all fall back to the win sound.
     */
    @Override
    protected void playResultsSound(MediaPlayer.OnCompletionListener life) {
        if (matchStatus != null) {
            switch (matchStatus) {
                case LOSE:
                    SoundManager.get().processLoseSound(life);
                    break;
                case WON:
                    SoundManager.get().processWinSound(life);
                    break;
                case TIED:
                    SoundManager.get().processDrawSound(life);
                    break;
                case SENT:
                    SoundManager.get().processWinSound(life);
                    break;
                default:
                    log.error("Matching sound is not identified for status: " + matchStatus);
                    SoundManager.get().processWinSound(life);
                    break;
            }
        } else {
            SoundManager.get().processWinSound(life);
        }
    }

    public void setMessageText(String question) {
        this.messageText = question;
    }

    /**
     * Null maps to 0, the first entry.
     */
    public int getChosenPhrasePosition() {
        return chosenPhrasePosition == null ? 0 : chosenPhrasePosition;
    }

    /**
     * Read by applyMessagingParams, which restarts the countdown after a rotation only when this
     * is true.
     */
    public void setSmackTalkEnabled(boolean isPlaying) {
        smackTalkEnabled = isPlaying;
    }
}
