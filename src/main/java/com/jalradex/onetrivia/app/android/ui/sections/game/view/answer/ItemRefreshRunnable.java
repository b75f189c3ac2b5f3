/*
 * Runnable that, when run, calls shrinkText on the answer item view passed to create, so the
 * resize can be posted to run later.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.view.answer;

final class ItemRefreshRunnable implements Runnable {

    private final NewTextAnswerItemView     itemView;

    private ItemRefreshRunnable(final NewTextAnswerItemView itemView) {
        this.itemView = itemView;
    }

    public static Runnable create(final NewTextAnswerItemView itemView) {
        return new ItemRefreshRunnable(itemView);
    }

    @Override
    public void run() {
        itemView.shrinkText();
    }
}
