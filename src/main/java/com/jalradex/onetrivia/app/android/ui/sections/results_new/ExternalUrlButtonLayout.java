/*
 * A LinearLayout holding one button that fades in and out, captioned from a category item. Each
 * constructor inflates the button layout into itself and binds the button field. setItem then
 * stores the caption and click listener, and show and hide animate the button. Both do nothing
 * until setItem has given a non-null caption. The hiding flag lets show interrupt a fade-out that
 * is still running.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzButton;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class ExternalUrlButtonLayout extends LinearLayout {
    @Bind(R.id.btn_external_url_open)
    GroupQuizzButton button;

    /**
     * Caption from the last setItem; while it is null, show and hide do nothing.
     */
    private String buttonText;
    /**
     * Set by hide and cleared by show, so show can restart a fade-in even though a fading button
     * still reports VISIBLE.
     */
    private boolean hiding;
    Logger logger = Logger.forClass(getClass());
    /**
     * Fade-out length in milliseconds, used by hide.
     */
    private final int animationDuration = 150;

    public ExternalUrlButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ButterKnife.bind(this,
                LayoutInflater.from(getContext()).inflate(R.layout.view_button_external_url_open, this));
    }

    public ExternalUrlButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        ButterKnife.bind(this,
                LayoutInflater.from(getContext()).inflate(R.layout.view_button_external_url_open, this));
    }

    public ExternalUrlButtonLayout(Context context) {
        super(context);

        ButterKnife.bind(this,
                LayoutInflater.from(getContext()).inflate(R.layout.view_button_external_url_open, this));
    }

    public void setItem(BaseCategoryItem item, OnClickListener onClickListener) {
        buttonText = LocaleHelper.getItemCaptionText(item);
        button.setText(buttonText);
        button.setOnClickListener(onClickListener);
    }

    public void show() {
        // Does nothing while buttonText is null, which happens before setItem or when the caption
        // lookup returned null. Also does nothing if the button is already visible and not fading out.
        if (buttonText != null && (button.getVisibility() != VISIBLE || hiding)) {
            hiding = false;
            logger.debug("show()");
            button.setVisibility(VISIBLE);
            button.setAlpha(0.f);
            // Clearing the listener drops the hide callbacks, which would otherwise set the button
            // GONE when this fade-in ends. No duration is set here, so the animator's current
            // duration is used.
            button.animate().setListener(null)
                            .alpha(1.f);
        }
    }

    public void hide() {
        // The fade always starts from full opacity, even if a previous fade was only partway done.
        if (buttonText != null && button.getVisibility() != GONE) {
            hiding = true;
            button.setAlpha(1.f);
            button.animate().alpha(0.f).setDuration(animationDuration)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);

                                    // At the end of the fade the button leaves the layout entirely
                                    // rather than staying invisible.
                                    button.setVisibility(GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    super.onAnimationCancel(animation);

                                    // A cancelled fade-out also ends with the button GONE.
                                    button.setVisibility(GONE);
                                }
                            });
        }
    }
}
