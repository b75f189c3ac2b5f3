/*
 * Parses HTML strings into Spanned text, choosing the Html.fromHtml overload that suits the
 * running API level.
 */
package com.jalradex.onetrivia.app.android.utils.helpers;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class HtmlUtils {

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY keeps the behavior of the older single-argument call on API 24
            // and later.
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    public static Spanned strikeThrough(String text){
        // text is inserted unescaped, so any tags inside it are parsed as well.
        return fromHtml("<s>" + text + "</s>");
    }
}
