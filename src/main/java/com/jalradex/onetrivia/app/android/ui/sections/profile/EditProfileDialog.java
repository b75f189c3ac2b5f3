/*
 * Shows a name-editing dialog prefilled from its arguments and reports the accepted name as a
 * ChangedUsernameEvent on ChallengeEventBus. onCreateView wires two pairs of buttons, and each
 * animated view forwards its click to the matching plain button through callOnClick, so the
 * animated accept view also ends in onAcceptClicked through AcceptClickListener. It also records
 * the name field's original margin and the title's original padding. It then registers
 * ProfileRevealCallback for keyboard visibility with those values, and adjustNameLayout uses them
 * to shrink the layout and later restore it.
 */
package com.jalradex.onetrivia.app.android.ui.sections.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.utils.bus.ChallengeEventBus;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.ChangedUsernameEvent;

public class EditProfileDialog extends PermissionBaseFragment implements View.OnClickListener {

    private EditText nameEditText;
    private String profileName;
    private ImageView acceptButton;
    private ImageView rejectButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The name is read here because onCreateView needs profileName to prefill the field; with
        // no arguments it stays null.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.App_Theme_DialogTransparentStyle);
        if(getArguments() != null) {
            this.profileName = getArguments().getString("DIALOG_TAG_PROFILE_NAME");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile_dialog, container, false);
        // Height threshold in pixels: adjustNameLayout compacts the layout only when the root view
        // is shorter than this.
        final float targetHeight = getResources().getDimensionPixelSize(R.dimen.dimen_400);
        View acceptAnimButton = view.findViewById(R.id.challenge_request_button_accept_anim);
        // The animated accept view calls acceptButton.callOnClick, so both accept views share the
        // path through AcceptClickListener.
        acceptAnimButton.setOnClickListener(AcceptAnimClickListener.create(this));
        this.acceptButton = (ImageView) view.findViewById(R.id.challenge_request_button_accept);
        this.acceptButton.setOnClickListener(AcceptClickListener.create(this));
        View rejectAnimButton = view.findViewById(R.id.challenge_request_button_reject_anim);
        rejectAnimButton.setOnClickListener(RejectClickListener.create(this));

        this.rejectButton = (ImageView) view.findViewById(R.id.challenge_request_button_reject);
        // The plain reject button gets ProfileClickListener, and the animated reject view above
        // reaches that same listener through RejectClickListener and triggerRejectClick.
        this.rejectButton.setOnClickListener(ProfileClickListener.create(this));

        nameEditText = (EditText) view.findViewById(R.id.edit_user_name);
        nameEditText.setText(this.profileName);
        nameEditText.setSelection(nameEditText.getText().length());
        nameEditText.requestFocus();

        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                nameEditText.getLayoutParams();
        // Captured once, before any keyboard change; adjustNameLayout later restores all four
        // sides of the margin to this bottom value.
        final int layoutParamsDefaultMargin = layoutParams.bottomMargin;

        final View titleView = view.findViewById(R.id.edit_user_name_title);
        final int paddingTop = titleView.getPaddingTop();

        net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.setEventListener(getActivity(), ProfileRevealCallback.create(this, view,
                targetHeight, titleView, layoutParams, paddingTop, layoutParamsDefaultMargin));
        
        return view;
    }

    private void triggerAcceptClick(View view) {
        // Goes through the accept button's own listener rather than calling onAcceptClicked
        // directly, so both accept views run the one listener that acceptButton holds.
        this.acceptButton.callOnClick();
    }

    private void onAcceptClicked(View view) {
        logger.debug("accept button pressed");
        // The current text is posted as it stands, with no check for empty input, and it is posted
        // before the dismissal.
        ChallengeEventBus.getInstance().post(new ChangedUsernameEvent(nameEditText.getText().toString()));
        // Lets the dismissal go through even after the host's state has been saved, where a plain
        // dismiss would throw.
        dismissAllowingStateLoss();
    }

    final void triggerRejectClick(View view) {
        this.rejectButton.callOnClick();
    }

    private void onRejectClicked(View view) {
        dismissAllowingStateLoss();
    }

    final void adjustNameLayout(View view, float targetHeight, View titleView, RelativeLayout.LayoutParams layoutParams,
                                int paddingTop, int layoutParamsDefaultMargin, boolean hasFocus) {
        // When focused, the field becomes one line, and padding and margins drop to zero only if
        // the root view is below targetHeight; otherwise they keep their values.
        if (hasFocus) {
            nameEditText.setSingleLine(true);
            if (view.getHeight() < targetHeight) {
                titleView.setPadding(0, 0, 0, 0);
                layoutParams.setMargins(0, 0, 0, 0);
                nameEditText.setLayoutParams(layoutParams);
            }

        } else {
            nameEditText.setSingleLine(false);
            // When unfocused, the saved padding returns and the saved bottom margin is used on
            // every side, so a default bottom margin of 16px becomes 16px on the left, top, right
            // and bottom.
            titleView.setPadding(0, paddingTop, 0, paddingTop);
            layoutParams.setMargins(
                    layoutParamsDefaultMargin,
                    layoutParamsDefaultMargin,
                    layoutParamsDefaultMargin,
                    layoutParamsDefaultMargin);
            nameEditText.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Compares by identity with the stored button. This path logs an analytics event and posts
        // the name but, unlike onAcceptClicked, does not dismiss the dialog.
        if (v == this.acceptButton) {
                logger.debug("accept button pressed");
                FlurryAgent.logEvent("change_name_count_ok_tap");
                ChallengeEventBus.getInstance().post(new ChangedUsernameEvent(nameEditText.getText().toString()));
        } else if (v == this.rejectButton) {
            dismissAllowingStateLoss();
        }
    }

    // Let the click listeners of this package reach the private click handlers.
    static void performTriggerAcceptClick(EditProfileDialog dialog, View view) {
        dialog.triggerAcceptClick(view);
    }

    static void performAcceptClick(EditProfileDialog dialog, View view) {
        dialog.onAcceptClicked(view);
    }

    static void performRejectClick(EditProfileDialog dialog, View view) {
        dialog.onRejectClicked(view);
    }
}
