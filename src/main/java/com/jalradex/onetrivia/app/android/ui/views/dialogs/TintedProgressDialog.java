/*
 * Shows a title-less spinner dialog whose content background can be set through
 * setProgressBackgroundColor, with the same spinner tinting as CancelableProgressDialog. The color
 * lives in one field that is written into the saved state bundle and read back in onCreate while
 * it is still unset. setProgressBackgroundColor must be called before the dialog is created to
 * take effect.
 */
package com.jalradex.onetrivia.app.android.ui.views.dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.jalradex.onetrivia.app.android.R;

public class TintedProgressDialog extends ProgressDialog {
    private int backgroundColor;

    public TintedProgressDialog(Context context) {
        super(context, R.style.W2W_Theme_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before content is set, so it comes before super.onCreate
        // and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        View root = View.inflate(getContext(), R.layout.dialog_progress, null);
        ProgressBar progressBar = (ProgressBar) root.findViewById(R.id.progress);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (progressBar != null) {
                //noinspection deprecation
                progressBar.getIndeterminateDrawable().setColorFilter(
                        ContextCompat.getColor(getContext(), R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rotating_pb_bg));
        }
        // Zero means unset: after recreation the field is 0, so the saved value is restored, and a
        // color that is still 0 falls back to transparent.
        if (this.backgroundColor == 0 && savedInstanceState != null) {
            this.backgroundColor = savedInstanceState.getInt("ProgressBackgroundColor", 0);
        }
        root.setBackgroundColor(this.backgroundColor == 0 ?
                getContext().getResources().getColor(android.R.color.transparent) : this.backgroundColor);
        setContentView(root);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle bundle = super.onSaveInstanceState();
        bundle.putInt("ProgressBackgroundColor", this.backgroundColor);
        return bundle;
    }

    public void setProgressBackgroundColor(int color) {
        this.backgroundColor = color;
    }
}
