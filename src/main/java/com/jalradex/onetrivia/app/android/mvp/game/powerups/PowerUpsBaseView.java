/*
 * A view type with no methods, used by PowerUpState and extended by PowerUpsView.
 */
package com.jalradex.onetrivia.app.android.mvp.game.powerups;

import com.jalradex.onetrivia.app.android.mvp.base.BaseView;

public interface PowerUpsBaseView extends BaseView {
}
