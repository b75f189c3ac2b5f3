/*
 * Shows one player's match result: photo, name, level, a points badge and an optional chat bubble.
 * The showPoints methods fill the badge, then either count the points up or show them at once.
 * When the count ends, the view can first wait on a CyclicBarrier shared with other callers. It
 * then runs animateSwap, which loops the badge between the points and the "correct/total" score.
 * All posted work goes through the shared main-looper handler. The loop restarts itself from its
 * end listener only while the view is attached, and onAttachedToWindow resumes it.
 */
package com.jalradex.onetrivia.app.android.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;
import com.jalradex.onetrivia.app.android.utils.helpers.AvatarUrlHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;

public class MatchResultUserView extends RelativeLayout {

    private static Logger logger = Logger.getLogger(MatchResultUserView.class);
    private final long fadeDuration = 250L;
    /**
     * longDelay is both the start delay before each pass of the swap loop and the hold between its
     * slides; shortDelay is the pause between the end of the count and the first swap.
     */
    private final long longDelay = TimeUnit.SECONDS.toMillis(2);
    private final long shortDelay = TimeUnit.SECONDS.toMillis(1);
    /**
     * Sizes in sp, picked in showPointsInternal from the length of the score string.
     */
    private final int largeTextSize = 15;
    private final int mediumTextSize = 12;
    private final int smallTextSize = 10;
    private QuizCirclePointsView pointsView;
    private GroupQuizzTextView usernameView;
    private GroupQuizzTextView levelView;
    private RoundedImageView photoView;
    private ChatBubbleView chatBubbleView;
    private RelativeLayout layout;
    private Context context;
    /**
     * Reassigned to a main-looper handler by each showPoints path; later postAnimation calls reuse
     * it, so swaps always run on the UI thread.
     */
    private Handler handler;
    /**
     * Kept so onAttachedToWindow can restart the loop after its end listener stopped it because
     * the view had no window.
     */
    private AnimatorSet swapAnimator;

    /**
     * All three constructors inflate the same layout and look up the same children, so any layout
     * id change must be made in each.
     */
    public MatchResultUserView(Context context) {
        super(context);
        inflate(getContext(), R.layout.match_result_user_view, this);
        photoView = (RoundedImageView) this.findViewById(R.id.player_photo_result);
        pointsView = (QuizCirclePointsView) this.findViewById(R.id.player_points_result);
        usernameView = (GroupQuizzTextView) this.findViewById(R.id.player_username);
        levelView = (GroupQuizzTextView) this.findViewById(R.id.player_level);
        layout = (RelativeLayout) this.findViewById(R.id.match_result_user_layout);
        chatBubbleView = (ChatBubbleView) this.findViewById(R.id.chat_bubble_view);
        this.context = context;
    }

