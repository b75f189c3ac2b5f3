/*
 * Callback that receives the URL of a link tapped in the license text.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new.license;

public interface LicenseLinkCallback {
    void onLinkClick(String url);
}
