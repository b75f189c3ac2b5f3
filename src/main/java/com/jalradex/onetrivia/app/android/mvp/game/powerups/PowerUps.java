package com.jalradex.onetrivia.app.android.mvp.game.powerups;

import com.jalradex.onetrivia.app.android.mvp.base.BaseView;

/**
 * Contract for the presenter which handles power ups during match
 */
public interface PowerUps extends BaseView {
}
