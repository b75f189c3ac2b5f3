/*
 * Shows a blocking spinner dialog in the app dialog theme, with the dialog_progress layout as its
 * content. onCreate inflates that layout and tints the indeterminate drawable with
 * colorPrimaryDark on Lollipop and later, or swaps in a rotating drawable before that. It then
 * makes the dialog non-cancelable by back press or outside touch.
 */
package com.jalradex.onetrivia.app.android.ui.views.dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.jalradex.onetrivia.app.android.R;

public class CancelableProgressDialog extends ProgressDialog {
    public CancelableProgressDialog(Context context) {
        super(context, R.style.App_Theme_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = View.inflate(getContext(), R.layout.dialog_progress, null);
        ProgressBar progressBar = (ProgressBar) root.findViewById(R.id.progress);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //noinspection deprecation
            progressBar.getIndeterminateDrawable().setColorFilter(
                    ContextCompat.getColor(getContext(), R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
        } else {
            progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rotating_pb_bg));
        }
        setContentView(root);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // FLAG_NOT_FOCUSABLE keeps this window from taking input focus, so key input goes to the
        // window behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
