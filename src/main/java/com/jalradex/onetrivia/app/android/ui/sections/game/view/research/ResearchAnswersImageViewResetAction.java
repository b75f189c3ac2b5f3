package com.jalradex.onetrivia.app.android.ui.sections.game.view.research;

import rx.functions.Action1;

/**
 * Rx action that forwards each item to showLicense. The cast to Void means only null items
 * are accepted.
 */
final class ResearchAnswersImageViewResetAction implements Action1 {
  private final ResearchAnswersImageView imageView;

  private ResearchAnswersImageViewResetAction(ResearchAnswersImageView imageView) {
    this.imageView = imageView;
  }

  public static Action1 create(ResearchAnswersImageView imageView) {
    return new ResearchAnswersImageViewResetAction(imageView);
  }

  @Override public void call(Object p0) {
    imageView.showLicense((Void) p0);
  }
}
