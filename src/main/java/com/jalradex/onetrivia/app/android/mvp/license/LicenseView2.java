/*
 * View contract for the license screen: it receives the attribution text with its movement method,
 * or nulls, plus a loading flag.
 */
package com.jalradex.onetrivia.app.android.mvp.license;

import android.text.SpannableString;
import android.text.method.MovementMethod;

import com.jalradex.onetrivia.app.android.mvp.base.BaseView;

public interface LicenseView2   extends BaseView {
    public void setLicenseText(SpannableString text, MovementMethod movementMethod) ;
    public void setLoading(boolean loading );
}
