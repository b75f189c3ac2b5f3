/*
 * Dialog fragment with no title and the transparent dialog style, applied in onCreate through the
 * overridable applyStyle. show adds it in a transaction committed with state loss allowed, and
 * close dismisses it the same way, so neither throws once state has been saved.
 */
package com.jalradex.onetrivia.app.android.ui.views.dialogs;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;

public class TransparentDialogFragment extends PermissionBaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStyle();
    }

    protected void applyStyle() {
        setStyle(STYLE_NO_TITLE, R.style.App_Theme_DialogTransparentStyle);
    }

    public void close() {
        dismissAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction()
                .add(this, tag)
                .commitAllowingStateLoss();
    }
}
