/*
 * Shows a list of user profiles in a RecyclerView as rows with a name, a level and a circular
 * photo, sliding each row in as it binds. The constructor keeps the caller's list as the live data
 * and a copy as the base set, and setRepeatCount rebuilds the live list from that copy and
 * notifies the view. Binding takes a photo from the shared memory cache and crops it to a circle
 * here, or else hands it to ImageLoader, with a circular placeholder shown until either arrives.
 */
package com.jalradex.onetrivia.app.android.ui.sections.random;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.LruCacheManager;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.RoundedImageView;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class RandomUsersAdapter extends RecyclerView.Adapter<RandomUsersAdapter.RandomUserViewHolder> {

    private Logger logger = Logger.getLogger(getClass());

    /**
     * Snapshot taken at construction; setRepeatCount copies from it, so repeats in the live list
     * never grow the base set.
     */
    private List<UserProfile> originalProfiles;
    /**
     * This is the caller's own list object, so setRepeatCount's clear and addAll change the
     * caller's list too.
     */
    private List<UserProfile> userProfiles;

    /**
     * Decoded once and reused as every row's image until its photo is set.
     */
    private RoundedBitmapDrawable placeholderDrawable;

    private Context context;

    public RandomUsersAdapter(Context context, List<UserProfile> userProfiles) {
        this.context = context;
        this.userProfiles = userProfiles;
        originalProfiles = new ArrayList<>(userProfiles);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.profile_placeholder);
        placeholderDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        placeholderDrawable.setCircular(true);
    }

    @Override
    public RandomUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params come from it.
        View view = inflater.inflate(R.layout.random_opponent_list_item, parent, false);

        return new RandomUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RandomUserViewHolder viewHolder, int position) {
        UserProfile userProfile = userProfiles.get(position);
        // A null entry leaves the recycled row showing whatever it held before.
        if (userProfile != null) {
            // A missing level is shown as level 1.
            int userLevel = userProfile.getLevel() != null ? userProfile.getLevel() : 1;

            viewHolder.usernameTextView.setText(userProfile.getDisplayName());
            String levelTitle = context.getString(R.string.challenge_strip_level, userLevel);
            viewHolder.userLevelTextView.setText(levelTitle);

            // With one row or none, the level is hidden by alpha rather than by visibility, so the
            // row keeps its height.
            if (userProfiles.size() <= 1) {
                viewHolder.userLevelTextView.setAlpha(0);
            } else {
                viewHolder.userLevelTextView.setAlpha(1);
            }

            viewHolder.userpicImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The placeholder is set first so a recycled row never shows the previous user's photo
            // while the new one loads.
            viewHolder.userpicImageView.setImageDrawable(placeholderDrawable);

            Bitmap bitmap = (Bitmap) LruCacheManager.get().getMemCache().get(userProfile.getPhoto());
            logger.debug("Try to get bitmap from cache: " + userProfile.getPhoto() + ", bitmap: " + bitmap);
            if (bitmap != null) {
                // Cached bitmaps are cropped and outlined again on every bind, making a new bitmap
                // each time.
                bitmap = createCircularBitmap(bitmap);
                viewHolder.userpicImageView.setImageBitmap(bitmap);
            } else {
                ImageLoader.loadCircularImage(context, userProfile.getPhoto(), viewHolder.userpicImageView, R.drawable.profile_placeholder, R.drawable.profile_placeholder);
            }

            // Rows slide in when there are several, or when the single profile equals the stored
            // own profile.
            if (userProfiles.size() > 1 || userProfile.equals(PreferencesController.get().loadProfile().getProfile())) {
                playSlideInAnimation(viewHolder.rootView);
            }
        }
    }

    // Clips the bitmap to a circle on a 2px padded canvas and draws a white outline around it
    private Bitmap createCircularBitmap(Bitmap bitmap) {
        Bitmap output;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The radius is half the shorter side in integer division; e.g. a 100x60 bitmap gives 30.
        int minValue = (height/2 < width/2) ? height/2 : width/2;
        // The output is 4px larger in each dimension, and the bitmap is drawn at offset 2,2,
        // leaving room for the outline.
        output = Bitmap.createBitmap(width+4, height+4,
                Bitmap.Config.ARGB_8888);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(output);
        canvas.drawARGB(0, 0, 0, 0);

        paint.setStyle(Paint.Style.FILL);
        // This filled circle is the mask for the next draw; for 100x60 its centre is 52,32, the
        // image's centre after the 2px shift.
        canvas.drawCircle(width/2+2, height/2+2, minValue, paint);

        // SRC_IN keeps the photo's pixels only where the circle already has alpha, clipping the
        // photo to the circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 2, 2, paint);
        // The mode is reset so the outline draws over the result instead of being masked.
        paint.setXfermode(null);
        paint.setStyle(Paint.Style.STROKE);
        int strokeColor = 0xffffffff;
        paint.setColor(strokeColor);
        paint.setStrokeWidth(3);
        canvas.drawCircle(width/2+2, height/2+2, minValue, paint);
        return output;
    }

    public void setRepeatCount(int nCount) {
        // Rebuilds the list as nCount+1 copies of the base set; e.g. 2 profiles with nCount 3 give
        // 8 rows, and zero or a negative count gives one copy.
        userProfiles.clear();
        userProfiles.addAll(originalProfiles);
        for (int i = 0; i < nCount; i++) {
            userProfiles.addAll(originalProfiles);
        }

        notifyDataSetChanged();
    }

    private void playSlideInAnimation(View v) {
        Animation slideIn = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
        v.startAnimation(slideIn);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so repeated profiles still get distinct ids.
        return position;
    }

    @Override
    public int getItemCount() {
        return userProfiles.size();
    }

    static class RandomUserViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.friend_item_root_view) LinearLayout rootView;

        @Bind(R.id.userpic_image_view) RoundedImageView userpicImageView;
        @Bind(R.id.user_full_name_text_view) GroupQuizzTextView usernameTextView;
        @Bind(R.id.user_level_text_view) GroupQuizzTextView userLevelTextView;

        RandomUserViewHolder(View view) {
            super(view);

            // Fills the four annotated fields from the row, which must happen before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, view);
        }
    }
}
