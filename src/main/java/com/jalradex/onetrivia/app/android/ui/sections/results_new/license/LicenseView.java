/*
 * Overlay that shows attribution for an item: a text block with a clickable title and a clickable
 * author, plus a horizontal list of licenses. setLicenseData stores the Attributes, rebuilds the
 * spannable text and hands the licenses to a LicenseAdapter. A tapped link goes to the caller's
 * LicenseLinkCallback if one is set, and otherwise to openUrl, which passes the URL to
 * IntentLauncher. By default a tap elsewhere on the view hides it. show and hide fade the alpha
 * and switch visibility.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new.license;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.AttributeLicense;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.Attributes;
import com.jalradex.onetrivia.app.android.ui.adapters.LicenseAdapter;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.List;

public class LicenseView extends RelativeLayout {
    @Bind(R.id.license_textview)
    GroupQuizzTextView textView;
    @Bind(R.id.license_listview)
    RecyclerView recyclerView;

    private Logger logger = Logger.getLogger(getClass());
    private LicenseAdapter adapter;
    private Attributes attributes;
    /**
     * Optional handler set through setLicenseLinkClickListener; while it is null, spans fall back
     * to defaultLinkCallback.
     */
    private LicenseLinkCallback linkCallback;
    private OnClickListener closeListener;
    /**
     * Set to openUrl in every constructor, so a span click always has a handler.
     */
    private LicenseLinkCallback defaultLinkCallback;

    /**
     * Fade durations in milliseconds; hiding takes half as long as showing.
     */
    private final int hideDuration = 150;
    private final int showDuration = 300;

    public LicenseView(Context context) {
        super(context);
        // Inflates license_view into this layout and binds textView and recyclerView; the next
        // lines use both, so binding must come first.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.license_view, this));
        // Stops a tapped link span from being drawn with a highlight background.
        textView.setHighlightColor(Color.TRANSPARENT);
        adapter = new LicenseAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        defaultLinkCallback = this::openUrl;
        closeListener = this::onCloseClick;
        // Until a caller calls setOnLicenseClickListener, a tap on the view itself hides it.
        attachCloseListener();
    }

    public LicenseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.license_view, this));
        textView.setHighlightColor(Color.TRANSPARENT);
        adapter = new LicenseAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        defaultLinkCallback = this::openUrl;
        closeListener = this::onCloseClick;
        attachCloseListener();
    }

    public LicenseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.license_view, this));
        textView.setHighlightColor(Color.TRANSPARENT);
        adapter = new LicenseAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        defaultLinkCallback = this::openUrl;
        closeListener = this::onCloseClick;
        attachCloseListener();
    }

    private void attachCloseListener() {
        // A view holds only one click listener, so a later setOnLicenseClickListener call replaces
        // this hide-on-tap behaviour.
        setOnLicenseClickListener(closeListener);
    }

    /**
     * Builds up to three lines (quoted title, "by" plus author, then the licensed_under text) and
     * puts link spans over the title and the author, each positioned by character offsets into the
     * same builder.
     */
    private void updateLicenseText() {
        StringBuilder builder = new StringBuilder();
        String title = attributes.getTitle();
        String titlePref = "";
        // titlePref keeps the quoted title line so the author span can be shifted past it later.
        if (title != null && !title.isEmpty()) {
            builder.append("\"").append(title).append("\"").append("\n");
            titlePref = builder.toString();
        }
        String by = getContext().getResources().getString(R.string.license_by) + " ";
        String authorName = attributes.getAuthorName();
        if (authorName != null && !authorName.isEmpty()) {
            builder.append(by).append(authorName).append("\n");
        }
        List<AttributeLicense> licenses = attributes.getLicenses();
        // The licensed_under text has no span; the licenses themselves appear in the recycler
        // list.
        if (licenses != null && licenses.size() > 0) {
            builder.append(getContext().getResources().getString(R.string.licensed_under));
        }

        SpannableString spannable = new SpannableString(builder.toString());
        if (title != null && !title.isEmpty()) {
            // The span starts at 1 to skip the opening quote, so it covers exactly the title, and
            // it links to the source URL.
            spannable.setSpan(new LicenseLinkSpan(attributes.getSource()), 1, 1 + title.length(), 0);
        }
        if (authorName != null && !authorName.isEmpty()) {
            // Example: title "Sun" gives titlePref "\"Sun\"\n" of length 6; if by has length 3,
            // the author span starts at 9 and ends at 9 plus the author name's length.
            int spanStart = by.length();
            int spanEnd = spanStart + authorName.length();
            if (title != null && !title.isEmpty()) {
                spanStart += titlePref.length();
                spanEnd += titlePref.length();
            }
            spannable.setSpan(new LicenseLinkSpan(attributes.getAuthorURL()), spanStart, spanEnd, 0);
        }

        // The spannable is used only if at least one part exists; otherwise the no_license_info
        // text is shown instead.
        if ((title != null && !title.isEmpty()) || (authorName != null && !authorName.isEmpty()) || (licenses != null && !licenses.isEmpty())) {
            textView.setText(spannable);
            // ClickableSpan clicks are delivered only when the TextView has LinkMovementMethod.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            textView.setText(getResources().getString(R.string.no_license_info));
        }
    }

    public void show() {
        // Does nothing while the view is already visible, so repeated calls do not restart the
        // fade.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
            // Draws the overlay above its siblings, and starts at alpha 0 so the 300 ms fade
            // begins from fully transparent.
            bringToFront();
            setAlpha(0f);

            animate().alpha(1.0f)
                    .setDuration(showDuration);
        }
    }

    public void hide() {
        animate().alpha(0f)
                .setDuration(hideDuration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // ViewPropertyAnimator keeps this listener for later animations, including
                        // the fade-in from show; because that fade ends at alpha 1, this check
                        // keeps the view from being set to GONE afterwards.
                        if (getAlpha() < 1f) {
                            setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        if (getAlpha() < 1f) {
                            setVisibility(GONE);
                        }
                    }
                });
    }

    /**
     * The attributes must be assigned before updateLicenseText runs, because it reads the field;
     * the adapter is then refreshed with the same licenses list.
     */
    public void setLicenseData(Attributes newAttributes) {
        logger.info("setLicenseData(): " + newAttributes);
        attributes = newAttributes;
        updateLicenseText();
        adapter.setLicenses(attributes.getLicenses());
        adapter.notifyDataSetChanged();
    }

    public void setLicenseLinkClickListener(LicenseLinkCallback callback) {
        linkCallback = callback;
    }

    public void setOnLicenseClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }


    private void openUrl(String url) {
        // A null or empty URL, for example from a missing author URL, is logged and not opened.
        if(url != null && !url.isEmpty()) {
            IntentLauncher.openUrl(getContext(), url);
        }else {
            logger.error("onLicenseLinkClick() url is empty or null");
        }
    }

    private void onCloseClick(View view) {
        hide();
    }

    /**
     * Link span that carries the URL for one part of the text and draws it in the primary colour
     * without an underline.
     */
    private class LicenseLinkSpan extends ClickableSpan {
        private String url;

        public LicenseLinkSpan(String newUrl) {
            super();
            url = newUrl;
        }

        @Override
        public void onClick(View widget) {
            // Prefers the caller's callback and falls back to opening the URL directly.
            if (linkCallback != null) {
                linkCallback.onLinkClick(url);
            } else {
                defaultLinkCallback.onLinkClick(url);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(getContext().getResources().getColor(R.color.colorPrimary));
        }
    }
}