    public MatchResultUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.match_result_user_view, this);
        photoView = (RoundedImageView) this.findViewById(R.id.player_photo_result);
        pointsView = (QuizCirclePointsView) this.findViewById(R.id.player_points_result);
        usernameView = (GroupQuizzTextView) this.findViewById(R.id.player_username);
        levelView = (GroupQuizzTextView) this.findViewById(R.id.player_level);
        layout = (RelativeLayout) this.findViewById(R.id.match_result_user_layout);
        chatBubbleView = (ChatBubbleView) this.findViewById(R.id.chat_bubble_view);
        this.context = context;
    }

    public MatchResultUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.match_result_user_view, this);
        this.photoView = (RoundedImageView) this.findViewById(R.id.player_photo_result);
        pointsView = (QuizCirclePointsView) this.findViewById(R.id.player_points_result);
        usernameView = (GroupQuizzTextView) this.findViewById(R.id.player_username);
        levelView = (GroupQuizzTextView) this.findViewById(R.id.player_level);
        layout = (RelativeLayout) this.findViewById(R.id.match_result_user_layout);
        chatBubbleView = (ChatBubbleView) this.findViewById(R.id.chat_bubble_view);
        this.context = context;
    }

    /**
     * The photo is set to oval and center-crop before loading, so the loaded image takes that
     * shape; the same placeholder drawable is passed for both drawable arguments.
     */
    public void setUserPhoto(String url) {
        photoView.setOval(true);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ImageLoader.loadCircularImage(context, url, photoView, R.drawable.profile_placeholder, R.drawable.profile_placeholder);
    }

    public void setUsername(String username) {
        usernameView.setText(username);
    }

    public void setLevel(int level) {
        // Builds the localized gameplay_level label plus a space and the number, e.g. "<label> 7".
        String levelText = context.getString(R.string.gameplay_level).concat(" ").concat(String.valueOf(level));
        levelView.setText(levelText);
    }

    /**
     * Does nothing unless a message was already set, so an empty bubble is never faded in.
     */
    public void showChatBubble() {
        if (chatBubbleView.hasMessageText()) {
            setChatBubbleVisibility(true);
        }
    }

    public void showMessage(String message) {
        // Returns early with a debug log instead of throwing when the bubble child is absent.
        if (chatBubbleView == null) {
            Logger.debug(MatchResultUserView.class, "chatBubbleView is null");
            return;
        }
        chatBubbleView.setMessage(message);
        setChatBubbleVisibility(true);
        logger.debug("showMessage {" + message + "}");
    }

    /**
     * Fills the badge and starts either the count-up (shouldAnimate) or a direct swap. The barrier
     * may be null, and it is only used on the count-up path.
     */
    private void showPointsInternal(int correct, int total, int points, int color, CyclicBarrier barrier, boolean shouldAnimate) {
        String score = formatScore(correct, total);
        // Index 0 is the score text and index 1 the points text; this pair is passed unchanged
        // through the count and swap methods.
        String[] copy = new String[]{score, Integer.toString(points)};
        pointsView.setTextColor(getResources().getColor(android.R.color.white));
        pointsView.setTextVisibility(TextView.VISIBLE);

        // The score length picks the size: "3/5" has 3 chars and gets 15sp, "10/20" has 5 and gets
        // 10sp; any other length also falls back to 10sp.
        switch (copy[0].length()) {
            case 3:
                pointsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, largeTextSize);
                break;
            case 4:
                pointsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mediumTextSize);
                break;
            case 5:
                pointsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallTextSize);
                break;
            default:
                pointsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallTextSize);
        }

        // The ring around the badge is drawn by this inner image, with a 3px border in the
        // caller's color.
        RoundedImageView rv = (RoundedImageView) pointsView.findViewById(R.id.points_image_view);
        rv.setVisibility(View.VISIBLE);
        rv.setScaleType(ImageView.ScaleType.FIT_XY);
        rv.setOval(true);
        rv.setImageResource(R.drawable.points_bg);
        rv.setBorderWidth(3.0f);
        rv.setBorderColor(color);
        pointsView.setText(copy[0]);

        // This local shadows the pointsView field: from here on, count and swap act on the inner
        // text child, not the whole badge view.
        final TextView pointsView = (TextView) this.pointsView.findViewById(R.id.points_text_view);

        if (shouldAnimate) {
            animateCount(copy, pointsView, barrier);
        } else {
            // Without a count the points text is set at once and the swap is scheduled directly;
            // any barrier is ignored on this path.
            handler = new Handler(Looper.getMainLooper());
            pointsView.setText(copy[1]);
            postAnimation(handler, copy, pointsView);
        }
    }

    /**
     * Posts one delayed text update per value from 0 to the points total. Each delay grows with
     * both the value and the interpolated fraction, so updates slow toward the end. A negative
     * total posts nothing, so no swap follows.
     */
    public void animateCount(String[] copy, TextView pointsView, CyclicBarrier barrier) {

        DecelerateInterpolator interpolator = new DecelerateInterpolator(0.8f);
        int startVal = 0;
        int endVal = Integer.valueOf(copy[1]);
        int distance = endVal - startVal;

        int i = startVal;
        handler = new Handler(Looper.getMainLooper());

        while (i <= endVal) {
            int step = i;
            // For endVal 10 with DecelerateInterpolator(0.8): step 5 gives fraction 0.5, so
            // 1-0.5^1.6≈0.67, times 30 rounds to 20, delay 20*5=100ms; step 10 gives 30*10=300ms;
            // step 0 posts with no delay.
            int interpolatedTime = Math.round(interpolator.getInterpolation((float) step / distance) * 30);
            int delayMillis = interpolatedTime * step;

            // step is a fresh copy on each pass, so each posted lambda keeps its own value.
            handler.postDelayed(() -> updateCount(pointsView, step, endVal, barrier, copy), delayMillis);

            i++;
        }
    }

    /**
     * Shows one counted value; only the final value (count == endVal) moves on to the swap.
     */
    private void updateCount(TextView pointsView, int count, int endVal, CyclicBarrier barrier, String[] copy) {
        pointsView.setText(String.valueOf(count));
        if (count == endVal) {
            if (barrier != null) {
                // The barrier is awaited on a new thread so the UI thread never blocks while other
                // parties are still counting.
                Thread thread = new Thread(() -> awaitThenAnimate(barrier, copy, pointsView));
                thread.start();
            } else {
                postAnimation(handler, copy, pointsView);
            }
        }
    }

    /**
     * Blocks until every party of the barrier arrives, then posts the swap through the main-looper
     * handler. If interrupted or broken it only prints the trace, and no swap is posted.
     */
    private void awaitThenAnimate(CyclicBarrier barrier, String[] copy, TextView pointsView) {
        try {
            barrier.await();
            postAnimation(handler, copy, pointsView);
        } catch (InterruptedException | BrokenBarrierException e) {
            e.printStackTrace();
        }
    }

    private void postAnimation(Handler handler, String[] copy, TextView pointsView) {
        // The swap runs shortDelay (1s) after this call, on the handler's looper.
        handler.postDelayed(() -> animateSwap(pointsView, copy), shortDelay);
    }

    // swap points with score
    private void animateSwap(final TextView pointsView, final String[] copy) {

        // find offset for centering the first TextView text
        pointsView.setText(copy[1]);
        // b2 is half the points width and b3 the full score width. For points 40px wide and score
        // 60px: b2=20, offset=30-20=10, so secondPointsPos is 10px left of the start.
        int b2 = (AvatarUrlHelper.measureWidth(pointsView)) / 2;
        pointsView.setText(copy[0]);
        int b3 = AvatarUrlHelper.measureWidth(pointsView);
        int offset = (b3 / 2) - b2;
        pointsView.setText(copy[1]);

        // Margin in px from the dimen_3 resource: the slide's left stop and the gap kept from the
        // parent's right edge.
        int px = DeviceUtils.dpToPx(context, (int) getContext().getResources().getDimension(R.dimen.dimen_3));

        // coordinates
        int startPointsPos = pointsView.getLeft();
        int secondPointsPos = pointsView.getLeft() - offset;
        // Right-aligned stop: parent width minus score width minus the margin.
        int scorePos = (AvatarUrlHelper.measureWidth((View) pointsView.getParent()) - b3) - px;

        // slide
        final AnimatorSet animatorSet = new AnimatorSet();
        // Stored before starting so a later reattach can restart this same set.
        swapAnimator = animatorSet;
        final ObjectAnimator startToMiddle = ObjectAnimator.ofFloat(pointsView, "x", startPointsPos, px);
        final ObjectAnimator endToMiddle = ObjectAnimator.ofFloat(pointsView, "x", scorePos, secondPointsPos);
        final ObjectAnimator middleToEnd = ObjectAnimator.ofFloat(pointsView, "x", secondPointsPos, scorePos);
        final ObjectAnimator middleToStart = ObjectAnimator.ofFloat(pointsView, "x", px, startPointsPos);
        // Changes no visible property; it exists only as a longDelay hold between the inward and
        // outward slides.
        final ObjectAnimator waitEnd = ObjectAnimator.ofFloat(pointsView, "alpha", 100, 100);
        waitEnd.setDuration(longDelay);

        // Order per pass: startToMiddle, endToMiddle, waitEnd, middleToEnd, middleToStart.
        animatorSet.play(startToMiddle).before(endToMiddle);
        animatorSet.play(endToMiddle).before(waitEnd);
        animatorSet.play(waitEnd).before(middleToEnd);
        animatorSet.play(middleToEnd).before(middleToStart);
        // Gives the first slide a longDelay start delay, repeated on every restart of the set.
        animatorSet.play(startToMiddle).after(longDelay);

        // Fades out while the slide starts, then swaps to the score text and fades back in when it
        // ends.
        startToMiddle.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                pointsView.setAlpha(1.0f);
                pointsView.animate().alpha(0.0f).setDuration(fadeDuration);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                pointsView.setText(copy[0]);
                pointsView.setAlpha(0.0f);
                pointsView.animate().alpha(1.0f).setDuration(fadeDuration);
            }
        });

        endToMiddle.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                pointsView.setAlpha(0.0f);
                pointsView.animate().alpha(1.0f).setDuration(fadeDuration);
            }
        });

        // Mirror of the first slide's fade: the text returns to the points value at the end of
        // this slide.
        middleToEnd.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                pointsView.setAlpha(1.0f);
                pointsView.animate().alpha(0.0f).setDuration(fadeDuration);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                pointsView.setText(copy[1]);
                pointsView.setAlpha(0.0f);
                pointsView.animate().alpha(1.0f).setDuration(fadeDuration);
            }
        });

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarting from the end listener makes the cycle loop while the view stays
                // attached. Each pass also flips the chat bubble if it has a message.
                if (getWindowToken() == null) {
                    return;
                }
                animatorSet.start();

                // if chatbubble visible, hide it
                if (chatBubbleView.hasMessageText() && chatBubbleView.getVisibility() == View.VISIBLE) {
                    setChatBubbleVisibility(false);
                } else if (chatBubbleView.hasMessageText()) {
                    setChatBubbleVisibility(true);
                }
            }
        });

        // One interpolator for the whole set, applied to every slide in it.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * The bubble is made VISIBLE before any fade so a fade-in from GONE can be seen. The end
     * listener sets GONE only when hiding.
     */
    private void setChatBubbleVisibility(final boolean visible) {
        chatBubbleView.setVisibility(View.VISIBLE);
        chatBubbleView.animate()
                .alpha(visible ? 1.0f : 0.0f)
                .setDuration(500L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        chatBubbleView.setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                });
        // Name and level fade the other way, so they never show together with the bubble.
        usernameView.animate().alpha(visible ? 0.0f : 1.0f).setDuration(250L);
        levelView.animate().alpha(visible ? 0.0f : 1.0f).setDuration(250L);
    }

    /**
     * No barrier: the swap starts as soon as this view's own count ends.
     */
    public void showPoints(int correct, int total, int points, int color, boolean shouldAnimateCounter) {
        showPointsInternal(correct, total, points, color, null, shouldAnimateCounter);
    }

    /**
     * Every party of the barrier must finish its count before any swap starts, which keeps several
     * result views in step.
     */
    public void showPointsWithBarrier(int correct, int total, int points, int color, boolean shouldAnimateCounter, CyclicBarrier barrier) {
        showPointsInternal(correct, total, points, color, barrier, shouldAnimateCounter);
    }

    /**
     * Plain "current/total", e.g. 7 and 10 give "7/10"; its length sets the badge text size.
     */
    public String formatScore(int current, int total) {
        return current + "/" + total;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a loop that stopped while detached; skipped if it is still running, so it never
        // starts twice.
        if (swapAnimator != null && !swapAnimator.isStarted()) {
            swapAnimator.start();
        }
    }


    @Override
    public void setBackgroundColor(int resid) {
        // Colors the inner layout instead of this view; the argument is a color value despite its
        // name.
        layout.setBackgroundColor(resid);
    }
}
