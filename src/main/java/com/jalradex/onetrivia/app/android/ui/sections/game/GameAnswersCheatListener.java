package com.jalradex.onetrivia.app.android.ui.sections.game;

import com.jalradex.onetrivia.app.android.mvp.game.powerups.CheatType;
import com.jalradex.onetrivia.app.android.ui.sections.game.view.cheats.CheatsView;

/**
 * Passes the cheat type chosen in CheatsView straight to the answers fragment's useCheat,
 * with no filtering here.
 */
final class GameAnswersCheatListener implements CheatsView.CheatActivatedListener {
    private final GameAnswersFragment fragment;

    private GameAnswersCheatListener(GameAnswersFragment fragment) {
        this.fragment = fragment;
    }

    public static CheatsView.CheatActivatedListener create(GameAnswersFragment fragment) {
        return new GameAnswersCheatListener(fragment);
    }

    @Override
    public void activate(CheatType cheatType) {
        fragment.useCheat(cheatType);
    }
}
