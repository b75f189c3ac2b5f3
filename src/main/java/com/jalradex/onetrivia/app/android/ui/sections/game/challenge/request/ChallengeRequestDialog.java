/*
 * Shows an incoming challenge in a dialog, built from a ChallengePushModel passed as JSON in the
 * fragment arguments. onResume parses the model, dismisses at once for rejected or cancelled
 * challenges, and otherwise creates a ChallengeReceiverController wired to receiverCallback. The
 * accept and reject buttons hand off to the controller and close the dialog. requestAccepted
 * tracks a pending request so that onPause can report the match as failed. Timers are stopped in
 * onPause and onStop, and bus events for an invalid status or a reject close the dialog.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.challenge.request;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushModel;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.mvp.game.challenge.ChallengeRole;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeStatus;
import com.jalradex.onetrivia.app.android.ui.listeners.CancelListener;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.RoundedImageView;
import com.jalradex.onetrivia.app.android.ui.views.dialogs.TransparentDialogFragment;
import com.jalradex.onetrivia.app.android.utils.bus.events.game.InvalidStatusChallengeReceivedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.notifications.PushRejectEvent;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class ChallengeRequestDialog extends TransparentDialogFragment implements View.OnClickListener {
    private Logger log = Logger.forClass(ChallengeRequestDialog.class);
    private ImageView acceptButton, rejectButton, closeButton;
    private GroupQuizzTextView usernameView, levelView, categoryView;
    private RoundedImageView avatarView;
    private CancelListener dismissListener;
    private ChallengePushModel pushModel;
    private GroupQuizzTextView textView;
    private ChallengeReceiverController receiver;
    private Handler handler;
    private boolean requestAccepted = false;
    /**
     * Accept calls setLoading(true), which opens the splash loading screen as recipient. Both
     * accept and reject set requestAccepted, and onStopped clears it.
     */
    private ChallengeReceiverCallback receiverCallback = new ChallengeReceiverCallback() {
        @Override
        public void setResponded(boolean activityShouldBeStopped) {

        }

        @Override
        public void setLoading(boolean activityShouldBeStopped) {
            if (activityShouldBeStopped) {
                IntentLauncher.startSplashLoadingWithRole(getLogicActivity(), true, ChallengeRole.RECIPIENT, true);
            }
            requestAccepted = true;
        }

        @Override
        public void onStopped() {
            requestAccepted = false;
        }

        @Override
        public void onErrorMessage(String errorMessage) {
            log.warn("Error! " + errorMessage);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used only for the delayed close after an invalid status; onPause clears its pending
        // posts.
        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_challenge_request, container, false);
        avatarView = (RoundedImageView) rootView.findViewById(R.id.challenge_request_avatar);
        usernameView = (GroupQuizzTextView) rootView.findViewById(R.id.challenge_request_username);
        levelView = (GroupQuizzTextView) rootView.findViewById(R.id.challenge_request_level);
        categoryView = (GroupQuizzTextView) rootView.findViewById(R.id.challenge_request_category);
        textView = (GroupQuizzTextView) rootView.findViewById(R.id.tvText);
        acceptButton = (ImageView) rootView.findViewById(R.id.challenge_request_button_accept);
        rejectButton = (ImageView) rootView.findViewById(R.id.challenge_request_button_reject);
        closeButton = (ImageView) rootView.findViewById(R.id.challenge_request_button_close);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        avatarView.setOval(true);
        avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
        acceptButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAdded()) {
            // Runs on every resume, so the model is parsed again and a new controller replaces any
            // earlier one.
            String pushJson = getStringArgument("CHALLENGE_REQUEST_PUSH_INFO");
            pushModel = new Gson().fromJson(pushJson, ChallengePushModel.class);
            if (pushModel == null) {
                Logger.logError(ChallengeRequestDialog.class, "Challenge push model is null");
            } else {
                Logger.logInfo(ChallengeRequestDialog.class, "Challenge push model: " + pushModel.toString());
                // A push already rejected or cancelled needs no answer, so the dialog closes
                // before populateViews.
                if (pushModel.getPushMessage().getStatus() == ChallengeStatus.REJECTED ||
                        pushModel.getPushMessage().getStatus() == ChallengeStatus.CANCELLED) {
                    dismiss();
                    return;
                }
                log.info("+++ ChallengeReceiverController called in onResume() +++");
                receiver = new ChallengeReceiverController(pushModel.getPushMessage());
                receiver.setCallback(receiverCallback);
            }
            // Still runs when the model is null; populateViews then only logs an error.
            populateViews();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The match is reported failed only while a request is pending and the activity is not
        // finishing, and only when the push model carries a match.
        if (requestAccepted && getLogicActivity() != null && !getLogicActivity().isFinishing()) {
            if (pushModel != null && pushModel.getMatch() != null) {
                GameManager.get().executeMatchFailRequest(pushModel.getMatch().getId());
            }
        }
        if (receiver != null) {
            receiver.stopExpirationTimer();
            receiver.stopExtraWaitingTimer();
        }
        if (handler != null) {
            // Passing null removes every pending post, including the delayed close.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes when the game's current match id equals this push's match id.
        if (pushModel != null && pushModel.getPushMessage() != null &&
                pushModel.getPushMessage().getMatchId() == GameManager.get().getCurrentMatchId()) {
            close();
        }
        if (receiver != null) {
            receiver.stopExpirationTimer();
            receiver.stopExtraWaitingTimer();
        }
    }

    /**
     * Does not call super and writes nothing, so no state goes into the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onClick(View v) {
        if (v == acceptButton) {
            receiver.acceptChallenge(receiverCallback);
            close();
        } else if (v == rejectButton) {
            receiver.rejectChallenge(receiverCallback);
            close();
        } else if (v == closeButton) {
            FlurryAgent.logEvent("close_challenge");
            close();
        }
        if (dismissListener != null) {
            dismissListener.onCancel();
        }
    }

    private void populateViews() {
        // Username and category are set only when present; the level is formatted into the
        // challenge_strip_level string.
        if (pushModel != null) {
            if (pushModel.getUsername() != null) {
                usernameView.setText(pushModel.getUsername());
            }
            if (pushModel.getCategoryName() != null) {
                categoryView.setText(pushModel.getCategoryName());
            }
            ImageLoader.loadImageWithPlaceholder(getLogicActivity(), pushModel.getUserPhotoURL(), avatarView, R.drawable.profile_placeholder);
            levelView.setText(String.format(getResources().getString(R.string.challenge_strip_level), pushModel.getUserLevel()));
        } else {
            Logger.logError(ChallengeRequestDialog.class, "Challenge push model is null");
        }
    }

    @Override
    protected void handleInvalidStatusChallengeReceivedEvent(InvalidStatusChallengeReceivedEvent event) {
        super.handleInvalidStatusChallengeReceivedEvent(event);
        if (dismissListener != null) {
            dismissListener.onCancel();
        }
        closeButton.setVisibility(View.GONE);
        rejectButton.setVisibility(View.GONE);
        acceptButton.setVisibility(View.GONE);
        usernameView.setVisibility(View.GONE);
        avatarView.setVisibility(View.GONE);
        levelView.setVisibility(View.GONE);
        categoryView.setVisibility(View.GONE);
        textView.setText(R.string.error_match_cancelled);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                close();
            }
        }, 2000);
    }

    public void setDismissListener(CancelListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void handlePushRejectEvent(PushRejectEvent event) {
        dismiss();
    }
}
