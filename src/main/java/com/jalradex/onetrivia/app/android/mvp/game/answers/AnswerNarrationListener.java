/*
 * Adapts MediaPlayer completion to the presenter: when the sound it is registered on finishes,
 * onCompletion passes the player to GameAnswersPresenter.onCorrectAnswerNarrated, and forPresenter
 * is the only way to create one.
 */
package com.jalradex.onetrivia.app.android.mvp.game.answers;

import android.media.MediaPlayer;

final class AnswerNarrationListener implements MediaPlayer.OnCompletionListener {

    private final GameAnswersPresenter presenter;

    private AnswerNarrationListener(GameAnswersPresenter presenter) {
        this.presenter = presenter;
    }

    public static MediaPlayer.OnCompletionListener forPresenter(GameAnswersPresenter presenter) {
        return new AnswerNarrationListener(presenter);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        presenter.onCorrectAnswerNarrated(mediaPlayer);
    }
}
