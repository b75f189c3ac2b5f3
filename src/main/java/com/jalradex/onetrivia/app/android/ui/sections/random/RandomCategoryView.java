/*
 * A card view for one trivia category: image, name, "new" badge, the user's position and a
 * favorite heart. The constructor inflates the layout into itself and binds the child fields.
 * bindCategoryItem then creates a CategoryItemPresenter, and through its bindView call the
 * presenter can drive the CategoryItemView callbacks below. The heart is tinted red through a
 * color filter on its mutated drawable. Heart clicks reach the presenter only while
 * favoriteEnabled is true.
 */
package com.jalradex.onetrivia.app.android.ui.sections.random;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.mvp.category.CategoryItemModel;
import com.jalradex.onetrivia.app.android.mvp.category.CategoryItemPresenter;
import com.jalradex.onetrivia.app.android.mvp.category.CategoryItemView;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;
import com.jalradex.onetrivia.app.android.ui.views.RoundedTopCornersImageView;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;

public class RandomCategoryView extends RelativeLayout implements CategoryItemView {

    /**
     * These are null until ButterKnife.bind in the constructor fills them, and they stay
     * package-visible so the binder can assign them.
     */
    @Bind(R.id.category_image) RoundedTopCornersImageView iconImageView;
    @Bind(R.id.category_rounded_frame) ImageView categoryRoundedImage;
    @Bind(R.id.category_logo_new) ImageView logoNewImageView;
    @Bind(R.id.category_name) public TextView categoryNameView;
    @Bind(R.id.tvUserPosition) TextView tvUserPosition;
    @Bind(R.id.ivFavorite) ImageView ivFavorite;
    @Bind(R.id.bottomContainer) LinearLayout bottomContainer;

    /**
     * Created by bindCategoryItem. Each call replaces it, and it is null before the first call.
     */
    private CategoryItemPresenter presenter;
    /**
     * Gates heart clicks. It starts false, and no code in this class sets it.
     */
    private boolean favoriteEnabled = false;

	public RandomCategoryView(final Context context) {
		this(context, null);
	}

	public RandomCategoryView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both shorter constructors end here, passing null attrs and defStyle 0.
	 */
	public RandomCategoryView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
        // Passing this as the parent attaches the layout's views as children of this card. The
        // bind on the next line then searches that root.
        View root = inflate(getContext(), R.layout.random_category_view, this);
        ButterKnife.bind(this, root);
        // A TextView must be selected for a marquee ellipsize, if the layout sets one, to scroll
        // without focus.
        categoryNameView.setSelected(true);

        // mutate gives this view its own drawable state, so changing the filter here does not tint
        // other views that share the same drawable resource. The heart starts untinted.
        ivFavorite.getDrawable().mutate().clearColorFilter();
        ivFavorite.setOnClickListener(this::onFavoriteClicked);
	}

    void onFavoriteClicked(View view) {
        if (favoriteEnabled) {
            presenter.toggleFavorite();
        }
    }

    /**
     * The heart is tinted red before bindView runs. A later setFavorite(false) from the presenter
     * would clear that tint.
     */
    public void bindCategoryItem(BaseCategoryItem item) {
        presenter = new CategoryItemPresenter(this,
                new CategoryItemModel(item), null);
        ivFavorite.getDrawable().mutate().
                setColorFilter(ContextCompat.getColor(getContext(),
                        R.color.colorRed),
                        PorterDuff.Mode.SRC_ATOP);
        presenter.bindView();
    }

    public void applyRoundedStroke() {
        // getDimension returns pixels as a float, and the cast truncates; for example, 4.5 px
        // becomes a 4 px stroke.
        int dimension = (int) getContext().getResources().getDimension(R.dimen.category_padding);
        // The cast below requires the frame's background to be a GradientDrawable. mutate keeps
        // the stroke change local to this card.
        int color = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        ((GradientDrawable) categoryRoundedImage.getBackground().mutate()).setStroke(dimension, color);
    }

    public void applyIconTint() {
        // MULTIPLY with grey 100 scales each channel by 100/255, so a white pixel at 255 becomes
        // 100, about 39% brightness.
        iconImageView.setColorFilter(Color.rgb(100, 100, 100), PorterDuff.Mode.MULTIPLY);
    }

    public void clearIconTint() {
        // A null filter removes the tint that applyIconTint sets.
        iconImageView.setColorFilter(null);
    }

    @Override
    public void setImageUrl(String imageUrl) {
        // The rounded frame appears only once an image URL arrives. The image loads at 200 by 200
        // and the stroke is reapplied on every call.
        categoryRoundedImage.setVisibility(View.VISIBLE);
        ImageLoader.loadGradientImage(getContext(), iconImageView, imageUrl, 200, 200);
        applyRoundedStroke();
    }

    @Override
    public void setCategoryItemName(String categoryItemName) {
        categoryNameView.setText(categoryItemName);
    }

    @Override
    public void setUserPosition(String position) {
        tvUserPosition.setVisibility(View.VISIBLE);
        tvUserPosition.setText(position);
    }

    @Override
    public void hideUserPosition() {
        // INVISIBLE keeps the view's space, unlike GONE, so the card layout does not shift when
        // the position hides.
        tvUserPosition.setVisibility(View.INVISIBLE);
        tvUserPosition.setText("");
    }

    @Override
    public void hideImage() {
        // Only the image drawable is cleared; the rounded frame keeps its visibility.
        iconImageView.setImageDrawable(null);
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        if (isFavorite) {
            ivFavorite.getDrawable().mutate().
                    setColorFilter(ContextCompat.getColor(getContext(),
                            R.color.colorRed),
                            PorterDuff.Mode.SRC_ATOP);

        } else {
            ivFavorite.getDrawable().mutate().clearColorFilter();
        }
    }

    @Override
    public void setNewCategoryLogoState(boolean isNew) {
        // GONE removes the badge from the layout entirely.
        logoNewImageView.setVisibility(isNew ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFavoriteChanged(boolean isFavorite) {
        AnimatorSet animator;
        // The tint matches setFavorite, and then an add or remove animator plays on the heart. The
        // cast requires each animator resource to inflate to an AnimatorSet.
        if (isFavorite) {
            ivFavorite.getDrawable().mutate().
                    setColorFilter(ContextCompat.getColor(getContext(),
                            R.color.colorRed),
                            PorterDuff.Mode.SRC_ATOP);
            animator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.favourite_preview_add);
        } else {
            ivFavorite.getDrawable().mutate().clearColorFilter();
            animator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.favourite_preview_remove);
        }
        animator.setTarget(ivFavorite);
        animator.start();
    }
}
