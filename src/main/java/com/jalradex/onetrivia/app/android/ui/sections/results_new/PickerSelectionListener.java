package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import com.jalradex.onetrivia.app.android.ui.views.picker.picker.PickerUI;

/**
 * Implements PickerUI.OnClickItemPickerUIListener by passing both ints and the string to onItemPicked unchanged and in the
 * same order, with the bound activity first.
 */
final class PickerSelectionListener implements PickerUI.OnClickItemPickerUIListener {
    private final ChallengeGameResultsActivity arg$1;

    private PickerSelectionListener(ChallengeGameResultsActivity challengeGameResultsActivity) {
        this.arg$1 = challengeGameResultsActivity;
    }

    public static PickerUI.OnClickItemPickerUIListener lambdaFactory$(ChallengeGameResultsActivity challengeGameResultsActivity) {
        return new PickerSelectionListener(challengeGameResultsActivity);
    }

    @Override
    public void onItemClickPickerUI(int i, int i2, String str) {
        ChallengeGameResultsActivity.onItemPicked(this.arg$1, i, i2, str);
    }
}
