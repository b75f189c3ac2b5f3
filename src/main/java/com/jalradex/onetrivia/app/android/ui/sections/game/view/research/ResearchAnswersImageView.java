/*
 * Shows up to four image answers for a market research question. The user either taps an option to
 * pick it, or long-presses one to see it enlarged with its license data and then taps the enlarged
 * image to pick it. setUp binds the views, groups them into arrays that share the option index 0
 * to 3, and wires the click, long-click and Rx handlers. setResearchQuestionOptions has to run
 * before any pick, because selectUserAnswer and onLongClick index into the stored answers list. A
 * pick goes through selectUserAnswer, which reports the index and answer to the
 * MarketAnswerListener, fills the percentage circles and expands the ones in topOptionsPositions.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.view.research;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.Image;
import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketAnswer;
import com.jalradex.onetrivia.app.android.ui.listeners.LoadCallback;
import com.jalradex.onetrivia.app.android.ui.listeners.IndexListener;
import com.jalradex.onetrivia.app.android.ui.listeners.MarketAnswerListener;
import com.jalradex.onetrivia.app.android.ui.sections.research.MarketResearchActivity;
import com.jalradex.onetrivia.app.android.ui.sections.results_new.license.LicenseView;
import com.jalradex.onetrivia.app.android.ui.views.SquareImageButton;
import com.jalradex.onetrivia.app.android.utils.cache.helper.PicassoImageLoader;
import com.jalradex.onetrivia.app.android.utils.helpers.AvatarUrlHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.AnimationFactory;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ResearchAnswersImageView extends ResearchAnswersBaseView implements View.OnClickListener, View.OnLongClickListener {

    private static Logger logger = Logger.getLogger(ResearchAnswersImageView.class);

    @Bind(R.id.cell_option_0)
    SquareImageButton researchOption0;

    @Bind(R.id.cell_option_1)
    SquareImageButton researchOption1;

    @Bind(R.id.cell_option_2)
    SquareImageButton researchOption2;

    @Bind(R.id.cell_option_3)
    SquareImageButton researchOption3;

    @Bind(R.id.cell_option_background_0)
    SquareImageButton researchOptionBg0;

    @Bind(R.id.cell_option_background_1)
    SquareImageButton researchOptionBg1;

    @Bind(R.id.cell_option_background_2)
    SquareImageButton researchOptionBg2;

    @Bind(R.id.cell_option_background_3)
    SquareImageButton researchOptionBg3;

    @Bind(R.id.cell_perc_0)
    PercentageCircleView percentageCircleView0;

    @Bind(R.id.cell_perc_1)
    PercentageCircleView percentageCircleView1;

    @Bind(R.id.cell_perc_2)
    PercentageCircleView percentageCircleView2;

    @Bind(R.id.cell_perc_3)
    PercentageCircleView percentageCircleView3;

    @Bind(R.id.zoomed_option_image_view)
    ImageView zoomedAnswerImageView;

    @Bind(R.id.zoomed_option_layout)
    View zoomedAnswerLayout;

    @Bind(R.id.research_image_grid)
    View gridView;

    @Bind(R.id.licenseView)
    LicenseView licenseView;

    /**
     * Index of the last tapped option. It is -1 when the tapped view matched none of the eight
     * option ids.
     */
    private int selectedAnswer = -1;

    /**
     * Used only in portrait, to find the switch button in the activity's layout instead of in this
     * view.
     */
    private MarketResearchActivity activity;

    /**
     * Gets onLoaded when the zoomed view opens and onFailed when setInteractive closes it. No
     * other calls are made on it here.
     */
    private LoadCallback presenter;

    private MarketAnswerListener callback;


    /**
     * Null until setResearchQuestionOptions runs. Entry i belongs to optionButtons[i],
     * optionBackgrounds[i] and percentageCircles[i].
     */
    private List<MarketAnswer> answers;

    /**
     * Resolved once in setUp, either from the activity or from this view, depending on orientation
     * and screen length.
     */
    private View switchAmountButton;

    private int highlightColor;

    /**
     * Index of the option shown in the zoomed view. It starts at 0 and changes only when an option
     * cell is long-pressed. onZoomedImageClicked submits it.
     */
    private int longClickedPosition;

    private AnimationFactory animationHelper;

    private PercentageCircleView[] percentageCircles;

    /**
     * Indices whose circles are expanded after a pick. The list is empty until
     * setTopOptionsPositions replaces it.
     */
    private List<Integer> topOptionsPositions;

    /**
     * Built in setUp from the bound fields, so the same index always refers to the same option in
     * every array.
     */
    private SquareImageButton[] optionButtons;
    private SquareImageButton[] optionBackgrounds;

    /**
     * setUp runs last because it reads activity and highlightColor, which must already be
     * assigned.
     */
    public ResearchAnswersImageView(MarketResearchActivity activity, LoadCallback presenter, int highlightColor, MarketAnswerListener callback) {
        super(activity);
        this.activity = activity;
        this.presenter = presenter;
        this.callback = callback;
        this.highlightColor = highlightColor;
        topOptionsPositions = new ArrayList<>();
        answered = false;
        setUp();
    }

    private void setUp() {
        // Binding has to come before the arrays are built, because the arrays copy the field
        // references at that moment.
        View view = inflate(getContext(), getLayoutId(), this);
        ButterKnife.bind(this, view);
        animationHelper = new AnimationFactory();

        optionButtons =
                new SquareImageButton[]{
                        researchOption0,
                        researchOption1,
                        researchOption2,
                        researchOption3
                };

        optionBackgrounds =
                new SquareImageButton[]{
                        researchOptionBg0,
                        researchOptionBg1,
                        researchOptionBg2,
                        researchOptionBg3
                };

        percentageCircles =
                new PercentageCircleView[]{
                        percentageCircleView0,
                        percentageCircleView1,
                        percentageCircleView2,
                        percentageCircleView3
                };

        // Each cell and its background overlay share this handler, so tapping either one selects
        // the same index.
        researchOption0.setOnClickListener(this);
        researchOption1.setOnClickListener(this);
        researchOption2.setOnClickListener(this);
        researchOption3.setOnClickListener(this);

        researchOptionBg0.setOnClickListener(this);
        researchOptionBg1.setOnClickListener(this);
        researchOptionBg2.setOnClickListener(this);
        researchOptionBg3.setOnClickListener(this);

        // Only the foreground cells get long-press; long-pressing an overlay does nothing.
        researchOption0.setOnLongClickListener(this);
        researchOption1.setOnLongClickListener(this);
        researchOption2.setOnLongClickListener(this);
        researchOption3.setOnLongClickListener(this);

        // zoomed image: a click picks the zoomed option, the second stream shows the license
        RxView.clicks(zoomedAnswerImageView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onZoomedImageClicked);

        RxView.longClicks(zoomedAnswerImageView)
                .subscribe(this::showLicense);

        logger.info("Portrait orientation: " + PreferencesController.get().isPortraitOrientation());

        // In portrait the activity's button is used only on long screens. Otherwise the activity's
        // copy is hidden and this view's own button is used, which is also the landscape choice.
        if (PreferencesController.get().isPortraitOrientation()) {
            switchAmountButton = activity.findViewById(R.id.btn_switch_options_amount);
            if (!DeviceUtils.isLongScreen(getContext())) {
                switchAmountButton.setVisibility(GONE);
                switchAmountButton = findViewById(R.id.btn_switch_options_amount);
            }
        } else {
            switchAmountButton = findViewById(R.id.btn_switch_options_amount);
        }

        switchAmountButton.setOnClickListener(new HideZoomClickListener());
        switchAmountButton.bringToFront();

        // The button background must be a LayerDrawable with a GradientDrawable layer of id
        // switch_answers_button_bg, or these casts throw. That layer is tinted with
        // highlightColor.
        GradientDrawable drawableMaskBg = (GradientDrawable) ((LayerDrawable) switchAmountButton.getBackground()).findDrawableByLayerId(R.id.switch_answers_button_bg);
        drawableMaskBg.setColor(highlightColor);

        setClickable(true);

    }

    /**
     * Closes the zoomed view first, then submits longClickedPosition, locks the view and shows
     * every overlay. showOptionBackgrounds comes last because closing the zoom resets the overlays
     * to invisible.
     */
    final void onZoomedImageClicked(Void v) {
        setInteractive(true);
        selectUserAnswer(longClickedPosition);
        setClickable(false);
        setEnabled(false);
        showOptionBackgrounds();
    }

    void showLicense(Void v) {
        licenseView.show();
    }

    @Override
    protected int getLayoutId() {
        // Portrait on a screen that is not long uses the notlong layout; landscape, or portrait on
        // a long screen, uses the full layout.
        return DeviceUtils.isPortrait(getContext()) && !DeviceUtils.isLongScreen(getContext()) ? R.layout.research_option_image_view_notlong : R.layout.research_option_image_view;
    }

    @Override
    public void setResearchQuestionOptions(List<MarketAnswer> options) {
        // A null list is ignored, and any earlier answers stay in place.
        if (options == null) {
            Logger.logInfo(ResearchAnswersImageView.class, "Options' list is null");
            return;
        }

        this.answers = options;
        String imageUrl;
        // Answer i loads into optionButtons[i]. An answer with no image URL leaves that cell's
        // current image unchanged.
        for (int i = 0; i < options.size(); i++) {
            imageUrl = options.get(i).getImage().getImage();
            if (imageUrl != null) {
                loadImage(optionButtons[i], imageUrl, gridView);
            }
        }
    }

    @Override
    public void onClick(View view) {

        // Closes any open zoom before handling the tap. selectedAnswer is reset so that an
        // unmatched id leaves -1, which selectUserAnswer only logs.
        setInteractive(true);
        selectedAnswer = -1;

        switch (view.getId()) {
            case R.id.cell_option_0:
            case R.id.cell_option_background_0:
                selectedAnswer = 0;
                break;

            case R.id.cell_option_1:
            case R.id.cell_option_background_1:
                selectedAnswer = 1;
                break;
            case R.id.cell_option_2:
            case R.id.cell_option_background_2:
                selectedAnswer = 2;
                break;
            case R.id.cell_option_3:
            case R.id.cell_option_background_3:
                selectedAnswer = 3;
                break;

            default:
                break;
        }

        selectUserAnswer(selectedAnswer);
        // After one pick, the view and all eight cells are disabled, so the user cannot pick
        // again.
        setClickable(false);
        setEnabled(false);

        showOptionBackgrounds();

    }

    @Override
    public boolean onLongClick(View view) {

        boolean result = false;

        // Clears the license shown for a previous zoom, then fades the zoom layout and the switch
        // button in from alpha 0 over 500 ms.
        licenseView.hide();

        presenter.onLoaded();

        switchAmountButton.setVisibility(VISIBLE);

        zoomedAnswerLayout.setVisibility(VISIBLE);

        switchAmountButton.setAlpha(0);
        zoomedAnswerLayout.setAlpha(0);
        switchAmountButton.animate().alpha(1.f).setDuration(500);
        zoomedAnswerLayout.animate().alpha(1.f).withLayer().setDuration(500);


        // Only the four foreground ids can reach this handler, so one of these cases always
        // matches.
        switch (view.getId()) {
            case R.id.cell_option_0:
                longClickedPosition = 0;
                break;
            case R.id.cell_option_1:
                longClickedPosition = 1;
                break;
            case R.id.cell_option_2:
                longClickedPosition = 2;
                break;
            case R.id.cell_option_3:
                longClickedPosition = 3;
                break;
        }

        if (longClickedPosition == -1) {
            Logger.logError(getClass(), "longClickedAnswer is -1");
        } else {
            // License data is replaced only when the image has attributes; otherwise licenseView
            // keeps what it already had.
            Image image = answers.get(longClickedPosition).getImage();
            if (image.getAttributes() != null) {
                licenseView.setLicenseData(image.getAttributes());
            }
            PicassoImageLoader.loadThumbnail(image.getImage(), zoomedAnswerImageView);
            // Returning true consumes the long press, so Android does not also deliver a click
            // that would select the option.
            result = true;

            // All overlays are hidden, then only the long-pressed option's overlay is shown,
            // tinted at alpha 128 to mark it.
            onReset();
            showOptionButton(optionBackgrounds[longClickedPosition]);

        }

        return result;
    }

    private void showOptionButton(SquareImageButton button) {
        button.setVisibility(VISIBLE);
        button.setBackgroundColor(AvatarUrlHelper.getColorWithAlpha(R.color.colorMarketResearchBg, 128));
    }

    public void updatePercentages(List<MarketAnswer> percentages) {

        // Makes one circle visible per list entry and sets its value from that answer's
        // getUsersSelection.
        for (int i = 0; i < percentages.size(); i++) {
            percentageCircles[i].setVisibility(VISIBLE);
            percentageCircles[i].setPercentageValue(percentages.get(i).getUsersSelection());
        }

    }

    @Override
    public void setCallback(IndexListener callback) {
        // Any listener that is not a MarketAnswerListener makes this cast throw
        // ClassCastException.
        this.callback = (MarketAnswerListener) callback;
    }

    public void selectUserAnswer(int answerPosition) {

        Logger.logInfo(ResearchAnswersImageView.class, "selectUserAnswer called");

        if (answerPosition == -1) {
            Logger.logError(getClass(), "answerPosition is -1");
        } else {
            MarketAnswer selected = answers.get(answerPosition);
            // With no listener the pick is not reported and answered stays false, but the
            // percentages are still shown.
            if (getCallback() != null) {
                Logger.logInfo(ResearchAnswersImageView.class, "getCallback() != null: selecting option");
                Logger.logInfo(ResearchAnswersImageView.class, "getCallback() != null: selecting option");
                getCallback().onMarketAnswered(answerPosition, selected);
                answered = true;
            }

            updatePercentages(answers);

            // The circles are expanded only after updatePercentages has set their values.
            for (Integer topOptionPosition : topOptionsPositions) {
                percentageCircles[topOptionPosition].expandCircle();
            }

            for (PercentageCircleView answerPercentageView : percentageCircles) {
                answerPercentageView.setAnimation(animationHelper.createAnimation(true, 1000));
            }
        }
    }

    @Override
    public void setInteractive(boolean interactive) {
        // Does nothing unless the zoomed layout is visible. The argument only decides whether the
        // overlays are reset; nothing here enables or disables cells.
        if (zoomedAnswerLayout.getVisibility() == VISIBLE) {
            zoomedAnswerLayout.animate().alpha(0).setDuration(500).withLayer().setListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    // ViewPropertyAnimator keeps this listener for later animations, including the
                    // fade-in that onLongClick starts. The alpha check keeps the end of a fade-in
                    // from hiding the layout again.
                    if (zoomedAnswerLayout.getAlpha() < 1.f) {
                        zoomedAnswerLayout.setVisibility(GONE);
                        licenseView.hide();
                    }
                }
            });

            presenter.onFailed();

            switchAmountButton.animate().alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Same guard as above, so that a later fade-in of the button does not hide it
                    // when it ends.
                    if (switchAmountButton.getAlpha() < 1.f) {
                        switchAmountButton.setVisibility(GONE);
                    }
                }
            });
            if (interactive)
                onReset();
        }
    }

    /**
     * Passes the state to all eight option cells. The zoomed image is not included.
     */
    @Override
    public void setEnabled(boolean enabled) {

        super.setEnabled(enabled);

        researchOption1.setEnabled(enabled);
        researchOption0.setEnabled(enabled);
        researchOption2.setEnabled(enabled);
        researchOption3.setEnabled(enabled);

        researchOptionBg0.setEnabled(enabled);
        researchOptionBg1.setEnabled(enabled);
        researchOptionBg2.setEnabled(enabled);
        researchOptionBg3.setEnabled(enabled);

    }

    /**
     * INVISIBLE hides the overlays but keeps their space in the layout.
     */
    @Override
    public void onReset() {
        researchOptionBg0.setVisibility(INVISIBLE);
        researchOptionBg1.setVisibility(INVISIBLE);
        researchOptionBg2.setVisibility(INVISIBLE);
        researchOptionBg3.setVisibility(INVISIBLE);
    }

    @Override
    public MarketAnswerListener getCallback() {
        return callback;
    }

    /**
     * Returns the list itself rather than a copy, so callers' changes affect which circles expand.
     */
    public List<Integer> getTopOptionsPositions() {
        return topOptionsPositions;
    }

    @Override
    public void setTopOptionsPositions(List<Integer> topOptionsPositions) {
        this.topOptionsPositions = topOptionsPositions;
    }

    /**
     * Covers all four options in the hidden-answer color once an answer has been given.
     */
    private void showOptionBackgrounds() {
        for (int i = 0; i < optionBackgrounds.length; i++){
            optionBackgrounds[i].setVisibility(VISIBLE);
            optionBackgrounds[i].setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_game_answers_hidden));
        }
    }

    /**
     * Lets the switch button close the zoomed view without making a pick.
     */
    class HideZoomClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            setInteractive(true);
        }
    }

}
