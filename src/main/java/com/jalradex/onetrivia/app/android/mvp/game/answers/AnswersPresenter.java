/*
 * Marker presenter interface that adds nothing beyond BaseView; GameAnswersPresenter implements
 * it.
 */
package com.jalradex.onetrivia.app.android.mvp.game.answers;

import com.jalradex.onetrivia.app.android.mvp.base.BaseView;

public interface AnswersPresenter extends BaseView {

}
