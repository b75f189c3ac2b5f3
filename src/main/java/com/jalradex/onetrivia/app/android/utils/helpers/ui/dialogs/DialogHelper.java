/*
 * Static helpers that build and show the app's dialogs: two-button and one-button platform alerts,
 * a custom info dialog, a sign-up option list, a loading dialog, and fragment dialogs for
 * challenges, profile editing and achievements. Click and show handling for several of these goes
 * through small listener classes in this package. Those listeners call back into the
 * package-private methods here, which do the actual work. The alert helpers color the negative and
 * positive buttons with colorPrimary once the dialog is shown. Fragment dialogs get their input
 * through argument bundles under string keys.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushModel;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.network.api.models.responses.achievements.UserAchievementModel;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseScreenActivity;
import com.jalradex.onetrivia.app.android.ui.adapters.AuthTypeAdapter;
import com.jalradex.onetrivia.app.android.ui.listeners.CancelListener;
import com.jalradex.onetrivia.app.android.ui.listeners.ViewLifecycleListener;
import com.jalradex.onetrivia.app.android.ui.sections.achievements.AchievementDetailsDialog;
import com.jalradex.onetrivia.app.android.ui.sections.game.challenge.request.ChallengeRequestDialog;
import com.jalradex.onetrivia.app.android.ui.sections.game.dialogs.MatchCloseDialog;
import com.jalradex.onetrivia.app.android.ui.sections.profile.EditProfileDialog;
import com.jalradex.onetrivia.app.android.ui.views.dialogs.TintedProgressDialog;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogHelper {
    private static Logger logger = Logger.getLogger(DialogHelper.class);

    public static void showSimpleAlert(Context context, String message, int positiveMessage, int negativeMessage, DialogInterface.OnClickListener onClickListener) {
        // A null title leaves the alert with no title.
        showAlert(context, null, message, positiveMessage,negativeMessage, onClickListener);
    }

    public static void showAlert(Context context, String theme, String message,
                                 int positiveText, int negativeText, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = createBuilder(context);
        // One listener handles both buttons and tells them apart by which, either
        // DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
        builder.setMessage(message).setTitle(theme)
                .setNegativeButton(negativeText, onClickListener)
                .setPositiveButton(positiveText, onClickListener);
        showColoredButtonDialog(builder, context);
    }


    public static void showBlockingAlert(Context context, String theme, String message,
                                         int positiveText, int negativeText, DialogInterface.OnClickListener onClickListener) {

        AlertDialog.Builder builder = createBuilder(context);
        builder.setMessage(message).setTitle(theme)
                .setNegativeButton(negativeText, onClickListener)
                .setPositiveButton(positiveText, onClickListener);
        // Unlike showAlert, the back key and taps outside the dialog do not close this one, so the
        // user has to press a button.
        showNonCancelableDialog(builder, context);
    }

    public static AlertDialog createAlertDialog(Context context, String theme, String message,
                                                int positiveText, int negativeText, DialogInterface.OnClickListener onClickListener) {

        AlertDialog.Builder builder = createBuilder(context);
        builder.setMessage(message).setTitle(theme)
                .setNegativeButton(negativeText, onClickListener)
                .setPositiveButton(positiveText, onClickListener);
        // This is set before create, so the returned dialog is not cancelable. The dialog is not
        // shown; the caller shows it.
        builder.setCancelable(false);
        return builder.create();
    }

    public static void showInfoAlert(Context context, int message, int positiveText) {
        AlertDialog.Builder builder = createBuilder(context);
        // Only a positive button is added, and pressing it just dismisses the dialog.
        builder.setMessage(message).setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        showColoredButtonDialog(builder, context);
    }

    /**
     * Builds a custom untitled dialog from the no_questions_dialog layout, showing the given
     * message and an OK button that closes it.
     */
    private static void showNoQuestionsDialog(BaseScreenActivity activity, String message) {
        // Create custom dialog object
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // find layout

        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The throwaway parent lets inflate build layout params for the root view without
        // attaching it. Those params are then passed to setContentView; with no parent,
        // getLayoutParams would be null.
        RelativeLayout parentLayout = new RelativeLayout(activity);
        View dialogView = layoutInflater.inflate(R.layout.no_questions_dialog, parentLayout, false);

        TextView dialogMessage = (TextView) dialogView.findViewById(R.id.txtDiaMsg);
        dialogMessage.setText(message);

        dialog.setContentView(dialogView, dialogView.getLayoutParams());

        // The transparent window background replaces the default dialog frame, so only the
        // inflated layout's own look shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // The button is looked up on the dialog, which works only after setContentView has added
        // the inflated view.
        Button dialogButton = (Button) dialog.findViewById(R.id.btnOk);
        // if the OK button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dialog
                dialog.dismiss();
            }
        });

        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so on older versions this dialog
        // is not shown at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            // Showing a dialog for a finishing or destroyed activity fails with a window token
            // error, so the dialog is skipped in that case.
            if (!(activity.isFinishing() || activity.isDestroyed()))
                dialog.show();
        }
    }

    /**
     * Uses the support-library AlertDialog. The option list order is Facebook, Google, email, and
     * a tap is matched back to its option by text in onSignUpOptionSelected.
     */
    public static void showSignUpOptions(final Context context, final ViewLifecycleListener signUpListener) {
        final android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(context);
        alertBuilder.setTitle(R.string.sign_up);
        List<String> options = Arrays.asList(context.getString(R.string.sign_up_option_fb), context.getString(R.string.sign_up_option_google), context.getString(R.string.sign_up_option_email));
        AuthTypeAdapter option2 = new AuthTypeAdapter(context, options);
        alertBuilder.setNegativeButton(R.string.notification_reminder_btn_cancel, DismissClickListener.getInstance());
        // With setAdapter, a tap on a list item calls the listener with the item's index as which
        // and closes the dialog.
        alertBuilder.setAdapter(option2, SignUpOptionClickListener.create(option2, context, signUpListener)).show();
    }

    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Maps the option label at index which to a callback: Facebook calls onShow, Google calls
     * onHide and email calls onClear. Options are compared by their localized text, so the three
     * labels must differ. A label that matches none of them does nothing.
     */
    static void onSignUpOptionSelected(ArrayAdapter option, Context context, ViewLifecycleListener signUpListener, DialogInterface dialog, int which) {
        final String selectedOption = (String) option.getItem(which);
        if (selectedOption.equals(context.getString(R.string.sign_up_option_fb))) {
            signUpListener.onShow();
        } else if (selectedOption.equals(context.getString(R.string.sign_up_option_google))) {
            signUpListener.onHide();
        } else if (selectedOption.equals(context.getString(R.string.sign_up_option_email))) {
            signUpListener.onClear();
        }
    }

    public static void showInfoDialog(BaseScreenActivity activity, int message) {
        // Turns the string resource into text and passes it on to the same custom dialog as the
        // String overload.
        showNoQuestionsDialog(activity, activity.getResources().getString(message));
    }

    public static void showInfoDialog(BaseScreenActivity activity, String message) {
        showNoQuestionsDialog(activity, message);
    }

    /**
     * Creates and shows the dialog, coloring both buttons with colorPrimary once it is on screen.
     */
    private static void showColoredButtonDialog(AlertDialog.Builder builder, final Context context) {
        final AlertDialog dialog = builder.create();
        builder.setCancelable(false);
        // The colors are set in the show callback because the dialog's buttons do not exist until
        // it is shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            }
        });
        dialog.show();
    }

    private static void showNonCancelableDialog(AlertDialog.Builder builder, final Context context) {
        // It must be the platform AlertDialog, because ButtonColorShowListener takes
        // android.app.AlertDialog to reach getButton.
        final AlertDialog dialog = builder.create(); //dialog must be AlertDialog

        builder.setCancelable(false);
        dialog.setOnShowListener(ButtonColorShowListener.create(dialog, context));
        // The dialog already exists at this point, so it is made non-cancelable directly. Back
        // presses and outside taps then leave it open.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Called from ButtonColorShowListener once the dialog is shown. It colors the negative and
     * positive buttons with colorPrimary, read through ContextCompat so it works across API
     * levels.
     */
    static void colorDialogButtons(AlertDialog dialog, Context context, DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    private static AlertDialog.Builder createBuilder(Context context) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);
        return builder;
    }

    /**
     * Closes the dialog only if it is non-null and showing. Any exception, such as a dismiss after
     * the owning window has gone, is caught and its stack trace printed.
     */
    public static void dismissSafely(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an unshown, non-cancelable progress dialog, so only code can close it, for example
     * with dismissSafely.
     */
    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new TintedProgressDialog(context);
        dialog.setCancelable(false);
        return dialog;
    }

    public static MatchCloseDialog createGameDialog(Context activity, DialogInterface.OnClickListener onClickListener) {
        MatchCloseDialog dialog = new MatchCloseDialog(activity, onClickListener);
        return dialog;
    }

    /**
     * The push model is stored as Gson JSON in the fragment's arguments, which the dialog can
     * rebuild from when it is recreated. It is shown only when the context is non-null; fm itself
     * is not checked.
     */
    public static void showChallengeRequestDialog(Context activity, FragmentManager fm, ChallengePushModel model, CancelListener cancelListener) {
        Bundle bundle = new Bundle();
        Gson json = new Gson();
        String serializedChallengePush = json.toJson(model);
        bundle.putString("CHALLENGE_REQUEST_PUSH_INFO", serializedChallengePush);
        ChallengeRequestDialog challengeRequestDialog = new ChallengeRequestDialog();
        challengeRequestDialog.setArguments(bundle);
        challengeRequestDialog.setDismissListener(cancelListener);
        if (activity != null) {
            challengeRequestDialog.show(fm, "DIALOG_TAG_CHALLENGE_REQUEST");
        } else {
            logger.warn("Challenge receiver dialog is not shown due to problems with context");
        }
    }

    public static void showEditProfileDialog(BaseScreenActivity activity, String name) {
        EditProfileDialog editProfileDialog = new EditProfileDialog();
        Bundle params = new Bundle();
        // The current name goes into the fragment's arguments for EditProfileDialog to read.
        params.putString("DIALOG_TAG_PROFILE_NAME", name);
        editProfileDialog.setArguments(params);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        editProfileDialog.show(transaction, "DIALOG_TAG_EDIT_PROFILE");
    }

    /**
     * Shows nothing for an activity that is already finishing.
     */
    public static void showAchievementDetails(BaseScreenActivity activity, List<UserAchievementModel> achievements, String title, boolean showRate, AchievementDetailsDialog.Callback callback) {
        if (activity.isFinishing()) {
            return;
        }
        AchievementDetailsDialog achievementDetailsDialog = AchievementDetailsDialog.newInstance(achievements, title, showRate);
        achievementDetailsDialog.setListener(callback);

        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        achievementDetailsDialog.show(fragmentTransaction, "DIALOG_TAG_ACHIEVEMENT_DETAILS");
    }

    public static void showLogoutConfirmation(final BaseScreenActivity activity) {
        // The same map is shared by every click of this dialog, so each press overwrites its
        // "logout" entry.
        final Map<String, String> eventParams = new HashMap<>();
        DialogHelper.showSimpleAlert(activity,
                activity.getString(R.string.logout_request_message),
                R.string.logout_request_message_button_yes,
                R.string.logout_request_message_button_no,
                LogoutClickListener.create(eventParams, activity));
    }

    /**
     * The positive button logs "ok_tap_action" with logout=yes and then logs the user out. The
     * negative button logs the same event with logout=no. Any other which value is ignored.
     */
    static void onLogoutDialogClick(Map<String, String> eventParams, BaseScreenActivity activity, DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                eventParams.put("logout", "yes");
                FlurryAgent.logEvent("ok_tap_action", eventParams);
                Container.getInstance().getLoginManager().logOutAsAuthorizedUser(activity);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                eventParams.put("logout", "no");
                FlurryAgent.logEvent("ok_tap_action", eventParams);
                break;
            default:
                break;
        }
    }
}
