/*
 * Implements the quiz countdown as a layout with a number label, a round image and a "+0" points
 * badge, driven by an Android CountDownTimer that ticks every second. Each start cancels any
 * running timer, creates and starts a new one, then tells the callback. Each tick writes whole
 * seconds into countdownText and turns the image red below four seconds. On finish the number is
 * hidden, the red "+0" badge is shown and the callback is told again. stopTimer and getTimerValue
 * read the time left back from countdownText, so that label is the only record of the remaining
 * seconds.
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
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class QuizTimerView extends AbstractQuizTimerView implements View.OnClickListener {

    private Logger logger = Logger.forClass(QuizTimerView.class);

    public QuizTimerView(Context context) {
        super(context);
        // All three constructors repeat the same inflate and lookup steps, and each must run them,
        // because every later method dereferences these fields.
        inflate(getContext(), R.layout.timer_layout, this);

        countdownText = (TextView) findViewById(R.id.countdown_text_view);
        countdownText.setOnClickListener(this);

        timerImage = (RoundedImageView) findViewById(R.id.timerView);
        zeroPointsView = (QuizCirclePointsView) findViewById(R.id.zeroPointsView);
        timerImage.setOnClickListener(this);

        progressBar = (GQProgressBar) findViewById(R.id.progress_bar);
    }

    public QuizTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.timer_layout, this);

        countdownText = (TextView) findViewById(R.id.countdown_text_view);
        countdownText.setOnClickListener(this);

        timerImage = (RoundedImageView) findViewById(R.id.timerView);
        zeroPointsView = (QuizCirclePointsView) findViewById(R.id.zeroPointsView);
        timerImage.setOnClickListener(this);

        progressBar = (GQProgressBar) findViewById(R.id.progress_bar);
    }

    public QuizTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.timer_layout, this);

        countdownText = (TextView) findViewById(R.id.countdown_text_view);
        countdownText.setOnClickListener(this);

        timerImage = (RoundedImageView) findViewById(R.id.timerView);
        zeroPointsView = (QuizCirclePointsView) findViewById(R.id.zeroPointsView);
        timerImage.setOnClickListener(this);

        progressBar = (GQProgressBar) findViewById(R.id.progress_bar);
    }

    @Override
    public void startCountdown() {
        // Cancelling first keeps two timers from writing to the same label.
        cancelTimer();
        timerRunning = true;
        countdownText.setVisibility(VISIBLE);
        countDownTimer = new CountDownTimer(defaultDuration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so about 10999 ms left on the first tick of an 11000
                // ms run shows 10.
                countdownText.setText("" + millisUntilFinished / 1000);

                // Below 4000 ms the label shows 3 or less, so the red background appears for the
                // last three displayed seconds.
                if (millisUntilFinished < 4000) {
                    timerImage.setImageResource(R.drawable.red_bg);
                }
            }

            @Override
            public void onFinish() {
                countdownText.setVisibility(INVISIBLE);
                zeroPointsView.setRoundButtonConfig(Color.RED);
                logger.debug("Points reset enabled: {" + pointsResetEnabled + "}");
                // When reset is disabled, the badge still gets the red round style, but its text
                // and visibility are left as they were.
                if (pointsResetEnabled) {
                    zeroPointsView.setTextVisibility(VISIBLE);
                    zeroPointsView.setVisibility(VISIBLE);
                    zeroPointsView.setText("+0");
                    zeroPointsView.setTextColor(Color.RED);
                }

                if(getCallback() != null) {
                    getCallback().onTimerFinish();
                }
            }
        }.start();

        if (getCallback() != null) {
            getCallback().onTimerStart();
        }
    }
    public void cancelTimer(){
        if(countDownTimer!=null) {
            timerRunning = false;
            countDownTimer.cancel();
        }
    }

    @Override
    public int stopTimer() {
        if(countDownTimer != null) {
            countDownTimer.cancel();
            // The label is empty before the first tick, and then 0 is returned; otherwise the
            // displayed seconds are parsed.
            if(!countdownText.getText().toString().isEmpty()) {
                return Integer.valueOf(countdownText.getText().toString());
            }
            return 0;
        }
        return 0;
    }

    @Override
    public int getTimerValue() {
        // 10 is returned while the label is still empty, but an instance whose timer was never
        // created returns 0 whatever the label shows.
        int timerValue = 10;
        String stringTimer = countdownText.getText().toString();
        if(!stringTimer.isEmpty()) {
            timerValue = Integer.parseInt(stringTimer);
        }

        if(countDownTimer == null) {
            timerValue = 0;
        }
        return timerValue;
    }

    @Override
    public void startCountdownFor(int duration) {
        // One second is added because the display truncates: a duration of 5 gives 6000 ms, whose
        // first tick shows about 5. A duration of -1 gives 0, so nothing starts and the callback
        // is not called.
        long totalMillis = (duration + 1) * 1000;

        // cancelTimer runs before the length check, so a non-positive length stops any running
        // countdown without starting another.
        cancelTimer();

        if (totalMillis > 0) {
            countdownText.setVisibility(VISIBLE);
            countDownTimer = new CountDownTimer(totalMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countdownText.setText("" + millisUntilFinished / 1000);

                    if (millisUntilFinished < 4000) {
                        timerImage.setImageResource(R.drawable.red_bg);
                    }
                }

                @Override
                public void onFinish() {
                    // Unlike startCountdown, this finish always shows the "+0" badge and ignores
                    // pointsResetEnabled.
                    countdownText.setVisibility(INVISIBLE);
                    zeroPointsView.setRoundButtonConfig(Color.RED);
                    zeroPointsView.setTextVisibility(VISIBLE);
                    zeroPointsView.setVisibility(VISIBLE);
                    zeroPointsView.setText("+0");
                    zeroPointsView.setTextColor(Color.RED);

                    if(getCallback() != null) {
                        getCallback().onTimerFinish();
                    }
                }
            }.start();

            if (getCallback() != null) {
                getCallback().onTimerStart();
            }
        }
    }

    @Override
    public void handleNoAnswer(QuizTimerNoAnswerType type) {
    }

    @Override
    public void setProgressBarEnabled(boolean enabled) {
        // GONE rather than INVISIBLE, so a hidden bar takes no layout space.
        int value = (enabled) ? View.VISIBLE : View.GONE;
        progressBar.setVisibility(value);
    }

    @Override
    public void onClick(View view) {
        if (view == countdownText) {

        } else if (view == timerImage) {
        }
    }
}
