/*
 * Shows four image answers in a grid, lets the player pick one by tapping its image or the
 * background cell behind it, and tints cells to reveal right and wrong answers. setMatchAnswers
 * must run before any tap or long press, because the click, highlight and correctness methods
 * index into the stored list. A long press opens a zoomed copy with license data; tapping it
 * closes the zoom through setInteractive and submits that answer through clearAnswer. The
 * clickable flag gates taps and long presses, and cheatsActive allows one wrong pick without
 * ending the question.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.view.answer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.Image;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.question.MatchAnswer;
import com.jalradex.onetrivia.app.android.ui.listeners.IndexListener;
import com.jalradex.onetrivia.app.android.ui.listeners.LoadCallback;
import com.jalradex.onetrivia.app.android.ui.listeners.MatchAnswerListener;
import com.jalradex.onetrivia.app.android.ui.sections.game.GameBaseActivity;
import com.jalradex.onetrivia.app.android.ui.sections.results_new.license.LicenseView;
import com.jalradex.onetrivia.app.android.ui.views.SquareImageButton;
import com.jalradex.onetrivia.app.android.utils.cache.helper.PicassoImageLoader;
import com.jalradex.onetrivia.app.android.utils.helpers.AvatarUrlHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.List;

public class GameAnswersImageView extends AbstractAnswerView implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Instance logger for debug lines about the cheat state; warnings and errors go through the
     * static Logger methods instead.
     */
    private Logger logger = Logger.getLogger(GameAnswersImageView.class);

    @Bind(R.id.cell_answer_0)
    SquareImageButton answerButton0;
    @Bind(R.id.cell_answer_1)
    SquareImageButton answerButton1;
    @Bind(R.id.cell_answer_2)
    SquareImageButton answerButton2;
    @Bind(R.id.cell_answer_3)
    SquareImageButton answerButton3;

    @Bind(R.id.cell_answer_background_0)
    SquareImageButton answerBgButton0;
    @Bind(R.id.cell_answer_background_1)
    SquareImageButton answerBgButton1;
    @Bind(R.id.cell_answer_background_2)
    SquareImageButton answerBgButton2;
    @Bind(R.id.cell_answer_background_3)
    SquareImageButton answerBgButton3;

    /**
     * Index i holds the cell for answer position i, matching the order of matchAnswers; both
     * arrays are filled at the end of initViews.
     */
    private SquareImageButton[] answerButtons;
    private SquareImageButton[] answerBgButtons;

    @Bind(R.id.zoomed_answer_layout)
    View zoomedAnswerLayout;
    @Bind(R.id.zoomed_answer_image_view)
    ImageView zoomedAnswerImageView;
    @Bind(R.id.licenseView)
    LicenseView licenseView;

    /**
     * Must be non-null: it is called without a check on each accepted long press and each time an
     * open zoom overlay is closed.
     */
    private LoadCallback answersListener;

    @Bind(R.id.quiz_image_grid)
    View gridView;


    private GameBaseActivity activity;
    private List<MatchAnswer> matchAnswers;
    /**
     * -1 means nothing is chosen; onClick resets it before the clickable check, and
     * onAnswerCorrect later reads it.
     */
    private int selectedPosition = -1;
    /**
     * Starts at -1 and afterwards keeps the last long-pressed cell index, which a tap on the
     * zoomed image submits.
     */
    private int longClickedPosition = -1;

    /**
     * Gates taps and long presses; it is cleared once an answer is final and set again by
     * setClickable or after a cheated wrong pick.
     */
    private boolean clickable;

    private MatchAnswerListener callback;

    /**
     * Depending on orientation and screen length this is either a view in the host activity or the
     * copy inside this view's own layout.
     */
    private View switchAnswersButton;

    public GameAnswersImageView(GameBaseActivity activity, LoadCallback answersListener, MatchAnswerListener callback) {
        super(activity);
        this.activity = activity;
        this.answersListener = answersListener;
        this.callback = callback;
        clickable = true;
        // The layout is attached to this view and bound before initViews, because initViews
        // dereferences every bound field.
        View rootView = inflate(getContext(), getLayoutId(), this);
        ButterKnife.bind(this, rootView);
        initViews();
    }

    @Override
    public MatchAnswerListener getCallback() {
        return callback;
    }

    @Override
    public void setCallback(IndexListener callback) {
        // Throws ClassCastException if the given IndexListener is not a MatchAnswerListener.
        this.callback = ((MatchAnswerListener) callback);
    }

    private int getLayoutId() {
        // Portrait screens that are not long get the notlong layout; landscape and long portrait
        // screens get the regular one.
        return DeviceUtils.isPortrait(getContext()) && !DeviceUtils.isLongScreen(getContext())
                ? R.layout.answers_image_view_notlong
                : R.layout.answers_image_view;
    }

    private void initViews() {

        answerButton0.setOnClickListener(this);
        answerButton1.setOnClickListener(this);
        answerButton2.setOnClickListener(this);
        answerButton3.setOnClickListener(this);

        answerBgButton0.setOnClickListener(this);
        answerBgButton1.setOnClickListener(this);
        answerBgButton2.setOnClickListener(this);
        answerBgButton3.setOnClickListener(this);

        answerButton0.setOnLongClickListener(this);
        answerButton1.setOnLongClickListener(this);
        answerButton2.setOnLongClickListener(this);
        answerButton3.setOnLongClickListener(this);

        ZoomClickListener zoomClickListener = new ZoomClickListener();
        zoomedAnswerImageView.setOnClickListener(zoomClickListener);
        zoomedAnswerImageView.setOnLongClickListener(zoomClickListener);

        // In portrait the button is first looked up in the host activity; on short screens that
        // copy is hidden and the one in this view's layout is used instead, and in landscape only
        // the local copy is used. Whichever lookup runs must find the view, or the calls below
        // fail on null.
        if (PreferencesController.get().isPortraitOrientation()) {
            switchAnswersButton = activity.findViewById(R.id.btn_switch_answers_amount);
            if (!DeviceUtils.isLongScreen(getContext())) {
                switchAnswersButton.setVisibility(GONE);
                switchAnswersButton = findViewById(R.id.btn_switch_answers_amount);
            }
        } else {
            switchAnswersButton = findViewById(R.id.btn_switch_answers_amount);
        }

        switchAnswersButton.setOnClickListener(new SwitchClickListener());
        // Keeps the switch button drawn above its siblings in the same parent.
        switchAnswersButton.bringToFront();

        // The background must be a LayerDrawable with a GradientDrawable layer under
        // switch_answers_button_bg, or these casts fail; that layer is recolored with the
        // activity's primary color.
        GradientDrawable gradientDrawable = ((GradientDrawable) ((LayerDrawable) switchAnswersButton.getBackground()).findDrawableByLayerId(R.id.switch_answers_button_bg));
        gradientDrawable.setColor(getContext().getResources().getColor(activity.getPrimaryColor()));

        // The order here defines the position numbering used by every other method.
        answerButtons = new SquareImageButton[]{answerButton0,answerButton1,answerButton2,answerButton3};
        answerBgButtons = new SquareImageButton[]{answerBgButton0,answerBgButton1,answerBgButton2,answerBgButton3};

    }

    @Override
    public void onClick(final View v) {
        // Reset before the gate, so a tap on a locked view leaves no earlier selection behind.
        selectedPosition = -1;

        if (!clickable) return;

        // An image and its background cell map to the same position, so either one selects the
        // answer.
        switch (v.getId()){
            case R.id.cell_answer_0:
            case R.id.cell_answer_background_0:
            {
                selectedPosition = 0;
                break;
            }

            case R.id.cell_answer_1:
            case R.id.cell_answer_background_1:
            {
                selectedPosition = 1;
                break;
            }
            case R.id.cell_answer_2:
            case R.id.cell_answer_background_2:
            {
                selectedPosition = 2;
                break;
            }

            case R.id.cell_answer_3:
            case R.id.cell_answer_background_3:
            {
                selectedPosition = 3;
                break;
            }

        }

        // The cell is disabled before clearAnswer reports and colors it, so it cannot be picked
        // again after a cheated wrong pick reopens the view.
        disableAnswer(selectedPosition);
        clearAnswer(selectedPosition);
    }

    /**
     * Turns off click handling and the enabled state for both the image and the background cell of
     * the selected answer.
     */
    public void disableAnswer(int position) {
        answerButtons[selectedPosition].setClickable(false);
        answerButtons[selectedPosition].setEnabled(false);
        answerBgButtons[selectedPosition].setClickable(false);
        answerBgButtons[selectedPosition].setEnabled(false);
    }

    @Override
    public void clearAnswer(final int position) {
        // Returns before the list lookup, which would throw on index -1.
        if (position == -1) {
            Logger.warn(getClass(), "answerPosition is -1");
            return;
        }

        int correctAnswerPosition = getCorrectAnswerPosition();
        MatchAnswer answerPressed = this.matchAnswers.get(position);

        // A missing callback only skips the report; the answer is still drawn here.
        if (getCallback() != null) {
            getCallback().onMatchAnswered(position, answerPressed);
        }

        if (cheatsActive && position != correctAnswerPosition) {
            highlightAnswer(position);
            clickable = true;
            cheatsActive = false;

        } else {
            highlightAnswer(position);
            hideWrongAnswers(position);
            clickable = false;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (!clickable) {
            // Returning false leaves the long press unconsumed.
            return false;
        }

        licenseView.hide();

        // The listener hears onLoaded when the zoom opens and onFailed when setInteractive closes
        // it.
        answersListener.onLoaded();

        switchAnswersButton.setVisibility(VISIBLE);
        zoomedAnswerLayout.setVisibility(VISIBLE);

        // Both views start fully transparent and fade to full opacity over 500 ms.
        switchAnswersButton.setAlpha(0);
        zoomedAnswerLayout.setAlpha(0);

        switchAnswersButton.animate().alpha(1f).setDuration(500);
        zoomedAnswerLayout.animate().alpha(1f).withLayer().setDuration(500);

        // Only the four image cells register for long presses, so the background ids need no case
        // here; an unmatched id keeps the previous longClickedPosition.
        switch (v.getId()) {
            case R.id.cell_answer_0: {
                longClickedPosition = 0;
                break;
            }
            case R.id.cell_answer_1: {
                longClickedPosition = 1;
                break;
            }
            case R.id.cell_answer_2: {
                longClickedPosition = 2;
                break;
            }
            case R.id.cell_answer_3: {
                longClickedPosition = 3;
                break;
            }
        }

        if (longClickedPosition == -1) {
            Logger.warn(getClass(), "longClickedAnswer is -1");
            return false;
        }

        // The answer at this position must carry a non-null image, because its attributes and URL
        // are read without a check.
        Image longClickedAnswer = matchAnswers.get(longClickedPosition).getAnswer().getImage();

        licenseView.setLicenseData(longClickedAnswer.getAttributes());
        PicassoImageLoader.loadThumbnail(longClickedAnswer.getImage(), zoomedAnswerImageView);

        // Earlier cell tints are cleared first, so only the pressed cell ends up tinted.
        onReset();

        switch (longClickedPosition) {
            case 0:
                highlightButton(answerBgButton0);
                break;
            case 1:
                highlightButton(answerBgButton1);
                break;
            case 2:
                highlightButton(answerBgButton2);
                break;
            case 3:
                highlightButton(answerBgButton3);
                break;
        }

        return true;
    }

    /**
     * When the zoom overlay is open, it and the switch button fade out over 500 ms and are set
     * GONE in their end listeners, and the listener hears onFailed at once. The alpha test in each
     * end listener keeps a view visible if it is back at full opacity by the time the listener
     * runs. resetAnswers additionally clears the cell tints.
     */
    @Override
    public void setInteractive(boolean resetAnswers) {
        if (zoomedAnswerLayout.getVisibility() == VISIBLE) {
            zoomedAnswerLayout.animate().alpha(0f).setDuration(500).withLayer().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (zoomedAnswerLayout.getAlpha() < 1) {
                        zoomedAnswerLayout.setVisibility(GONE);
                        licenseView.hide();
                    }
                }
            });

            answersListener.onFailed();

            switchAnswersButton.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (switchAnswersButton.getAlpha() < 1) {
                        switchAnswersButton.setVisibility(GONE);
                    }
                }
            });

            if (resetAnswers) {
                onReset();
            }
        }

        // Reapplies the stored covered positions, so cells excluded earlier stay covered and
        // unclickable after any reset.
        if(answerPositions != null) {
            setAnswerPositions(answerPositions);
        }
    }

    @Override
    public void setAnswerPositions(List<Integer> positions) {
        answerPositions = positions;
        for (int i=0; i<positions.size();i++) {
            hideButton(answerBgButtons[positions.get(i)]);
            answerBgButtons[positions.get(i)].setClickable(false);
            answerBgButtons[positions.get(i)].setOnClickListener(null);
        }
    }

    /**
     * Covers every cell except the chosen one and the correct one; the loop runs to
     * matchAnswers.size(), so the list may hold at most four entries.
     */
    private void hideWrongAnswers(int checkedPosition) {

        int correctAnswerPosition = getCorrectAnswerPosition();

        for (int i = 0; i < matchAnswers.size(); i++) {
            if (i != checkedPosition && i!=correctAnswerPosition) {
                hideButton(answerBgButtons[i]);
            }
        }
    }

    @Override
    public int getCorrectAnswerPosition() {
        int correctPosition = -1;
        for (int i = 0; i < matchAnswers.size(); i++) {
            if (matchAnswers.get(i).isCorrect()) {
                correctPosition = i;
            }
        }
        return correctPosition;
    }


    /**
     * Covers a cell instead of removing it: the cell is made visible and filled with the
     * hidden-answer color, so it keeps its place in the grid.
     */
    private void hideButton(SquareImageButton b) {
        b.setVisibility(VISIBLE);
        b.setBackgroundColor(getResources().getColor(R.color.color_game_answers_hidden));
    }

    /**
     * Tints a cell with the primary color at alpha 128 of 255, which marks the long-pressed
     * answer.
     */
    private void highlightButton(SquareImageButton b) {
        b.setVisibility(VISIBLE);
        b.setBackgroundColor(
                AvatarUrlHelper.withAlpha(activity.getPrimaryColor(), 128));
    }

    @Override
    public void highlightAnswer(int position) {

        if(position != -1) {
            int correctAnswerPosition = getCorrectAnswerPosition();

            SquareImageButton bgAnswer = answerBgButtons[position];

            if (position == correctAnswerPosition) {
                bgAnswer.setBackgroundColor(getContext().getResources().getColor(R.color.colorGreenTransparent80));
            } else {
                bgAnswer.setBackgroundColor(getContext().getResources().getColor(R.color.colorRedTransparent80));
                logger.debug("Uses cheats: {"+cheatsActive+"}");
                if (!cheatsActive)
                {
                    SquareImageButton answer = answerBgButtons[correctAnswerPosition];
                    answer.setBackgroundColor(getContext().getResources().getColor(R.color.colorGreenTransparent80));
                    answer.setVisibility(VISIBLE);
                }
            }

            bgAnswer.setVisibility(VISIBLE);
        }
    }


    @Override
    public void setMatchAnswers(List<MatchAnswer> matchAnswers) {
        if (matchAnswers == null) {
            Logger.error(GameAnswersImageView.class, "Answer's list is null");
            return;
        }
        this.matchAnswers = matchAnswers;

        Image img;
        for(int i=0;i<matchAnswers.size();i++){
            img = matchAnswers.get(i).getAnswer().getImage();
            if(img!=null){
                switch (i){
                    case 0:{
                    //load image for layer 1
                        loadImage(answerButton0, img.getImage(),gridView);
                    break;
                    }
                    case 1:{
                        //load image for layer 2
                            loadImage(answerButton1,img.getImage(),gridView);
                    break;
                    }
                    case 2:{
                        //load image for layer 3
                            loadImage(answerButton2,img.getImage(),gridView);
                    break;
                    }
                    case 3:{
                        //load image for layer 4
                            loadImage(answerButton3,img.getImage(),gridView);
                    break;
                    }
                }
            }
        }
    }


    @Override
    public void onAnswerCorrect() {
        onAnswerWrong();
        hideWrongAnswers(selectedPosition);
    }

    @Override
    public void onAnswerWrong() {
        int correctAnswerPosition = getCorrectAnswerPosition();
        SquareImageButton[] buttons = new SquareImageButton[] {answerBgButton0, answerBgButton1, answerBgButton2, answerBgButton3};
        SquareImageButton correctAnswer = buttons[correctAnswerPosition];
        correctAnswer.setBackgroundColor(getContext().getResources().getColor(R.color.colorGreenTransparent80));
        correctAnswer.setVisibility(VISIBLE);
    }

    @Override
    public void onReset() {
        for (int i=0; i<answerBgButtons.length;i++){
            if (answerPositions != null && answerPositions.contains(i)) {
                answerBgButtons[i].setVisibility(VISIBLE);
            } else {
                answerBgButtons[i].setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        super.setClickable(clickable);
    }

    @Override
    public void setAnswerBackground(int color) {
        answerButton0.setBackgroundColor(getResources().getColor(color));
        answerButton1.setBackgroundColor(getResources().getColor(color));
        answerButton2.setBackgroundColor(getResources().getColor(color));
        answerButton3.setBackgroundColor(getResources().getColor(color));
    }

    @Override
    public void setUsingCheats(boolean isUsing) {
        logger.debug("Using cheats: "+isUsing);
        cheatsActive = isUsing;
    }

    /**
     * A tap on the zoomed image closes the overlay, resets the cell tints and submits the
     * long-pressed answer; clearAnswer does not read clickable. A long press shows the license
     * details.
     */
    class ZoomClickListener implements View.OnClickListener, View.OnLongClickListener {

        @Override
        public void onClick(View v) {
            setInteractive(true);
            clearAnswer(longClickedPosition);
        }

        @Override
        public boolean onLongClick(View v) {
            licenseView.show();
            return true;
        }

    }

    /**
     * Closes the zoom overlay and restores the covered cells without submitting any answer.
     */
    class SwitchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            setInteractive(true);
        }
    }

}
