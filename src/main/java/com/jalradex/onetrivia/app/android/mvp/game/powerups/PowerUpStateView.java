package com.jalradex.onetrivia.app.android.mvp.game.powerups;

import com.jalradex.onetrivia.app.android.mvp.base.BaseView;

/**
 * View for the component which manages state of power ups
 */
public interface PowerUpStateView extends BaseView {
}
