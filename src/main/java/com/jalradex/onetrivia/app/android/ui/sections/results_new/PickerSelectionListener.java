package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import com.jalradex.onetrivia.app.android.ui.views.picker.picker.PickerUI;

/**
 * Implements PickerUI.OnClickItemPickerUIListener by passing both ints and the string to the bound activity's onItemPicked
 * unchanged and in the same order.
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
        this.arg$1.onItemPicked(i, i2, str);
    }
}
