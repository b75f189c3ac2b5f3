/*
 * Shows the tutorial screen and wires up its close button. Tapping close opens the slide-menu
 * activity through IntentLauncher and then finishes the host activity, which it casts to
 * TutorialsActivity. The fragment must therefore be hosted by a TutorialsActivity, or the cast
 * fails when the button is tapped.
 */
package com.jalradex.onetrivia.app.android.ui.base.tutorial;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.TutorialsActivity;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;

public class TutorialFragment extends PermissionBaseFragment implements View.OnClickListener{

    protected ImageView closeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The button is looked up only after the layout from onCreateView exists, so it must be
        // assigned here and not earlier.
        closeButton = (ImageView) view.findViewById(R.id.tutorial_close_button);

        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compares by identity because this fragment is the click listener, and only the close
        // button is registered.
        if (v == closeButton) {
            IntentLauncher.startSlideMenuActivity((Activity) getActivity(), null);
            ((TutorialsActivity) getActivity()).finish();
        }
    }

}
