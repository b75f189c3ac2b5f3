/*
 * Runs a countdown for each question on the game screen. startTimer builds an Android
 * CountDownTimer that stores the whole seconds left in remainingSeconds and sends them, with a
 * singular or plural label, to the view. When the timer finishes, the stored match goes to the
 * view. resumeTimer restarts from remainingSeconds, or from a full 6 seconds while no tick has
 * happened yet.
 */
package com.jalradex.onetrivia.app.android.mvp.game.presenter;

import android.content.Context;
import android.os.CountDownTimer;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.mvp.base.BasePresenter;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class GamePresenter extends BasePresenter {

    private static Logger logger = Logger.forClass(GamePresenter.class);
    private Context context;
    private GameView view;
    private CountDownTimer timer;
    private Match match;
    private int remainingSeconds;


    public GamePresenter(Context context, GameView view) {
        super(context, view);
        this.context = context;
        this.view = view;
        // -1 means no tick has run yet, and resumeTimer treats that as a first start.
        remainingSeconds = -1;
    }


    public void startTimer(boolean isFirstTime) {
        logger.log("startGraphicQuestionsTimer");
        // a fresh question gets 6 seconds, a resumed one continues with the seconds left
        long startTime = isFirstTime ? 6000L : remainingSeconds * 1000L;
        timer = new CountDownTimer(startTime, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 5999 ms left is shown as 5.
                remainingSeconds = (int) (millisUntilFinished / 1000L);
                // The singular label is used only at 1000 ms or less, so a tick with 1500 ms left
                // shows 1 with the plural label.
                String titlePluralOrSingle = (millisUntilFinished > 1000L) ? context.getString(R.string.challenge_second_multiple) : context.getString(R.string.challenge_second_single);
                view.showCountdown(remainingSeconds, titlePluralOrSingle);
            }

            @Override
            public void onFinish() {
                logger.log("onFinish() for countdown timer");
                onTimeUp();
            }
        }.start();
    }

    public void cancelTimer() {
        // The null check lets this be called before startTimer has ever run.
        if (timer != null) {
            timer.cancel();
        }
    }

    public void resumeTimer() {
        boolean isFirstTime = remainingSeconds == -1;
        startTimer(isFirstTime);
    }

    public void onTimeUp() {
        // match stays null unless setMatch was called first, and it is passed on as it is.
        view.onMatchFinished(match);
    }

    public void setMatch(Match match) {
        this.match = match;
    }


    public int getRemainingSeconds() {
        return remainingSeconds;
    }
}
