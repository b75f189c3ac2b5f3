/*
 * Shows how many coins were earned, reads a narration aloud when text to speech is enabled, and
 * offers close and continue buttons. newInstance packs the values into the arguments Bundle, and
 * onCreate copies them into a ResearchResultsPresenter. onViewCreated then sets up the buttons and
 * the earned-coins display, and both read those values back from the presenter. When coins were
 * earned, the label and the coin panel fade in and rise one second apart while delayed callbacks
 * count a number up; when none were earned, the panel is hidden and a no-coins message is shown.
 */
package com.jalradex.onetrivia.app.android.ui.sections.research;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.texttospeech.TextToSpeechManager;
import com.jalradex.onetrivia.app.android.mvp.research.ResearchResultsPresenter;
import com.jalradex.onetrivia.app.android.mvp.research.ResearchResultsView;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;

public class ResearchResultsFragment extends PermissionBaseFragment implements ResearchResultsView {

    @Bind(R.id.research_total_values_layout) RelativeLayout rootLayout;
    @Bind(R.id.earned_alert_text_view) GroupQuizzTextView earnedCoinsLabel;
    @Bind(R.id.earned_coins_panel_layout) RelativeLayout earnedCoinsPanelLayout;
    @Bind(R.id.earned_coins_value_text_view) GroupQuizzTextView earnedCoinsValueTextView;
    @Bind(R.id.coin_image_view) ImageView coinImageView;

    //Buttons
    @Bind(R.id.layoutButtonContainer) RelativeLayout buttonsLayout;
    @Bind(R.id.take_a_break_button) Button closeButton;
    @Bind(R.id.earn_more_button) Button continueButton;
    @Bind(R.id.space_view) View spaceView;

    private ResearchResultsPresenter presenter;
    private MarketResearchActivity activity;
    private Handler handler;

    /**
     * Each argument is stored under the key it is paired with below, and onCreate reads it back
     * with the same string literals, so a key changed here must also change there.
     */
    public static ResearchResultsFragment newInstance(int earnedCoins, String shareText, String questionText, String footerText, boolean isVisible) {
        final String EXTRA_QUESTION_BG_COLOR = "EXTRA_QUESTION_BG_COLOR";
        final String EXTRA_QUESTION_TEXT_COLOR = "EXTRA_QUESTION_TEXT_COLOR";
        final String EXTRA_MARKET_ICON_COLOR = "EXTRA_MARKET_ICON_COLOR";
        final String EXTRA_RESEARCH_COINS_EARNED = "EXTRA_RESEARCH_COINS_EARNED";
        final String EXTRA_IS_LAST_MARKET_QUESTION = "EXTRA_IS_LAST_MARKET_QUESTION";

        Bundle args = new Bundle();
        args.putString(EXTRA_QUESTION_BG_COLOR, shareText);
        args.putString(EXTRA_QUESTION_TEXT_COLOR, questionText);
        args.putString(EXTRA_MARKET_ICON_COLOR, footerText);
        args.putBoolean(EXTRA_IS_LAST_MARKET_QUESTION, isVisible);
        args.putInt(EXTRA_RESEARCH_COINS_EARNED, earnedCoins);
        ResearchResultsFragment fragment = new ResearchResultsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();

        // The host activity must be a MarketResearchActivity or this cast throws
        // ClassCastException; the presenter is built before the arguments are read so that the
        // setters have a target.
        activity = (MarketResearchActivity) getLogicActivity();
        presenter = new ResearchResultsPresenter(activity, this);

        Bundle args = getArguments();
        // Without arguments no setter runs, and the presenter keeps the state its constructor
        // gives it.
        if (args != null) {
            presenter.setShareText(args.getString("EXTRA_QUESTION_BG_COLOR"));

            presenter.setTitle(args.getString("EXTRA_QUESTION_TEXT_COLOR"));

            presenter.setFooter(args.getString("EXTRA_MARKET_ICON_COLOR"));

            presenter.setCoinsEarned(args.getInt("EXTRA_RESEARCH_COINS_EARNED"));

            presenter.setVisible(args.getBoolean("EXTRA_IS_LAST_MARKET_QUESTION"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LocaleHelper.applySavedLocale();

        View layoutView = inflater.inflate(R.layout.fragment_market_research_result, container, false);
        ButterKnife.bind(this, layoutView);

        return layoutView;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        setupButtons();
        showEarnedCoins();
    }

    //Setup Buttons
    private void setupButtons() {
        // When the presenter's visible flag is set, the continue button and the spacer are removed
        // from the layout and close becomes the only button, relabelled as done; otherwise the
        // layout's own visibility and text stay.
        if (presenter.isVisible()) {
            continueButton.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setText(R.string.research_done_btn);
        }
        closeButton.setOnClickListener(this::onCloseClicked);
        continueButton.setOnClickListener(this::onContinueClicked);
    }

    private void onCloseClicked(View v) {
        // The isFinishing check stops repeated taps from calling finish again while the activity
        // is already closing.
        if (activity != null && !activity.isFinishing())
            activity.finish();
    }

    private void onContinueClicked(View v) {
        if (activity != null && !activity.isFinishing())
            activity.getPresenter().showNextQuestion(false);
    }

    private void showEarnedCoins(){
        boolean addCoinAnimation = presenter.getCoinsEarned() > 0;

        if (addCoinAnimation) {
            earnedCoinsValueTextView.setText(String.valueOf(0));

            // play narration
            boolean textToSpeechEnabled = PreferencesController.get().loadSettingsTextToSpeechEnabled();

            if (textToSpeechEnabled) {
                TextToSpeechManager.get().readTextOutLoud(presenter.getNarration());
            }
        }
        else {
            // The no-coins message is both spoken and shown in the label, and the counter and its
            // panel are removed from the layout.
            boolean textToSpeechEnabled = PreferencesController.get().loadSettingsTextToSpeechEnabled();
            if (textToSpeechEnabled) {
                TextToSpeechManager.get().readTextOutLoud(getResources().getString(R.string.research_no_coins_earned));
            }

            earnedCoinsValueTextView.setVisibility(View.GONE);
            earnedCoinsPanelLayout.setVisibility(View.GONE);

            earnedCoinsLabel.setText(R.string.research_no_coins_earned);
        }

        //animate respond alert view
        earnedCoinsLabel.setAlpha(0);
        earnedCoinsLabel.animate().alpha(1).setDuration(1000);

        //show coins panel
        if (addCoinAnimation) {
            // animate() returns the same animator for this view, so this rise and the fade above
            // run together over 1000 ms.
            earnedCoinsLabel.animate().translationY(getResources().getDimensionPixelSize(R.dimen.dimen_24_neg)).setDuration(1000);

            earnedCoinsPanelLayout.setAlpha(0);
            // The panel waits one second, until the label's animations end, and then fades in and
            // rises while the counting starts. This callback goes through the field handler, so if
            // onStop runs within that second it removes the callback and the panel stays
            // transparent.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    earnedCoinsPanelLayout.animate().alpha(1).setDuration(1000);
                    earnedCoinsPanelLayout.animate().translationY(getResources().getDimensionPixelSize(R.dimen.dimen_24_neg)).setDuration(1000);

                    animateCoinsCounter();
                }
            }, 1000);
        }
    }

