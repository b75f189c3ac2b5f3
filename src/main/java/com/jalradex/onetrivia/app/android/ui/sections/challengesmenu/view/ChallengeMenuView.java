/*
 * A list row view that inflates its child layout, shows one challenge's avatar, name, info and
 * date, and forwards taps to a ChallengeMenuCallback. bind builds a ChallengeMenuDataBinder for
 * the texts and switches between the incoming layout, with accept and reject buttons, and the
 * outgoing layout, with an optional arrow. onClick expects an Integer position tag set by whoever
 * adds the row, alongside the callback and the bound challenge. The selectable attribute and
 * setRootColor both set the row background.
 */
package com.jalradex.onetrivia.app.android.ui.sections.challengesmenu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.Challenge;
import com.jalradex.onetrivia.app.android.ui.sections.challengesmenu.ChallengeMenuCallback;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.RoundedImageView;
import com.jalradex.onetrivia.app.android.utils.cache.ImageLoadCallback;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class ChallengeMenuView extends LinearLayout implements View.OnClickListener {
    private Logger log = Logger.getLogger(ChallengeMenuView.class);
    /**
     * Receives accept, decline and status events from onClick; null until setCallback is called.
     */
    private ChallengeMenuCallback callback;
    private Challenge challenge;
    private RoundedImageView userImageView;
    private GroupQuizzTextView usernameText, infoText, dateText;
    private ImageView acceptButton, rejectButton;
    private ProgressBar progressBar;
    private LinearLayout rootLayout;
    private ImageView arrowButton;
    private LinearLayout buttonsLayout;
    /**
     * Read from the first ChallengeMenuView styled attribute; stays false for the context-only
     * constructor.
     */
    private boolean selectable;

    private ChallengeMenuDataBinder model;

    /**
     * All three constructors inflate the same layout and look up the same children, then call
     * setUpViews last, because it needs those children and the selectable flag.
     */
    public ChallengeMenuView(Context context) {
        super(context);
        inflate(getContext(), R.layout.challenge_menu_view, this);
        userImageView = findViewById(R.id.challenge_menu_user_image_view);
        usernameText = findViewById(R.id.challenge_menu_username_text);
        infoText = findViewById(R.id.challenge_menu_info_text);
        dateText = findViewById(R.id.challenge_menu_date_text);
        acceptButton = findViewById(R.id.challenge_menu_accept_button);
        rejectButton = findViewById(R.id.challenge_menu_reject_button);
        progressBar = findViewById(R.id.progressBar);
        rootLayout = findViewById(R.id.challenge_menu_root_layout);
        arrowButton = findViewById(R.id.challenge_menu_arrow_button);
        buttonsLayout = findViewById(R.id.challenge_menu_buttons_layout);
        setUpViews();
    }

    public ChallengeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.challenge_menu_view, this);
        userImageView = findViewById(R.id.challenge_menu_user_image_view);
        usernameText = findViewById(R.id.challenge_menu_username_text);
        infoText = findViewById(R.id.challenge_menu_info_text);
        dateText = findViewById(R.id.challenge_menu_date_text);
        acceptButton = findViewById(R.id.challenge_menu_accept_button);
        rejectButton = findViewById(R.id.challenge_menu_reject_button);
        progressBar = findViewById(R.id.progressBar);
        rootLayout = findViewById(R.id.challenge_menu_root_layout);
        arrowButton = findViewById(R.id.challenge_menu_arrow_button);
        buttonsLayout = findViewById(R.id.challenge_menu_buttons_layout);

        // Index 0 refers to the first attribute in the ChallengeMenuView styleable, defaulting to
        // false; the TypedArray is recycled right after the read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChallengeMenuView, 0, 0);
        selectable = a.getBoolean(0, false);
        a.recycle();
        setUpViews();
    }

    public ChallengeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.challenge_menu_view, this);
        userImageView = findViewById(R.id.challenge_menu_user_image_view);
        usernameText = findViewById(R.id.challenge_menu_username_text);
        infoText = findViewById(R.id.challenge_menu_info_text);
        dateText = findViewById(R.id.challenge_menu_date_text);
        acceptButton = findViewById(R.id.challenge_menu_accept_button);
        rejectButton = findViewById(R.id.challenge_menu_reject_button);
        progressBar = findViewById(R.id.progressBar);
        rootLayout = findViewById(R.id.challenge_menu_root_layout);
        arrowButton = findViewById(R.id.challenge_menu_arrow_button);
        buttonsLayout = findViewById(R.id.challenge_menu_buttons_layout);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChallengeMenuView, defStyleAttr, 0);
        selectable = a.getBoolean(0, false);
        a.recycle();
        setUpViews();
    }

    /**
     * Returns early unless a callback, a bound challenge and a tag are all present. The tag is
     * cast to int, so a tag of another type throws. Among the listeners set in setUpViews, any
     * view other than the accept and reject buttons is the arrow, which reports the status, match
     * id, category ids and opponent profile.
     */
    @Override
    public void onClick(View view) {
        log.warning("ImageLoadingCallback: "+ getCallback() +", challenge: "+ challenge);
        if(getCallback() == null || challenge == null || getTag() == null) {
            return;
        }
        int position = (int) getTag();
        if (view == acceptButton) {
            getCallback().onChallengeAccepted(challenge, position);
        } else if(view == rejectButton) {
            getCallback().onChallengeDeclined(challenge, position);
        } else {
            getCallback().onStatusChanged(challenge.getStatus(), challenge.getMatchId(), challenge.getCategoryId()
            , challenge.getSubCategoryId(), challenge.getOpponentProfile());
        }
    }

    /**
     * On Lollipop and later, the existing spinner drawable is tinted with colorPrimaryDark using
     * SRC_ATOP; older versions get the rotating drawable resource instead.
     */
    private void setUpViews() {
        acceptButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
        arrowButton.setOnClickListener(this);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark)
                    , PorterDuff.Mode.SRC_ATOP);
        } else {
            progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rotating_pb_bg));
        }

        // The selector background set here is replaced if setRootColor is called later.
        if(selectable) {
            rootLayout.setBackgroundResource(R.drawable.challenge_menu_item_bg_selector);
        }
    }

    public ChallengeMenuCallback getCallback() {
        return callback;
    }

    public void setCallback(ChallengeMenuCallback callback) {
        this.callback = callback;
    }

    /**
     * A null challenge is logged and ignored, leaving the previously bound data on screen.
     * Otherwise each call builds a fresh binder, so the texts set below come from the new
     * challenge.
     */
    public void bind(Challenge challenge, boolean isIncoming) {
        if (challenge == null) {
            log.warning("Check the data, challenge: " + challenge);
            return;
        }
        this.challenge = challenge;
        model = new ChallengeMenuDataBinder(challenge, isIncoming);

        usernameText.setText(model.getUserName());
        userImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        userImageView.setOval(true);

        // The spinner is hidden once the avatar loads or fails. With no URL it is hidden at once
        // and a placeholder drawable is loaded.
        if(!TextUtils.isEmpty(model.getAvatarUrl())) {
            ImageLoader.loadImageWithListener(getContext(), model.getAvatarUrl(), userImageView, new ImageLoadCallback() {
                @Override
                public void onSuccess() {
                    progressBar.setVisibility(GONE);
                }

                @Override
                public void onError(Exception e) {
                    progressBar.setVisibility(GONE);
                }
            });
        } else {
            progressBar.setVisibility(GONE);
            ImageLoader.loadResourceImage(getContext(), R.drawable.profile_placeholder, userImageView);
        }

        // Incoming rows show accept and reject buttons and the expiry label, but on non-tablet
        // devices the date text is hidden.
        if(isIncoming) {
            buttonsLayout.setVisibility(VISIBLE);
            arrowButton.setVisibility(GONE);

            dateText.setText(model.getExpiryText());
            infoText.setText(model.getInfoText());
            if(!DeviceUtils.isTablet(getContext())) {
                dateText.setVisibility(GONE);
            }
        } else {
            // Outgoing rows show the arrow only when the binder reports a result. The date text is
            // set visible again because an earlier incoming bind on a phone may have hidden it.
            buttonsLayout.setVisibility(GONE);
            arrowButton.setVisibility(model.hasResult() ? VISIBLE : GONE);

            dateText.setText(model.getUpdatedText());
            infoText.setText(model.getStatusSpannable());
            dateText.setVisibility(VISIBLE);
        }

    }

    /**
     * Alternates backgrounds by parity: even positions get the light grey drawable, and odd ones,
     * including negative odd ones, get the dark grey.
     */
    public void setRootColor(int position) {
        if(position % 2 == 0) {
            rootLayout.setBackgroundResource(R.drawable.challenge_menu_item_grey_light_bg);
        } else {
            rootLayout.setBackgroundResource(R.drawable.challenge_menu_item_grey_dark_bg);
        }
    }
}
