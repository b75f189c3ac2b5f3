/*
 * Group-quiz countdown view. Each constructor inflates the timer layout and caches its children.
 * startCountdown or startCountdownFor replaces any running Android CountDownTimer with a new one
 * that writes the remaining whole seconds into countdownText every second, turns the timer image
 * red under four seconds, and notifies the inherited callback on start and finish. stopTimer and
 * getTimerValue get the remaining seconds back by parsing that text, so the displayed text is the
 * state shared between the ticking timer and its readers. handleNoAnswer shows red "+0" markers,
 * centered for solo play or on both sides otherwise.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.view.timer;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.views.GQProgressBar;
import com.jalradex.onetrivia.app.android.ui.views.QuizCirclePointsView;
import com.jalradex.onetrivia.app.android.ui.views.RoundedImageView;
import com.jalradex.onetrivia.app.android.utils.helpers.AvatarUrlHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class QuizGroupTimerView extends AbstractQuizTimerView implements View.OnClickListener{
    private static Logger logger = Logger.getLogger(QuizGroupTimerView.class);

    public QuizGroupTimerView(Context context) {
        super(context);

        // All three constructors repeat this setup: inflate the group timer layout into this view,
        // look up its children, route clicks from the countdown text and the timer image to
        // onClick, and hide the corner point markers.
        inflate(getContext(), R.layout.group_timer_layout, this);
        countdownText = (TextView) findViewById(R.id.countdown_text_view);
        countdownText.setVisibility(VISIBLE);
        countdownText.setOnClickListener(this);

        progressBar = (GQProgressBar) findViewById(R.id.progress_bar);
        timerImage = (RoundedImageView) findViewById(R.id.timerView);

        zeroPointsView = (QuizCirclePointsView) findViewById(R.id.zeroPointsView);
        zeroPointsMyView = (QuizCirclePointsView) findViewById(R.id.zeroPointsViewMy);
        zeroPointsOpponentView = (QuizCirclePointsView) findViewById(R.id.zeroPointsViewOpponent);

        timerImage.setOnClickListener(this);
        hidePointsViews();
    }

    public QuizGroupTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.group_timer_layout, this);
        countdownText = (TextView) findViewById(R.id.countdown_text_view);
        countdownText.setVisibility(VISIBLE);
        countdownText.setOnClickListener(this);

        progressBar = (GQProgressBar) findViewById(R.id.progress_bar);
        timerImage = (RoundedImageView) findViewById(R.id.timerView);

        zeroPointsView = (QuizCirclePointsView) findViewById(R.id.zeroPointsView);
        zeroPointsMyView = (QuizCirclePointsView) findViewById(R.id.zeroPointsViewMy);
        zeroPointsOpponentView = (QuizCirclePointsView) findViewById(R.id.zeroPointsViewOpponent);

        timerImage.setOnClickListener(this);
        hidePointsViews();
    }

    public QuizGroupTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.group_timer_layout, this);
        countdownText = (TextView) findViewById(R.id.countdown_text_view);
        countdownText.setVisibility(VISIBLE);
        countdownText.setOnClickListener(this);

        progressBar = (GQProgressBar) findViewById(R.id.progress_bar);
        timerImage = (RoundedImageView) findViewById(R.id.timerView);

        zeroPointsView = (QuizCirclePointsView) findViewById(R.id.zeroPointsView);
        zeroPointsMyView = (QuizCirclePointsView) findViewById(R.id.zeroPointsViewMy);
        zeroPointsOpponentView = (QuizCirclePointsView) findViewById(R.id.zeroPointsViewOpponent);

        timerImage.setOnClickListener(this);
        hidePointsViews();
    }

    @Override
    public void startCountdown() {
        // Any running timer is cancelled first, so two timers never write to countdownText at
        // once.
        cancelTimer();
        timerRunning = true;

        countdownText.setVisibility(VISIBLE);

        this.countDownTimer =new CountDownTimer(defaultDuration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 3500 ms remaining shows 3.
                countdownText.setText(String.valueOf((millisUntilFinished / 1000)));

                // Below four seconds remaining the timer image turns red. The check repeats on
                // each later tick, and nothing in this class sets the image back.
                if (millisUntilFinished < 4000) {
                    timerImage.setImageResource(R.drawable.red_bg);
                }
            }

            @Override
            public void onFinish() {
                // Here the final display is 0 and stays visible, whereas startCountdownFor hides
                // the text on finish.
                countdownText.setText(String.valueOf(0));
                if (getCallback() != null) getCallback().onTimerFinish();
            }
        }.start();

        if (getCallback() != null)  getCallback().onTimerStart();
    }

    public void cancelTimer() {
        // Only cancels the timer; timerRunning and the countDownTimer reference stay as they were.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public int stopTimer() {
        int value = 0;
        // The remaining time is read back from the displayed text rather than from the timer, so
        // the result is whole seconds as last shown.
        String timerValue = countdownText.getText().toString();

        // Only when a timer exists and the text parses as a number does this cancel it and clear
        // timerRunning. Otherwise it returns 0 and the timer keeps running.
        if (this.countDownTimer != null && !timerValue.isEmpty() && AvatarUrlHelper.isNumeric(timerValue)) {
            this.timerRunning = false;
            this.countDownTimer.cancel();

            value = Integer.valueOf(timerValue);
        }

        return value;
    }

    @Override
    public int getTimerValue(){
        int value = 0;
        if (this.countDownTimer != null) {
            String timerValue = countdownText.getText().toString();
            if(timerValue.length() > 0
                    && Character.isDigit(timerValue.charAt(0))
                    && !timerValue.isEmpty()) {

                value = Integer.valueOf(timerValue);
            }
        }
        return value;
    }

    @Override
    public void startCountdownFor(int timeInSeconds) {
        // Seconds become milliseconds, so 15 gives 15000. Zero or negative input cancels any
        // current timer and starts nothing, with no callbacks. Values above 2147483 seconds
        // overflow the int product.
        int timeInMilliseconds = timeInSeconds * 1000;
        cancelTimer();
        if (timeInMilliseconds > 0) {
            countdownText.setVisibility(VISIBLE);

            this.countDownTimer = new CountDownTimer(timeInMilliseconds, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countdownText.setText(String.valueOf((millisUntilFinished / 1000)));

                    if (millisUntilFinished < 4000) {
                        timerImage.setImageResource(R.drawable.red_bg);
                    }
                }

                @Override
                public void onFinish() {
                    // On finish the countdown text is hidden instead of showing 0.
                    countdownText.setVisibility(INVISIBLE);
                    if (getCallback() != null) getCallback().onTimerFinish();
                }
            }.start();

            if (getCallback() != null) getCallback().onTimerStart();
        }
    }

    @Override
    public void handleNoAnswer(QuizTimerNoAnswerType type) {
        // The center marker is tinted red in both modes, but only SOLO makes it visible.
        zeroPointsView.setRoundButtonConfig(Color.RED);

        // SOLO shows one centered red +0 and hides the two side markers. Any other type, null
        // included, hides the center marker and the countdown text and shows +0 for both players.
        if (type == QuizTimerNoAnswerType.SOLO) {
            zeroPointsMyView.setVisibility(GONE);
            zeroPointsOpponentView.setVisibility(GONE);

            zeroPointsView.setTextVisibility(VISIBLE);
            zeroPointsView.setVisibility(VISIBLE);
            zeroPointsView.setText("+0");
            zeroPointsView.setTextColor(Color.RED);
        } else {
            Logger.logInfo(QuizGroupTimerView.class, "Challenge mode for timer selected!");

            zeroPointsView.setVisibility(GONE);
            countdownText.setVisibility(GONE);

            showNoPointsForMe();
            showNoPointsForOpponent();
        }
    }

    /**
     * Shows a red "+0" marker on the player's side, then marks it as the player's own (showAsMine).
     */
    public void showNoPointsForMe() {
        logger.log("Showing no points for me");
        zeroPointsMyView.setRoundButtonConfig(Color.RED);

        zeroPointsMyView.setVisibility(VISIBLE);
        zeroPointsMyView.setTextVisibility(VISIBLE);
        zeroPointsMyView.setText("+0");
        zeroPointsMyView.setTextColor(Color.RED);

        zeroPointsMyView.showAsMine();
    }

    /**
     * Shows a red "+0" marker on the opponent's side, then marks it as the opponent's (showAsOpponent).
     */
    public void showNoPointsForOpponent() {
        logger.log("Showing no points for opponent");
        zeroPointsOpponentView.setRoundButtonConfig(Color.RED);

        zeroPointsOpponentView.setVisibility(VISIBLE);
        zeroPointsOpponentView.setTextVisibility(VISIBLE);
        zeroPointsOpponentView.setText("+0");
        zeroPointsOpponentView.setTextColor(Color.RED);

        zeroPointsOpponentView.showAsOpponent();
    }

    @Override
    public void setProgressBarEnabled(boolean yes) {
        // GONE takes the bar out of the layout entirely rather than leaving an empty gap.
        int progressBarVisibility = yes ? View.VISIBLE : View.GONE;
        progressBar.setVisibility(progressBarVisibility);
    }

    /**
     * Hides the image and text inside each of the eight corner point containers, one for the
     * player and one for the opponent at each corner. INVISIBLE keeps their space, so the layout
     * does not shift. Each of these ids must be present in the inflated layout, because
     * findViewById results are used here without null checks.
     */
    private void hidePointsViews() {
        View rootView = findViewById(R.id.pointsViewLeftTop);
        (rootView.findViewById(R.id.points_image_view)).setVisibility(INVISIBLE);
        (rootView.findViewById(R.id.points_text_view)).setVisibility(INVISIBLE);

        rootView = findViewById(R.id.pointsViewLeftTopFoe);
        (rootView.findViewById(R.id.points_image_view)).setVisibility(INVISIBLE);
        (rootView.findViewById(R.id.points_text_view)).setVisibility(INVISIBLE);

        rootView = findViewById(R.id.pointsViewRightTop);
        (rootView.findViewById(R.id.points_image_view)).setVisibility(INVISIBLE);
        (rootView.findViewById(R.id.points_text_view)).setVisibility(INVISIBLE);

        rootView = findViewById(R.id.pointsViewRightTopFoe);
        (rootView.findViewById(R.id.points_image_view)).setVisibility(INVISIBLE);
        (rootView.findViewById(R.id.points_text_view)).setVisibility(INVISIBLE);

        rootView = findViewById(R.id.pointsViewLeftBottom);
        (rootView.findViewById(R.id.points_image_view)).setVisibility(INVISIBLE);
        (rootView.findViewById(R.id.points_text_view)).setVisibility(INVISIBLE);

        rootView = findViewById(R.id.pointsViewLeftBottomFoe);
        (rootView.findViewById(R.id.points_image_view)).setVisibility(INVISIBLE);
        (rootView.findViewById(R.id.points_text_view)).setVisibility(INVISIBLE);

        rootView = findViewById(R.id.pointsViewRightBottom);
        (rootView.findViewById(R.id.points_image_view)).setVisibility(INVISIBLE);
        (rootView.findViewById(R.id.points_text_view)).setVisibility(INVISIBLE);

        rootView = findViewById(R.id.pointsViewRightBottomFoe);
        (rootView.findViewById(R.id.points_image_view)).setVisibility(INVISIBLE);
        (rootView.findViewById(R.id.points_text_view)).setVisibility(INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == countdownText) {
        } else if (v == timerImage) {
        }
    }
}