    private void animateCoinsCounter() {
        final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator(0.8f);

        int totalNumber = presenter.getCoinsEarned();
        int numberShown = 1;
        int totalIterations = 30;
        int timeIterated = 0;
        int timeStep = 100;

        //to show "huge" results in reasonable time,
        // count up in steps of a power of ten instead of showing every number.
        int step = 1;
        // step becomes the smallest power of ten that brings (total - 1) / step down to 100 or
        // less. For 1500 coins, 1499 gives step 10, then 149 gives step 100, and 14 ends the loop.
        int divide = totalNumber - 1;
        while ((divide / step) > timeStep) {
            step *= 10;
        }

        Handler timeHandler = new Handler();
        int lastX = 1000;
        for (; numberShown <= totalNumber; numberShown += step) {

            // The delay for each number comes from a decelerating curve over (n + 1) / divide,
            // scaled to 0..30 and multiplied by n / step, and it is counted from when this method
            // runs. For 50 coins at n = 20, 21 / 49 gives about 0.59, so fY is about 17.75,
            // rounded to 18, and 18 × 20 gives 360 ms; at n = 5 the product is 30, which is raised
            // to the 100 ms floor.
            float x = DECELERATE_INTERPOLATOR.getInterpolation((numberShown + 1f) / divide);
            final float fY = x * totalIterations;

            final int interval = 100;
            int timeForThisIter = Math.round(fY) * (numberShown / step);

            if (timeForThisIter < interval) {
                // Math.round of NaN is 0, so a NaN curve value always falls below the floor and
                // lands here; it is then scheduled 1 ms after the previous number, or at 1001 ms
                // if it is the first.
                if (Float.isNaN(fY)) {
                    timeForThisIter = lastX + 1;
                }
                else {
                    timeForThisIter = interval;
                }
            }
            lastX = timeForThisIter;

            final int numberShownFinal = numberShown;

            timeHandler.postDelayed(() -> showCoinValueDelayed(numberShownFinal), timeForThisIter);
        }

        //because we are jumping through the numbers,
        // the numbers after the last shown one won't be shown,
        // so show them one by one right after it.
        if (numberShown > totalNumber) {
            // After the stepped loop, numberShown is one step past the last value shown, so
            // subtracting step - 1 gives the number right after that value. For 1500 coins, 1401
            // is the last value shown and the loop ends at 1501; 1501 - 99 = 1402, and 1402
            // through 1500 then follow 1 ms apart. With step 1 this gives total + 1, so the loop
            // below does not run.
            int numberLeft = numberShown - (step - 1);
            numberShown = numberLeft;

            for (; numberShown <= totalNumber; numberShown++) {
                timeIterated = ++lastX;

                final int numberShownFinal = numberShown;

                timeHandler.postDelayed(() -> showCoinValue(numberShownFinal), timeIterated);
            }
        }
    }

    private void showCoinValueDelayed(int numberShown) {
        earnedCoinsValueTextView.setText(String.valueOf(numberShown));
    }

    private void showCoinValue(int numberShown) {
        earnedCoinsValueTextView.setText(String.valueOf(numberShown));
    }

    @Override
    public void onResume() {
        super.onResume();

        LocaleHelper.applySavedLocale();
    }

    @Override
    public void onStop() {
        super.onStop();

        // A null token removes every pending callback and message on this handler, including the
        // delayed panel reveal.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The argument is true when the fragment's instance is not retained.
        presenter.detachView2(!getRetainInstance());
    }
}
