/*
 * Provides the shared base for the quiz countdown views. It holds the timer, the callback, and the
 * image, text, progress bar and points views, which subclasses fill in from their inflated layout.
 * It also declares the start, stop and read operations that subclasses must implement. The size
 * methods work on timerImage directly, so a subclass must assign it before either one is called.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.view.timer;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.views.GQProgressBar;
import com.jalradex.onetrivia.app.android.ui.views.QuizCirclePointsView;
import com.jalradex.onetrivia.app.android.ui.views.RoundedImageView;

public abstract class AbstractQuizTimerView extends RelativeLayout {

    /**
     * In QuizTimerView, onTimerStart runs right after a countdown begins, and onTimerFinish runs
     * after the "+0" points view has been shown.
     */
    public interface TimerCallback {
        void onTimerStart();
        void onTimerFinish();
    }

    /**
     * Static and not final, so a change here affects every timer view started afterwards;
     * QuizTimerView uses it as the full run length in milliseconds.
     */
    protected static int defaultDuration = 11000;

    protected CountDownTimer countDownTimer;
    protected TimerCallback callback;

    protected RoundedImageView timerImage;
    protected TextView countdownText;
    protected GQProgressBar progressBar;
    protected QuizCirclePointsView zeroPointsView;
    protected QuizCirclePointsView zeroPointsMyView;
    protected QuizCirclePointsView zeroPointsOpponentView;

    /**
     * Read only when startCountdown finishes in QuizTimerView; startCountdownFor shows the "+0"
     * view whatever this value is.
     */
    protected boolean pointsResetEnabled = true;
    protected boolean timerRunning = false;

    public AbstractQuizTimerView(Context context) {
        super(context);
    }

    public AbstractQuizTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractQuizTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TimerCallback getCallback() {
        return callback;
    }

    public void setCallback(TimerCallback callback) {
        this.callback = callback;
    }

    public void setTimerSizeLarge() {
        int imageSize = (int) getResources().getDimension(R.dimen.dimen_70);
        // The cast needs timerImage to sit inside a FrameLayout; with any other parent type it
        // throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) timerImage.getLayoutParams();

        params.height = imageSize;
        params.width = imageSize;
        timerImage.setLayoutParams(params);
    }

    /**
     * Margins set here stay in place if setTimerSizeLarge is called later, because that method
     * changes only width and height.
     */
    public void setTimerSizeSmall() {
        int imageSize = (int) getResources().getDimension(R.dimen.dimen_60);
        int margin = (int) getResources().getDimension(R.dimen.dimen_10);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) timerImage.getLayoutParams();
        params.height = imageSize;
        params.width = imageSize;
        params.setMargins(margin, margin, margin, margin);

        timerImage.setLayoutParams(params);
    }

    public abstract void startCountdown();
    public abstract void startCountdownFor(int remainingTime);
    public abstract void handleNoAnswer(QuizTimerNoAnswerType type);
    public abstract int stopTimer();
    public abstract int getTimerValue();
    public abstract void setProgressBarEnabled(boolean enabled);
}
