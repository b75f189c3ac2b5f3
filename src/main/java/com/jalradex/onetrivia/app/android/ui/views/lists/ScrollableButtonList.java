/*
 * Combines a horizontal RecyclerView with a strip of fixed buttons that subclasses supply, and
 * slides that strip sideways as the list scrolls. init runs from each constructor: it inflates the
 * layout, lets the subclass add tagged buttons wired to a ButtonClickListener, then attaches a
 * horizontal layout manager and the scroll listener. While the first visible position lies within
 * the first getButtonsAmount() positions, the strip's translationX follows the scroll pixel by
 * pixel. Past them the strip hides or shows through a 200 ms animation, and buttonsVisible and
 * animating carry state between those callbacks. Clicks return through handleButtonClick and reach
 * the OnButtonClickListener by tag.
 */
package com.jalradex.onetrivia.app.android.ui.views.lists;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public abstract class ScrollableButtonList extends RelativeLayout {

    private static Logger logger = Logger.forClass(ScrollableButtonList.class);

    /**
     * Tags that subclasses set on button views; handleButtonClick compares them against these
     * exact strings.
     */
    public static final String PLAY_SOLO_TAG = "PLAY_SOLO_TAG";
    public static final String SEARCH_TAG = "SEARCH_TAG";
    public static final String NVITE_FRIENDS_TAG = "NVITE_FRIENDS_TAG";
    public static final String PLAY_RANDOM_TAG = "PLAY_RANDOM_TAG";

    private RecyclerView recyclerView;
    private LinearLayout scrollableContainer;

    private LinearLayoutManager layoutManager;
    private OnButtonClickListener onButtonClickListener;

    protected LayoutInflater inflater;

    private final int initialDelay = 500;
    private final int visibleButtonCount = 4;
    private final int animationDuration = 200;
    private final int swipeThreshold = 800;

    private boolean touched = false;
    /**
     * buttonsVisible records whether the animated branches last showed or hid the strip; animating
     * blocks a new show or hide until the running one ends.
     */
    boolean buttonsVisible = true;
    boolean animating = false;

    // Slides the button container out while scrolling forward past the buttons and back in when scrolling back.
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int buttonContainerWidth = scrollableContainer.getWidth();
            if (dx <= 0) {
                int firstItem = layoutManager.findFirstVisibleItemPosition();

                // A position greater than getButtonsAmount() - 1 lies past the leading positions
                // the buttons cover; with 2 buttons, that is position 2 or later.
                if (firstItem > getButtonsAmount() - 1) {
                    if (!buttonsVisible && !animating) {
                        animating = true;
                        buttonsVisible = true;

                        scrollableContainer.animate().translationX(0).alpha(1).setDuration(200).setListener(new android.animation.AnimatorListenerAdapter() {
                            public void onAnimationEnd(final android.animation.Animator animation) {
                                super.onAnimationEnd(animation);

                                animating = false;
                            }
                        });
                    }
                } else {
                    // A negative translation means the strip is shifted left. Any running
                    // animation and its listener are dropped before manual tracking resumes, and
                    // alpha returns to 1 because hiding sets it to 0.
                    if (scrollableContainer.getTranslationX() < 0) {
                        scrollableContainer.clearAnimation();
                        scrollableContainer.animate().cancel();
                        scrollableContainer.animate().setListener(null);

                        scrollableContainer.setAlpha(1);
                    }

                    // dx is zero or negative here, so subtracting it moves the strip right. From
                    // -120 with dx -30 the strip moves to -90; from -10 with dx -30 the result of
                    // 20 is clamped to 0.
                    int x = (int) scrollableContainer.getTranslationX();
                    x = x - dx;

                    if (x <= 0) {
                        scrollableContainer.setTranslationX(x);
                    } else {
                        scrollableContainer.setTranslationX(0);
                    }
                }
            } else {
                int firstItem = layoutManager.findFirstVisibleItemPosition();

                if (firstItem > getButtonsAmount() - 1) {

                    if (buttonsVisible && !animating) {
                        buttonsVisible = false;
                        int translation = (int) scrollableContainer.getTranslationX();

                        // Only a hide started from rest sets animating and clears it on end; from
                        // a partial offset, the hide runs without that flag.
                        if (translation == 0) {
                            animating = true;

                            scrollableContainer.animate().translationX(-buttonContainerWidth).alpha(0)
                                               .setDuration(200).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    animating = false;
                                }
                            });
                        } else {
                            scrollableContainer.animate().translationX(-buttonContainerWidth)
                                    .alpha(0).setDuration(200);

                        }
                    }
                } else {
                    int translation = (int) scrollableContainer.getTranslationX();
                    // dx is positive here, so the strip moves left by the scrolled amount: from 0
                    // with dx 25 it moves to -25.
                    int endValue = translation - dx;

                    if (endValue < buttonContainerWidth) {
                        scrollableContainer.setTranslationX((int) endValue);
                    } else {
                        scrollableContainer.setTranslationX(0);
                    }
                }
            }
        }
    };

    public ScrollableButtonList(final Context context) {
        super(context);
        init();
    }

    public ScrollableButtonList(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs inside the superclass constructor, so subclass overrides of addButtons and
     * getButtonsAmount run before the subclass's own field initializers and must not depend on
     * them.
     */
    public void init() {
        // inflater must be set before addButtons is called, because subclasses inflate their
        // buttons with it.
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflate(getContext(), R.layout.horizontal_user_list_with_scrollable_button, this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        scrollableContainer = (LinearLayout) findViewById(R.id.scrollableContainer);
        // Empties the container so it holds only the views that addButtons adds.
        scrollableContainer.removeAllViews();

        View.OnClickListener listener = ButtonClickListener.create(this);
        addButtons(scrollableContainer, listener);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Records any touch that reaches the list; returning false leaves the event to the
                // RecyclerView's own scrolling.
                touched = true;
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    public abstract void addButtons(ViewGroup scrollableContainer, View.OnClickListener listener);

    /**
     * Does nothing when no listener is set, the tag is null, or the tag matches none of the four
     * constants; a tag that is not a String makes the cast throw ClassCastException.
     */
    void handleButtonClick(View view) {
        if (onButtonClickListener != null && view.getTag() != null) {
            String tag = (String) view.getTag();
            switch (tag) {
                case PLAY_SOLO_TAG:
                    onButtonClickListener.onPlaySoloClicked();
                    break;
                case SEARCH_TAG:
                    onButtonClickListener.onSearchClicked();
                    break;
                case NVITE_FRIENDS_TAG:
                    onButtonClickListener.onInviteClicked();
                    break;
                case PLAY_RANDOM_TAG:
                    onButtonClickListener.onRandomClicked();
                    break;
            }

        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void resetAnimation() {
        logger.debug("resetAnim()");
        // Scrolls the list back to position 0 before putting the strip back at full opacity and
        // zero offset.
        recyclerView.scrollToPosition(0);
        resetScrollableButtonState2();
    }

    public void markTouched() {
        logger.debug("touch()");
        touched = true;
    }

    /**
     * Cancels any running strip animation, detaches its listener, and sets alpha to 1 and
     * translation to 0.
     */
    public void resetScrollableButtonState2() {
        logger.debug("resetScrollableButtonState()");
        scrollableContainer.clearAnimation();
        scrollableContainer.animate().cancel();
        scrollableContainer.animate().setListener(null);
        scrollableContainer.setAlpha(1);
        scrollableContainer.setTranslationX(0);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Base default of 0; the category list overrides it to return 1.
     */
    public int getAutoscrollPosition() {
        return 0;
    }

    /**
     * Number of leading list positions the buttons cover, read by the scroll listener; subclasses
     * that add two or three buttons override it to match.
     */
    public int getButtonsAmount() {
        return 1;
    }

    public interface OnButtonClickListener {
        void onSearchClicked();

        void onInviteClicked();

        void onRandomClicked();

        void onPlaySoloClicked();
    }

    /**
     * Listener whose four callbacks all do nothing, for callers that need a non-null
     * OnButtonClickListener.
     */
    public static class EmptyButtonListener implements OnButtonClickListener {

        @Override
        public void onSearchClicked() {
        }

        @Override
        public void onInviteClicked() {
        }

        @Override
        public void onPlaySoloClicked() {
        }

        @Override
        public void onRandomClicked() {
        }
    }

}
