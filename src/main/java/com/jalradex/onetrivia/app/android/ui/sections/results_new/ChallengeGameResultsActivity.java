/*
 * Shows the results of a challenge match: the category poster, each player's scoreboard, and a
 * smack-talk panel for messaging the opponent. Views come from ButterKnife. The presenter is
 * fetched from a registry under a key built from the match id, and releaseMatch detaches it under
 * the same key. The presenter drives the screen through the GameView callbacks (showCategory,
 * showGameBoard, showPlayerInfo, showAnswers, showScore and the message callbacks), and clicks are
 * routed back to it. A message is either a predefined phrase picked from a picker panel or custom
 * text typed into the edit field, which has a 140-character counter.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.gcm.challenges.smack_talk.SmackTalkPushMessage;
import com.jalradex.onetrivia.app.android.mvp.base.provider.PresenterProvider;
import com.jalradex.onetrivia.app.android.mvp.base.provider.PresenterRegistry;
import com.jalradex.onetrivia.app.android.mvp.game.challenge.ChallengeRole;
import com.jalradex.onetrivia.app.android.mvp.matchresults.MatchResultsPresenter;
import com.jalradex.onetrivia.app.android.mvp.matchresults.smacktalk.SimplifiedMessage;
import com.jalradex.onetrivia.app.android.mvp.matchresults.view.GameBaseView;
import com.jalradex.onetrivia.app.android.mvp.matchresults.view.GameView;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.Image;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeStatus;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzButton;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.MatchResultUserView;
import com.jalradex.onetrivia.app.android.ui.views.picker.picker.PickerUI;
import com.jalradex.onetrivia.app.android.ui.views.picker.picker.PickerUISettings;
import com.jalradex.onetrivia.app.android.utils.bus.events.notifications.ShowMatchResultSnackbarPushEvent;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageSizesHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;

import java.util.List;
import java.util.concurrent.CyclicBarrier;

public class ChallengeGameResultsActivity extends BaseResultActivity<MatchResultsPresenter> implements
        View.OnClickListener, GameView {

    @Bind(R.id.predefined_phrases_picker)
    PickerUI phrasesPickerView;

    @Bind(R.id.layout_poster_text_root)
    FrameLayout layoutPosterTextRoot;

    @Bind(R.id.match_result_poster_text)
    GroupQuizzTextView posterTextView;

    @Bind(R.id.layout_smack_talk_panel)
    RelativeLayout layoutSmackTalkView;

    //---------- Custom/Predefined Message field ----------//

    @Bind(R.id.message_counter_text_view)
    GroupQuizzTextView counterTextView;

    @Bind(R.id.btn_close_custom_message_field)
    ImageView buttonCloseCustomMessage;

    @Bind(R.id.btn_send_message)
    FrameLayout buttonSendMessage;

    @Bind(R.id.send_button_label)
    GroupQuizzTextView sendLabelTextView;

    @Bind(R.id.custom_smack_talk_msg_text_view)
    AppCompatEditText messageEditText;

    //---------- Re/Starting game section ----------//

    @Bind(R.id.layout_profiles)
    RelativeLayout layoutScoreboards;

    @Bind(R.id.match_result_user_view)
    MatchResultUserView userScoreboardView;

    @Bind(R.id.match_result_opponent_view)
    MatchResultUserView oppScoreboardView;

    @Bind(R.id.layoutButtonContainer)
    LinearLayout layoutButtonsPanel;

    @Bind(R.id.btn_leaderboard)
    GroupQuizzButton buttonLeaderboard;

    @Bind(R.id.btn_rematch)
    GroupQuizzButton buttonRematch;

    /**
     * The provider is handed to the registry together with the per-match key in showStatsPage.
     */
    private PresenterProvider<MatchResultsPresenter> presenterProvider = ResultsPresenterProvider.getInstance();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before anything touches a bound field, because those fields are null
        // until ButterKnife fills them.
        ButterKnife.bind(this);

        setupActivity(savedInstanceState);
        applyTransitionAnimation();
        setupContent();

        // Both scoreboards start black, and highlightStatusBackground later recolours the one
        // belonging to the winner of the challenge.
        userScoreboardView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black));
        oppScoreboardView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black));

        counterTextView.setTextColor(ContextCompat.getColor(this, R.color.colorWhiteSemiTransparent));

        buttonLeaderboard.setOnClickListener(this);
        buttonRematch.setOnClickListener(this);

        buttonSendMessage.setOnClickListener(this);
        buttonCloseCustomMessage.setOnClickListener(this);

        // Taps on the stats pager, like taps on the scoreboards, only matter in onClick while the
        // phrase picker panel is shown.
        statsViewPager.setOnClickListener(this);
    }

    @Override
    protected void showStatsPage(int matchId) {
        // The registry key is the fixed prefix plus the match id, so match 42 gives
        // "MainResultsActivityPresenterWithSmackTalk42". releaseMatch builds the same string, and
        // the two must stay identical.
        presenter = PresenterRegistry.getInstance().getPresenter(
                "MainResultsActivityPresenterWithSmackTalk" + matchId,
                presenterProvider
        );

        // The cast chooses the attachView overload that takes a GameBaseView.
        presenter.attachView((GameBaseView) this);

        // Match extras are read only when the activity has an intent.
        if (getIntent() != null) {
            presenter.readMatchExtras(getIntent().getExtras());
        }
    }

    @Override
    protected void setupContent() {
        // This dereferences presenter, so showStatsPage must have assigned it before setupContent
        // runs.
        presenter.loadResultsData();
    }

    @Override
    public void showCategory(Category category, Image posterImage, String posterText, boolean showGameButtons) {
        logger.debug("onResultsDataLoaded {" + category + ", poster image: " + posterImage);

        // The external-link button is set up only when poster text exists, and that poster text is
        // the URL the button opens.
        if (posterText != null) {
            externalUrlButtonLayout.setItem(category, view -> openExternalUrl(posterText, view));
        }

        // A non-null category shows the matching poster image, while a null category falls back to
        // the stub poster.
        if (category != null) {
            showMatchingPoster(posterImage, ImageSizesHelper.GameResultImage.GameResultsType.USER_CHALLENGE);

        } else {
            showPosterStub();
        }

        setupStatistics();

        // The buttons panel fades in from alpha 0 to 1 over 250 ms, and only when the presenter
        // asks for the game buttons.
        if (showGameButtons) {
            layoutButtonsPanel.setVisibility(View.VISIBLE);
            layoutButtonsPanel.setAlpha(0f);
            layoutButtonsPanel.animate().alpha(1f).setDuration(250);
        }
    }

    void openExternalUrl(String url, View view) {
        IntentLauncher.openUrl(this, url);
    }

    @Override
    public void onClick(View view) {

        // Clicks are matched by comparing the clicked view's identity against the bound view
        // fields.
        if (view == buttonLeaderboard) {
            presenter.saveCategoryAndNavigate();

        } else if (view == buttonRematch) {
            FlurryAgent.logEvent("rematch_action_results_screen");
            presenter.createChallengeImmediately();

        } else if (view == buttonSendMessage) {
            sendCustomMessage();

        } else if (view == buttonCloseCustomMessage) {
            closeCustomMessage();

        } else if ((view == oppScoreboardView || view == userScoreboardView || view == statsViewPager)
                && phrasesPickerView.isPanelShown()) {
            phrasesPickerView.showPanel(presenter.getChosenPhrasePosition());
        }
    }

    @Override
    public void hideProgress() {
        // Hiding progress here means hiding the whole leaderboard/rematch buttons panel.
        layoutButtonsPanel.setVisibility(View.GONE);
    }

    @Override
    public void showLoader() {
        // showLoader opens the leaderboard screen through IntentLauncher rather than showing a
        // loader view.
        IntentLauncher.openLeaderBoard(this, true, false);
    }

    @Override
    public void hideLoader() {
        // hideLoader starts the splash loading screen with this player as the challenge creator.
        IntentLauncher.startSplashLoadingWithRole(this, false, ChallengeRole.CREATOR, true);
    }

    @Override
    public void bindViews() {
        // The poster image view and the user's scoreboard view are passed to the presenter, which
        // uses them when sharing results.
        presenter.shareResults(ChallengeGameResultsActivity.this, posterImageView, userScoreboardView);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // Only a false value has any effect, hiding the toolbar's share views. A true value leaves
        // them as they are.
        if (!visible) {
            toolbarView.hideShareViews();
        }
    }

    @Override
    public void showChallengeStatus(ChallengeStatus challengeStatus) {
        // The update is posted through runOnUiThread, so the presenter can report the status from
        // any thread.
        runOnUiThread(() -> highlightStatusBackground(challengeStatus));
    }

    void highlightStatusBackground(final ChallengeStatus challengeStatus) {
        // WON tints the user's scoreboard and LOSE tints the opponent's. Any other status leaves
        // both boards black.
        if (challengeStatus == ChallengeStatus.WON) {
            userScoreboardView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        } else if (challengeStatus == ChallengeStatus.LOSE) {
            oppScoreboardView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    /**
     * This runs once per player, with thisUser choosing which board is filled. The barrier is
     * passed unchanged down to showPointsWithBarrier.
     */
    @Override
    public void showGameBoard(final CyclicBarrier barrier,
                              final String username,
                              final String userPhotoUrl,
                              @ColorInt final int levelColor,
                              final int level,
                              final int totalPoints,
                              final int earnedPoints,
                              final int winsCount,
                              final boolean thisUser,
                              final boolean isMatchOver) {

        logger.debug("onMatchScoreBoardForChallengerLoaded: {" + username + ", " + userPhotoUrl + ", "
                + levelColor + ", " + level + ", " + winsCount + ", " + totalPoints + ", "
                + thisUser + ", updateMatchScoreboard: " + isMatchOver + "}");

        final Runnable runnable = () -> showScoreboards(
                barrier, thisUser, username, userPhotoUrl, levelColor, level,
                totalPoints, earnedPoints, winsCount, isMatchOver
        );

        runOnUiThread(runnable);
    }

    private void showScoreboards(final CyclicBarrier barrier,
                                 final boolean thisUser,
                                 final String username,
                                 final String userPhotoUrl,
                                 @ColorInt final int levelColor,
                                 final int level,
                                 final int totalPoints,
                                 final int earnedPoints,
                                 final int winsCount,
                                 final boolean isMatchOver) {

        // Every call restarts the fade of the whole scoreboard container from alpha 0, including
        // the second call that fills the other player's board.
        layoutScoreboards.setVisibility(View.VISIBLE);
        layoutScoreboards.setAlpha(0f);
        layoutScoreboards.animate().alpha(1f).setDuration(250);

        final MatchResultUserView resultUserView = thisUser ? userScoreboardView : oppScoreboardView;
        updateScoreboardView(
                barrier, resultUserView, username, userPhotoUrl, levelColor, level,
                totalPoints, earnedPoints, winsCount, isMatchOver
        );
    }

    /**
     * The parameter named userScoreboardView shadows the field of the same name. Inside this
     * method it refers to whichever board showScoreboards chose, which may be the opponent's.
     */
    private void updateScoreboardView(final CyclicBarrier barrier,
                                      final MatchResultUserView userScoreboardView,
                                      final String username,
                                      final String userPhotoUrl,
                                      @ColorInt final int levelColor,
                                      final int level,
                                      final int totalPoints,
                                      final int earnedPoints,
                                      final int winsCount,
                                      final boolean isMatchOver) {

        userScoreboardView.setUsername(username);
        userScoreboardView.setUserPhoto(userPhotoUrl);
        userScoreboardView.setLevel(level);

        // The barrier goes to the view along with the point values, so whatever synchronisation
        // the presenter set up with it stays with the view.
        userScoreboardView.showPointsWithBarrier(
                winsCount, totalPoints, earnedPoints, levelColor, isMatchOver, barrier
        );
    }

    //----------------------------------------------------------------------------------------------
    // Smack Talk
    //----------------------------------------------------------------------------------------------

    @Override
    public void showPlayerInfo(final String text, final String posterImageUrl, @ColorRes
                               int posterBackgroundColor, final boolean showMessageStub, final boolean
                                       isTablet) {

        // The parameter named posterImageUrl carries the stored message text, as the log label
        // shows, and it pre-fills the edit field below.
        logger.debug("onPosterTextLoaded (" + text + ", smackTalkEnabled: " + showMessageStub
                + ", storedMessageText: " + posterImageUrl + ")");

        // When showMessageStub is true, the smack-talk panel replaces the plain poster text. Here
        // text becomes the edit field's hint, and any non-empty stored message is filled in.
        if (showMessageStub) {
            posterTextView.setVisibility(View.GONE);
            layoutSmackTalkView.setVisibility(View.VISIBLE);
            layoutSmackTalkView.setBackgroundColor(
                    ContextCompat.getColor(this, posterBackgroundColor)
            );

            messageEditText.setVisibility(View.VISIBLE);
            messageEditText.setHint(text);

            if (posterImageUrl != null && !posterImageUrl.isEmpty()) {
                messageEditText.setText(posterImageUrl);
            }

        } else {
            layoutSmackTalkView.setVisibility(View.GONE);

            posterTextView.setVisibility(View.VISIBLE);
            posterTextView.setText(text);
            posterTextView.setBackgroundColor(
                    ContextCompat.getColor(this, posterBackgroundColor)
            );
        }

        // Whichever branch ran, the poster-text root then fades in from 0 to 1 over 250 ms.
        layoutPosterTextRoot.setVisibility(View.VISIBLE);
        layoutPosterTextRoot.setAlpha(0f);
        layoutPosterTextRoot.animate().alpha(1f).setDuration(250);
    }

    @Override
    public void showAnswers(final List<String> coordinates,
                            final boolean smackTalkEnabled,
                            final Integer chosenPhrasePosition) {
        logger.info("onSmackTalkDataLoaded (" + coordinates + ", " + smackTalkEnabled + ", "
                + chosenPhrasePosition);

        // The coordinates list supplies the picker items. smackTalkEnabled is only logged.
        configurePredefinedPhrasesPicker(coordinates, chosenPhrasePosition);

        phrasesPickerView.setOnClickItemPickerUIListener(
                (availableKey, position, text) -> onItemPicked(availableKey, position, text));

        // Making the field non-focusable stops a tap from raising the keyboard, so the tap opens
        // the phrase picker instead.
        messageEditText.setFocusable(false);
        messageEditText.setOnClickListener(textField -> showPhrasesPicker(textField));
    }

    void onItemPicked(final int availableKey, int position, final String text) {
        logger.debug("OnClickItemPickerUIListener: " + position);
        // Only the picked position reaches the presenter, and availableKey and text are ignored.
        presenter.onPredefinedMessageSelected(position);
    }

    void showPhrasesPicker(View textField) {
        phrasesPickerView.showPanel(presenter.getChosenPhrasePosition());
    }

    private void configurePredefinedPhrasesPicker(final List<String> predefinedMsgs,
                                                  final Integer chosenPhrasePosition) {

        final PickerUISettings.Builder builder = new PickerUISettings.Builder();
        final PickerUISettings settings = builder
                .withBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
                .withLinesColor(ContextCompat.getColor(this, R.color.colorWhite))
                .withTextColor(ContextCompat.getColor(this, R.color.colorGreyDark))
                .withCenterTextColor(ContextCompat.getColor(this, R.color.colorWhite))
                .withItems(predefinedMsgs)
                .withBlur(false)
                .withAutoDismiss(false)
                .withItemsClickable(true)
                .build();

        // chosenPhrasePosition is only logged here. The picker is opened at that position later,
        // through showPanel.
        phrasesPickerView.setSettings(settings);
        logger.debug("configurePredefinedPhrasesPicker earlierDefinedMessagePosition = " + chosenPhrasePosition);
    }

    //---------- Smack Talk fields ----------//

    private void setupCharacterCounter() {
        // 140 is the maximum length of a custom message
        counterTextView.setText(String.valueOf(140));

        // The watcher keeps the send button, its label, the counter and the presenter's message
        // text in step with every edit. For example, 25 typed characters show 140 - 25 = 115.
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // setSendButtonVisible already sets the label, so the next statement sets it again
                // to the same value.
                ChallengeGameResultsActivity.this.setSendButtonVisible(!charSequence.toString().isEmpty());

                sendLabelTextView.setText(charSequence.toString().isEmpty() ?
                        "" : getString(R.string.smack_talk_button_send));

                counterTextView.setText(String.valueOf(
                        140 - charSequence.length())
                );
                // The presenter gets the full current text on every change, not only when the
                // message is sent.
                presenter.setMessageText(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void resetCounter() {
        // Resetting leaves the counter blank, not at 140, which hides it while a predefined phrase
        // is shown.
        counterTextView.setText("");
    }

    private void setSendButtonVisible(boolean visible) {
        sendLabelTextView.setText(visible ? getString(R.string.smack_talk_button_send) : "");
        // INVISIBLE keeps the button's layout space, so the surrounding views do not shift when it
        // appears or disappears.
        buttonSendMessage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showPlayerStatus(final SimplifiedMessage message, final boolean mySuccess) {
        logger.info("onSmackTalkMessageSent {" + message + ", success: " + mySuccess + "}");

        // On success the sent text appears as the user's bubble and the send button stays
        // disabled. On failure the button, disabled in sendCustomMessage, becomes usable again.
        if (mySuccess) {
            showSmackTalkBubble(message.getMessageText(), true);
        } else {
            buttonSendMessage.setClickable(true);
            buttonSendMessage.setEnabled(true);
        }
    }

    @Override
    public void showPlayers(final SimplifiedMessage myMsg,
                                               final SimplifiedMessage oppMsg) {
        logger.info("onSmackTalkHistoryAlreadyExist {my message: " + myMsg + ", opp message: "
                + oppMsg + "}");

        // The opponent's message is shown before the user's, and each one only when it is present.
        if (oppMsg != null) {
            showSmackTalkBubble(oppMsg.getMessageText(), false);
        }

        if (myMsg != null) {
            showSmackTalkBubble(myMsg.getMessageText(), true);
        }
    }

    @Override
    public void showOpponent(final SimplifiedMessage message) {
        logger.info("onSmackTalkMessageFromOpponentAvailable {" + message + "}");
        showSmackTalkBubble(message.getMessageText(), false);
    }

    private void sendCustomMessage() {
        hideKeyboard();
        hidePhrasesPicker();

        // The button stays disabled until showPlayerStatus reports a failure, which prevents a
        // second send while one is pending.
        buttonSendMessage.setClickable(false);
        buttonSendMessage.setEnabled(false);

        // The text comes from the edit field, which holds either the typed custom text or the
        // predefined phrase that showScore placed there.
        final String newMessage = messageEditText.getText().toString();
        presenter.sendSmackTalkMessage(newMessage);
    }

    private void showSmackTalkBubble(final String message, final boolean isUserMessage) {

        // The sender's board shows the message text and the other board gets showChatBubble.
        if (isUserMessage) {
            userScoreboardView.showMessage(message);
            oppScoreboardView.showChatBubble();
        } else {
            oppScoreboardView.showMessage(message);
            userScoreboardView.showChatBubble();
        }
    }

    @Override
    public void showScore(String text, Integer position, boolean isCustomChosen) {
        // In the custom branch setCustomMessageMode(true) clears this text again, so only a
        // predefined phrase stays visible.
        messageEditText.setText(text);

        if (isCustomChosen) {
            logger.debug("onSmackTalkPhraseSelected @ Custom: " + text);

            setCustomMessageMode(true);
            // The custom path starts the counter at 140 and hides send until something is typed.
            // The predefined path below can be sent at once.
            setupCharacterCounter();

            buttonCloseCustomMessage.setVisibility(View.VISIBLE);
            setSendButtonVisible(false);

        } else {
            logger.debug("onSmackTalkPhraseSelected @ Predefined: " + text);

            setCustomMessageMode(false);
            resetCounter();

            buttonCloseCustomMessage.setVisibility(View.GONE);
            setSendButtonVisible(true);
        }
    }

    private void setCustomMessageMode(final boolean isCustomEnabled) {

        if (isCustomEnabled) {
            // Focus in touch mode plus requestFocus makes the field editable right away. A tap
            // then raises the keyboard and closes the picker.
            messageEditText.setFocusable(true);
            messageEditText.setFocusableInTouchMode(true);
            messageEditText.setEnabled(true);
            messageEditText.setText("");
            messageEditText.requestFocus();

            messageEditText.setOnClickListener(view -> showKeyboard(view));
        } else {
            // Only focusability is removed here, and the earlier setEnabled(true) stays in effect.
            // A tap now reopens the picker at the chosen position.
            messageEditText.setFocusable(false);
            messageEditText.setOnClickListener(view -> reopenPhrasesPicker(view));
        }
    }

    void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is always requested for messageEditText, whichever view was tapped.
        imm.showSoftInput(messageEditText, 0);

        if (phrasesPickerView.isPanelShown()) {
            phrasesPickerView.hidePanel();
        }
    }

    void reopenPhrasesPicker(View view) {
        phrasesPickerView.showPanel(presenter.getChosenPhrasePosition());
    }

    @Override
    protected void handleShowMatchResultSnackbarPush(ShowMatchResultSnackbarPushEvent showSnackbarEvent) {
        // This override only delegates to the base handler.
        super.handleShowMatchResultSnackbarPush(showSnackbarEvent);
    }

    @Override
    public void onSmackTalkPushReceived(SmackTalkPushMessage smackTalkPushMessage) {
        logger.info("onSmackTalkMessageReceivedInForeground {" + smackTalkPushMessage + "}");
        // A push for the current match goes to the presenter. Pushes for other matches come back
        // through showSmackTalkMessage.
        presenter.onSmackTalkPushReceived(smackTalkPushMessage);
    }

    /**
     * Handles a smack talk push that belongs to another match via the base activity.
     */
    @Override
    public void showSmackTalkMessage(SmackTalkPushMessage smackTalkPushMessage) {
        logger.debug("onSmackTalkMessageForAnotherMatchReceived: " + smackTalkPushMessage);
        // Calling super explicitly skips this class's override above, so the base activity handles
        // the push instead of the presenter.
        super.onSmackTalkPushReceived(smackTalkPushMessage);
    }

    private void closeCustomMessage() {
        // If the character-counter watcher is attached, clearing the text below fires it. The
        // watcher then sets the send button invisible again and stores an empty message in the
        // presenter.
        buttonCloseCustomMessage.setVisibility(View.GONE);
        buttonSendMessage.setVisibility(View.VISIBLE);

        messageEditText.setText("");
        phrasesPickerView.hidePanel();
        hideKeyboard();

        setCustomMessageMode(false);
    }

    private void hideKeyboard() {
        // With no focused view there is no window token, so the keyboard is left alone.
        final View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void showCountdown(final int countdown) {
        // The countdown value is passed straight to the picker as the position to open at.
        phrasesPickerView.showPanel(countdown);
    }

    private void hidePhrasesPicker() {

        if (phrasesPickerView.isPanelShown()) {
            phrasesPickerView.hidePanel();
        }
    }

    @Override
    public void onBackPressed() {

        // Back closes an open phrase picker first, and only a second press leaves the screen.
        if (phrasesPickerView.isPanelShown()) {
            phrasesPickerView.hidePanel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {

        // Only on a configuration change, such as rotation, is the picker's open state stored in
        // the presenter, so a recreated activity can use it.
        if (isChangingConfigurations()) {
            presenter.setSmackTalkEnabled(phrasesPickerView.isPanelShown());
        }

        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_results_for_challengers_new;
    }

    @Override
    protected void releaseMatch(int matchId) {
        logger.debug("Calling detachPresenter for matchId: " + matchId);
        // The key must match the one built in showStatsPage, or the presenter for this match stays
        // registered.
        PresenterRegistry.getInstance().detachPresenter(
                "MainResultsActivityPresenterWithSmackTalk" + matchId
        );
    }
}
