/*
 * A grid cell showing a category image inside a rounded frame drawn in the category color, along
 * with the category name, the user's position and a favorite heart. The view only displays data:
 * setItem wraps the category in a CategoryItemModel and creates a CategoryItemPresenter, whose
 * bindView pushes data back through the CategoryItemView methods here. setNonSquare or
 * updateItemSize store the item width and height read when the image is requested. If neither has
 * run, both are zero and the request is sized by the frame padding alone.
 */
package com.jalradex.onetrivia.app.android.ui.views;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.mvp.category.CategoryItemModel;
import com.jalradex.onetrivia.app.android.mvp.category.CategoryItemPresenter;
import com.jalradex.onetrivia.app.android.mvp.category.CategoryItemView;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;
import com.jalradex.onetrivia.app.android.ui.listeners.CategoryActionListener;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.CategorySpanHelper;

public class CategoryView extends RelativeLayout implements CategoryItemView {
    @Bind(R.id.category_image)
    SquareImage iconImageView;
    @Bind(R.id.category_rounded_frame)
    ImageView categoryFrameImage;
    @Bind(R.id.category_logo_new)
    ImageView logoNewImageView;
    @Bind(R.id.category_name)
    TextView categoryNameView;
    @Bind(R.id.image_layout)
    FrameLayout imageLayout;
    @Bind(R.id.tvUserPosition)
    TextView tvUserPosition;

    @Bind(R.id.ivFavorite)
    ImageView ivFavorite;

    /**
     * Holds a color resource id, not a color value; it is resolved with ContextCompat when the
     * image is set.
     */
    @ColorRes
    private int categoryColor;

    private CategoryItemPresenter presenter;
    private int itemWidth;
    private int itemHeight;
    private boolean favoriteEnabled;

    public CategoryView(Context context) {
        this(context, null);
    }

    public CategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates with this view as the parent, so the returned view is this and binding finds
        // the children under it.
        View view = inflate(getContext(), R.layout.category_view, this);

        ButterKnife.bind(this, view);
        categoryNameView.setSelected(true);

        // mutate gives this heart its own drawable state, so tinting it leaves other views that
        // share the resource untouched.
        ivFavorite.getDrawable().mutate().clearColorFilter();
        ivFavorite.setOnClickListener(CategoryView.this::onFavoriteClick);
    }

    /**
     * favoriteEnabled is only set in setItem, so a tap before setItem is ignored and presenter is
     * never null here.
     */
    private void onFavoriteClick(View view) {
        if(favoriteEnabled) {
            presenter.toggleFavorite();
        }
    }

    /**
     * Each call replaces the presenter with a new one for the new item. Color and the favorite
     * flag are stored before bindView so they are in place for any callback it triggers.
     */
    public void setItem(BaseCategoryItem categoryItem, @ColorRes int color, boolean favoriteEnabled
            ,CategoryActionListener categoryActionListener) {
        this.favoriteEnabled = favoriteEnabled;
        this.categoryColor = color;

        CategoryItemModel model = new CategoryItemModel(categoryItem);
        presenter = new CategoryItemPresenter(this, model, categoryActionListener);
        presenter.bindView();
    }

    /**
     * Height comes from a fixed dimension and width from the screen width times ratio; a
     * 1080-pixel screen with ratio 0.5 gives 540. Only the height is written to the image layout,
     * while the width is kept for the image request.
     */
    public void setNonSquare(double ratio) {
        itemHeight = (int) getContext().getResources().getDimension(
                R.dimen.staggered_category_item_height_normal_large_image);
        itemWidth = (int) (DeviceUtils.getScreenWidth(getContext()) * ratio);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageLayout.getLayoutParams();
        layoutParams.height = itemHeight;
        imageLayout.setLayoutParams(layoutParams);
        imageLayout.requestLayout();
    }

    /**
     * Both stored sizes take the value from computeItemWidth, and only the height is written to
     * the image layout's params.
     */
    public void updateItemSize() {
        itemHeight = computeItemWidth(getContext());
        itemWidth = computeItemWidth(getContext());

        ViewGroup.LayoutParams imageFrameLayoutParams = imageLayout.getLayoutParams();
        imageFrameLayoutParams.height = itemHeight;
        imageLayout.requestLayout();
    }

    /**
     * Divides the screen width by the wide span count from CategorySpanHelper; for example, 1080
     * pixels over 3 spans gives 360.
     */
    private int computeItemWidth(Context context) {
        int spanCount = CategorySpanHelper.getWideSpanCount();

        int categoryPadding = (int) context.getResources().getDimension(R.dimen.category_padding);
        int spacing = categoryPadding * (2 * spanCount) + categoryPadding * 2;

        int value = (int) (DeviceUtils.getScreenWidth(context) / spanCount);
        return value;
    }

    @Override
    public void setCategoryItemName(String itemName) {
        categoryNameView.setText(itemName);
    }

    @Override
    public void setUserPosition(String userPosition) {
        tvUserPosition.setVisibility(View.VISIBLE);
        tvUserPosition.setText(userPosition);
    }

    @Override
    public void hideUserPosition() {
        // INVISIBLE rather than GONE keeps the space, so the layout does not shift between items
        // with and without a position.
        tvUserPosition.setVisibility(View.INVISIBLE);
        tvUserPosition.setText("");
    }

    @Override
    public void setImageUrl(String url) {
        // The padding value is passed through dpToPx and doubled, then added to both requested
        // image dimensions.
        int framePadding = (int) getResources().getDimension(R.dimen.category_padding);
        framePadding = DeviceUtils.dpToPx(getContext(), framePadding) * 2;
        int colorValue = ContextCompat.getColor(getContext(), categoryColor);
        // The frame's drawable must be a GradientDrawable, or this cast fails; its stroke is
        // redrawn in the category color.
        GradientDrawable drawable = (GradientDrawable) categoryFrameImage.getDrawable();
        int strokeWidth = (int) getContext().getResources().getDimension(R.dimen.category_padding);
        drawable.setStroke(strokeWidth, colorValue);
        iconImageView.setBackgroundColor(colorValue);
        ImageLoader.loadImageResized(getContext(), url, iconImageView,
                itemWidth + framePadding, itemHeight + framePadding, R.drawable.drawable_category_placeholder);
    }

    @Override
    public void hideImage() {
        // Clears only the loaded image; the colored background set in setImageUrl remains.
        iconImageView.setImageDrawable(null);
    }

    @Override
    public void setFavorite(boolean favorite) {
        if(favorite) {
            ivFavorite.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorRed), PorterDuff.Mode.SRC_ATOP);
        } else {
            ivFavorite.getDrawable().mutate().clearColorFilter();
        }
    }

    @Override
    public void setNewCategoryLogoState(boolean visibility) {
        logoNewImageView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFavoriteChanged(boolean favorite) {
        // A new favorite gets the red tint and the add animation, and a removed one gets the
        // cleared tint and the remove animation. The inflated animator set is aimed at the heart
        // before it starts.
        AnimatorSet animatorSet;
        if(favorite) {
            ivFavorite.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorRed), PorterDuff.Mode.SRC_ATOP);
            animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.favourite_preview_add);
        } else {
            ivFavorite.getDrawable().mutate().clearColorFilter();
            animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.favourite_preview_remove);
        }
        animatorSet.setTarget(ivFavorite);
        animatorSet.start();
    }
}
