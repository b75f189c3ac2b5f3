/*
 * Shows a titled page in a web view, taking its content either from local HTML loaded on a
 * background thread or from a terms request to the network API. onCreate reads the title, URL and
 * flags from the intent extras, builds the toolbar, configures the web view and hides it behind a
 * progress bar. Whichever load path runs, it ends in applyTransitionAnimation, which swaps the bar
 * for the page. Links with a mailto scheme become an email send intent instead of being followed.
 */
package com.jalradex.onetrivia.app.android.ui.sections.terms;

import android.content.Intent;
import android.net.MailTo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.responses.terms.TermsResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.terms.TermsRequest;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity;
import com.jalradex.onetrivia.app.android.ui.views.GQProgressBar;
import com.jalradex.onetrivia.app.android.ui.views.toolbars.ShareToolbar;
import com.jalradex.onetrivia.app.android.utils.helpers.share.ShareHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.share.ShareIntentFactory;
import com.jalradex.onetrivia.app.android.utils.helpers.resources.AboutTextHelper;

public class BaseWebViewActivity extends BaseLogicActivity {

    @Bind(R.id.web_view)
    WebView webView;

    /**
     * These default to empty strings so the toolbar and loaders get non-null values when the
     * intent has no extras bundle at all.
     */
    private String title = "";
    private String url = "";

    private boolean isLocalPath = false;
    private boolean hasShareButton;
    private GQProgressBar progressBar;

    /**
     * Called by the toolbar's share button; it shares a fixed message, a fixed address and an
     * image prepared by ShareHelper.
     */
    private ShareToolbar.ShareListener shareListener = new ShareToolbar.ShareListener() {
        @Override
        public void onShare() {
            startActivity(ShareIntentFactory.createShareIntent(BaseWebViewActivity.this,
                    getString(R.string.share_about_message),
                    "http://quizgame.example/",
                    ShareHelper.prepareShareImage(BaseWebViewActivity.this)));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        ButterKnife.bind(this);

        // The extras must be read before setupToolbar, which uses both the title and
        // hasShareButton. With a null bundle the title stays empty and the share button stays off.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            title = extra.getString("EXTRA_WEBVIEW_TITLE");
            url = extra.getString("EXTRA_WEBVIEW_URL");
            isLocalPath = extra.getBoolean("IS_LOCAL_PATH");
            hasShareButton = extra.getBoolean("EXTRA_HAS_SHARE_BUTTON");
        }

        setupToolbar(title);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                logger.debug("shouldOverrideUrlLoading: " + url);
                boolean result;
                // A mailto link is parsed and its recipient handed to sendEmail. Returning true
                // tells the web view not to load the link itself, while other URLs get the default
                // handling.
                if (url.startsWith("mailto:")) {
                    MailTo mailTo = MailTo.parse(url);
                    sendEmail(mailTo.getTo());
                    result = true;
                } else {
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorOneTriviaGrayDark));

        progressBar = (GQProgressBar) findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);

        // The page stays hidden until loading finishes with either success or error, so the
        // progress bar covers the wait.
        webView.setVisibility(View.GONE);
        if (isLocalPath) {
            new LocalPageTask().execute();
        } else {
            loadTermsPage();
        }
    }

    /**
     * Sends to the single recipient with the message/rfc822 type, which targets apps that handle
     * email messages.
     */
    public void sendEmail(String emailTo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailTo});
        intent.setType("message/rfc822");
        startActivity(intent);
    }

    /**
     * Builds a share toolbar and hides its share controls when the caller did not ask for them or
     * when Api.isSpecialFlavor() returns true. It then places the share toolbar inside the
     * layout's toolbar before passing that toolbar to the base class setup.
     */
    protected void setupToolbar(String aboutTitle) {
        ShareToolbar shareToolbar = new ShareToolbar(this);
        shareToolbar.setListener(shareListener);
        shareToolbar.setTitle(aboutTitle);
        if (!hasShareButton || Api.isSpecialFlavor()) {
            shareToolbar.hideShareViews();
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.addView(shareToolbar);
        setupToolbar(toolbar, true);
    }

    @Override
    public void onBackPressed() {
        // Finishes with a slide-out animation in place of the default back transition.
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_left_to_right_out);
    }

    /**
     * Asks the API for the page at url. On success with a body, the returned HTML is loaded with
     * url as its base, so relative links resolve against it. A failure is only logged, but both
     * paths still reveal the web view so the progress bar does not stay up.
     */
    private void loadTermsPage() {
        new TermsRequest(url, new Callback<TermsResponse>() {

            @Override
            public void onSuccess(@NonNull TermsResponse response) {
                if (response.getSuccess() && response.getResponse() != null) {
                    Log.d(BaseWebViewActivity.class.getName(), "Try to load web page data for url: " + url);
                    webView.loadDataWithBaseURL(url, response.getResponse().getContent(), "text/html;", "UTF-8", "");
                } else {
                    Log.d(BaseWebViewActivity.class.getName(), "Error while loading web page data for url: " + url);
                }
                applyTransitionAnimation();
            }

            @Override
            public void onError(IError error) {
                Log.d(BaseWebViewActivity.class.getName(), "Error " + error + " while loading web page data for url: " + url);
                applyTransitionAnimation();
            }
        }).execute();
    }

    private void applyTransitionAnimation() {
        progressBar.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs AboutTextHelper.loadHtml in the background and shows the result in onPostExecute, which
     * runs on the UI thread where the web view may be touched.
     */
    private class LocalPageTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            return loadLocalContent(params);
        }

        @Override
        protected void onPostExecute(String html) {
            displayContent(html);
        }

        protected String loadLocalContent(Void... params) {
            return AboutTextHelper.loadHtml(url, BaseWebViewActivity.this);
        }

        protected void displayContent(String html) {
            super.onPostExecute(html);
            // No base URL is given, so relative links in the local HTML have no origin to resolve
            // against.
            webView.loadDataWithBaseURL(null, html, "text/html;", "UTF-8", "");
            applyTransitionAnimation();
        }
    }
}
