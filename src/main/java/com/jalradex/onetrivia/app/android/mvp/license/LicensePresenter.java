/*
 * Builds a license attribution text from category attributes and hands it to the view as a
 * spannable string with tappable links. The text has up to three lines: the quoted title, a
 * localized prefix followed by the author name, and a localized label when any licenses exist. The
 * title links to the source URL and the author name links to the author URL. Tapping a span with
 * an empty URL calls hideLicense instead. setAttributes must run before showLicense, which
 * otherwise only logs an error.
 */
package com.jalradex.onetrivia.app.android.mvp.license;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.mvp.base.BasePresenter;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.AttributeLicense;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.Attributes;
import com.jalradex.onetrivia.app.android.utils.helpers.BrowserHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.List;

public class LicensePresenter extends BasePresenter {


    LicenseView2 view3 ;
    private Attributes attributes;
    private Activity activity;

    private Logger logger4 = Logger.getLogger(LicensePresenter.class) ;

    public LicensePresenter(Activity activity, LicenseView2 view2) {
        super(activity, view2);
        this.view3 = view2 ;
        this.activity = activity ;
    }

    public void setAttributes( Attributes attributes ){
      this.attributes = attributes;
    }


    public void showLicense( ) {
        if (attributes != null) {
            logger4.debug("showLicense attributes: " + attributes);

            view3.setLoading( true );

            final StringBuilder license = new StringBuilder();

            String title = attributes.getTitle();
            // Holds the quoted title line so the author span can be offset past it. It stays empty
            // when there is no title.
            String rows = "";
            if (title != null && !title.isEmpty()) {
                license.append("\"").append(title).append("\"").append("\n");
                rows = license.toString();
            }

            String licenceBy = getContext().getResources().getString(R.string.license_by)+" ";

            String name = attributes.getAuthorName();
            if (name != null && !name.isEmpty()) {
                license.append(licenceBy).append(name).append("\n");
            }

            List<AttributeLicense> licenses = attributes.getLicenses();
            if (licenses != null && licenses.size() > 0) {
                license.append(getContext().getResources().getString(R.string.licensed_under));
            }

            SpannableString text = new SpannableString(license.toString());

            if (title != null && !title.isEmpty()) {
                // Skips the opening quote. For title Cat the text starts with a quote, Cat, a
                // quote and a newline, so the span covers indices 1 to 4.
                int start = 1;
                int end = title.length() + 1;
                text.setSpan(new UrlSpan(attributes.getSource()), start, end, 0);
            }

            if (name != null && !name.isEmpty()) {
                int start = licenceBy.length();
                int end = start + name.length();
                // With a title line, the name starts after that line and the prefix. With a
                // 6-character title line and a 3-character prefix, the name Ann spans 9 to 12.
                if (title != null && !title.isEmpty()) {
                    start = rows.length() + licenceBy.length();
                    end = start + name.length();
                }
                text.setSpan(new UrlSpan(attributes.getAuthorURL()), start, end, 0);
            }

            // When nothing was appended, the view gets null text and no movement method. Otherwise
            // the link movement method is passed along so the spans receive taps.
            if ((title == null || title.isEmpty()) && (name == null || name.isEmpty()) && (licenses == null || licenses.isEmpty())) {
                view3.setLicenseText(null, null);
            } else {
                view3.setLicenseText(text, LinkMovementMethod.getInstance());

            }
        }else{
            logger4.error("Error in setup license. Attributes is null.");
        }
    }

    public void hideLicense(  ) {
        view3.setLoading(false);
    }

    private class UrlSpan extends ClickableSpan {
        private String url;

        public UrlSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            if (url != null && !url.isEmpty() ) {
                BrowserHelper.openUrl(activity, url);
            } else {
                hideLicense();
            }
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            textPaint.setUnderlineText(false);
            textPaint.setColor(getContext().getResources().getColor(R.color.colorPrimary));
        }
    }

}
