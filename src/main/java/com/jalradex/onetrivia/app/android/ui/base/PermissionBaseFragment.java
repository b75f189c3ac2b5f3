/*
 * Adds handling of the accounts permission to the bus-aware dialog fragment, along with helpers
 * for reading arguments and dismissing dialogs. Two listeners handle the GET_ACCOUNTS result in
 * the same way on denial: they bump the tracked denial count and ask the host activity to show a
 * rationale. On grant they differ: one launches sign-in, the other opens the corporate email
 * input. The host activity must be a BaseLogicActivity, because several methods cast to it and
 * call it without a null check.
 */
package com.jalradex.onetrivia.app.android.ui.base;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity;
import com.jalradex.onetrivia.app.android.ui.views.AccountPermissionAware;
import com.jalradex.onetrivia.app.android.ui.views.dialogs.CancelableProgressDialog;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.PermissionTracker;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.dialogs.DialogHelper;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class PermissionBaseFragment extends BusDialogFragment {

    /**
     * Protected, unlike the superclass's private logger, so the anonymous listeners and subclasses
     * log under the runtime class.
     */
    protected Logger logger = Logger.getLogger(this.getClass());
    /**
     * Stays null until onCreate builds it against the host activity.
     */
    protected Dialog loadingDialog;
    private ProgressDialog progressDialog;

    protected
    @NonNull
    PermissionListener permissionListener = new PermissionListener() {

        final String permission = Manifest.permission.GET_ACCOUNTS;

        @Override
        public void onPermissionGranted(PermissionGrantedResponse response) {

            logger.info("onPermissionGranted: {" + response.getPermissionName() + "}");

            PermissionTracker.getInstance().resetPermissionDenials(permission);

            // The loading overlay is shown only when the concrete fragment also implements
            // AccountPermissionAware.
            boolean setupProgressBar = PermissionBaseFragment.this instanceof AccountPermissionAware;

            setProgressBarEnabled2(setupProgressBar);
        }

        @Override
        public void onPermissionDenied(PermissionDeniedResponse response) {

            logger.info("onPermissionDenied: {" + response.getPermissionName() + "}");

            // A denial increments the tracked count, and a later grant resets it to start fresh.
            PermissionTracker.getInstance().incrementPermissionDenials(permission);

            // The fragment may already be detached when the result arrives, so the rationale is
            // skipped rather than dereferencing a null activity.
            if (getLogicActivity() != null) {
                getLogicActivity().showPermissionRationale(this,
                    permission,
                    getResources().getString(R.string.permission_accounts_title),
                    getResources().getString(R.string.permission_accounts_description));
            }
        }

        @Override
        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {

            // Continues at once with no in-app explanation, so the system prompt appears directly
            // and any rationale comes only after a denial.
            token.continuePermissionRequest();
        }
    };

    /**
     * Same grant and deny bookkeeping as the listener above, but a grant opens the corporate email
     * input screen instead of starting sign-in.
     */
    protected
    @NonNull
    PermissionListener accountsPermissionListener = new PermissionListener() {

        final String permission = Manifest.permission.GET_ACCOUNTS;

        @Override
        public void onPermissionGranted(PermissionGrantedResponse response) {

            logger.info("onPermissionGranted: {" + response.getPermissionName() + "}");

            PermissionTracker.getInstance().resetPermissionDenials(permission);

            IntentLauncher.startCorporateInputEmail(getActivity(), true);
        }

        @Override
        public void onPermissionDenied(PermissionDeniedResponse response) {

            logger.info("onPermissionDenied: {" + response.getPermissionName() + "}");

            PermissionTracker.getInstance().incrementPermissionDenials(permission);

            if (getLogicActivity() != null) {
                getLogicActivity().showPermissionRationale(this,
                    permission,
                    getResources().getString(R.string.permission_accounts_title),
                    getResources().getString(R.string.permission_accounts_description));
            }
        }

        @Override
        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {

            token.continuePermissionRequest();
        }
    };

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The host activity is already attached here, so the dialog gets a live context; a
        // non-BaseLogicActivity host fails this cast.
        loadingDialog = new CancelableProgressDialog(getLogicActivity());
    }

    @Override
    public void onResume() {

        super.onResume();
        // Not null-checked, so it relies on onResume running only while attached to a
        // BaseLogicActivity.
        getLogicActivity().getFragmentCallbacks().onFragmentResumed();
        LocaleHelper.applySavedLocale();

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    public BaseLogicActivity getLogicActivity() {

        return (BaseLogicActivity) getActivity();
    }

    public int getLogicActivityStatus() {

        return getLogicActivity().getDefaultContentId();
    }

    protected void dismissDialog(Dialog dialog) {

        DialogHelper.dismissSafely(dialog);
    }

    protected int getIntArgument(final String argName) {

        final Bundle args = getArguments();
        // With no arguments the result is -1, but a bundle that lacks the key yields 0 from
        // Bundle.getInt, so the two cases differ.
        return args != null ? args.getInt(argName) : -1;
    }

    public void dismissProgressDialog() {

        dismissDialog(progressDialog);
    }

    protected String getStringArgument(final String argName) {

        final Bundle args = getArguments();
        // With no arguments the result is an empty string, while a bundle that lacks the key
        // yields null.
        return args != null ? args.getString(argName) : "";
    }

    protected boolean getBooleanArgument(final String argName) {

        final Bundle args = getArguments();
        return args != null ? args.getBoolean(argName) : false;
    }

    /**
     * If no sign-in intent is available, nothing happens at all, so enabled only decides whether
     * the overlay follows a launched sign-in.
     */
    private void setProgressBarEnabled2(boolean enabled) {

        Intent signInIntent = IntentLauncher.getGoogleSignInIntent();
        if (signInIntent != null) {

            // 9001 is the request code of the sign-in result
            startActivityForResult(signInIntent, 9001);

            if (enabled) {
                getLogicActivity().showLoadingOverlay();
            }
        }
    }
}
