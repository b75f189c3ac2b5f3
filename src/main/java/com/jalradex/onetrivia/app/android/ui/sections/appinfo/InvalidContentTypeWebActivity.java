/*
 * Renders an HTML string passed in the intent in a WebView with JavaScript turned off. A retry
 * button starts the splash activity and finishes this one. The string is read in onCreate, loaded
 * on every onStart, and the web view's history is cleared in onStop.
 */
package com.jalradex.onetrivia.app.android.ui.sections.appinfo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzButton;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;

public class InvalidContentTypeWebActivity extends BaseLogicActivity {
  @Bind(R.id.web_view) WebView webView;
  @Bind(R.id.retry_button) GroupQuizzButton buttonRetry;

  private String invalidContent;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_invalid_response_content_web_page);
    ButterKnife.bind(this);

    // May be null when the extra is absent; onStart checks for that and logs an error instead of
    // loading.
    invalidContent = getIntent().getStringExtra("EXTRA_INVALID_CONTENT_TYPE_RESPONSE");

    buttonRetry.setOnClickListener(WebActivityClickListener.create(this));
  }

  void onRetryClick(View view) {
    IntentLauncher.startSplashActivity(this);
    finish();
  }

  @Override protected void onStart() {
    super.onStart();

    if (invalidContent != null) {
      // The client only logs page and resource events and otherwise keeps the default
      // WebViewClient behaviour.
      webView.setWebViewClient(new WebViewClient() {
        @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
          super.onPageStarted(view, url, favicon);
          logger.debug("onPageStarted: " + url);
        }

        @Override public void onPageFinished(WebView view, String url) {
          super.onPageFinished(view, url);
          logger.debug("onPageFinished: " + url);
        }

        @Override public void onLoadResource(WebView view, String url) {
          super.onLoadResource(view, url);
          logger.debug("onLoadResource: " + url);
        }
      });
      webView.getSettings().setJavaScriptEnabled(false);
      webView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorGrayTransparent80));
      // This runs on each onStart, so returning to the screen reloads the same content.
      webView.loadData(invalidContent, "text/html", "UTF-8");
    } else {
      logger.error("Invalid content == null");
    }
  }

  @Override protected void onStop() {
    super.onStop();

    logger.debug("webView.clearHistory()");
    webView.clearHistory();
    // After clearHistory, any entries that canGoBack still reports are popped one at a time.
    while (webView.canGoBack()) {
      logger.debug("goBack()");
      webView.goBack();
    }
  }
}
