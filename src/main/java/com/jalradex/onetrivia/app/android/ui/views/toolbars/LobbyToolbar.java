/*
 * A lobby header view that shows a title, a heart toggle for favourites and a coin balance read
 * from stored preferences. A heart tap does not change the state at once: onClick gives a
 * FavouriteCallback to the registered GameplayActionbarListener, and only that callback's
 * onConfirm flips the heart, with animation, through setFavouriteAnimated. The favourite field is
 * the state shared by onClick and both favourite setters, and onClick reads it to choose between
 * asking for a removal or an addition. Coins are shown once in the constructor and are refreshed
 * only when updateCoinsDisplay is called again.
 */
package com.jalradex.onetrivia.app.android.ui.views.toolbars;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.ui.sections.shop.models.UserBillingModel;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class LobbyToolbar extends RelativeLayout implements View.OnClickListener {


    private GameplayActionbarListener favoriteListener;
    private Logger logger = Logger.forClass(getClass());

    /**
     * Current heart state; true makes a tap ask the listener to remove, false makes it ask to add.
     */
    private boolean favourite;

    @Bind(R.id.toolbar_lobby_title)
    GroupQuizzTextView titleTextView;
    @Bind(R.id.toolbar_lobby_favourites_button)
    ImageView favouritesButton;
    @Bind(R.id.coins_layout)
    LinearLayout coinsLayout;
    @Bind(R.id.coins_count)
    GroupQuizzTextView coinsCountTextView;

    public LobbyToolbar(Context context) {
        super(context);
        // Binding must run before updateCoinsDisplay and setupListeners, since both dereference
        // the bound views; inflate attaches the layout to this view and returns the root that
        // ButterKnife searches.
        ButterKnife.bind(this, inflate(getContext(), R.layout.toolbar_lobby_view, this));
        updateCoinsDisplay(true);
        setupListeners();
    }

    private void setupListeners() {
        favouritesButton.setOnClickListener(this);
    }

    public void setFavoriteListener(GameplayActionbarListener favoriteListener) {
        this.favoriteListener = favoriteListener;
    }

    public void setTitle(String text){
        titleTextView.setText(text);
    }

    public GameplayActionbarListener getGameplayActionbarListener() {
        return this.favoriteListener;
    }

    /**
     * Stores the state and swaps the drawable exactly as setFavouriteButton does, then plays
     * favourite_add or favourite_remove on the button; the callbacks built in onClick call it
     * after the listener confirms.
     */
    public void setFavouriteAnimated(boolean favourite) {
        this.favourite = favourite;
        if(this.favourite) {
            favouritesButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.red_heart));
            AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.favourite_add);
            animator.setTarget(favouritesButton);
            animator.start();
        } else {
            favouritesButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.white_heart));
            AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.favourite_remove);
            animator.setTarget(favouritesButton);
            animator.start();
        }
    }

    /**
     * Same state and drawable change as setFavouriteAnimated, with no animation.
     */
    public void setFavouriteButton(boolean favourite) {
        this.favourite = favourite;
        if(this.favourite) {
            favouritesButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.red_heart));
        } else {
            favouritesButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.white_heart));
        }
    }

    /**
     * The parameter means hidden: true sets GONE and false sets VISIBLE.
     */
    public void setFavouriteVisible(boolean gone) {
        if (gone) {
            favouritesButton.setVisibility(GONE);
        } else {
            favouritesButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored and the heart keeps its state.
        if (getGameplayActionbarListener() != null) {
            if (v == favouritesButton) {
                if (favourite) {
                    // The state flips only if the listener calls onConfirm; onCancel leaves both
                    // the field and the icon unchanged.
                    FavouriteCallback callback = new FavouriteCallback() {
                        @Override
                        public void onConfirm() {
                            setFavouriteAnimated(false);
                        }

                        @Override
                        public void onCancel() {

                        }
                    };

                    getGameplayActionbarListener().removeFavourite(callback);
                } else {
                    FavouriteCallback callback = new FavouriteCallback() {
                        @Override
                        public void onConfirm() {
                            setFavouriteAnimated(true);
                        }

                        @Override
                        public void onCancel() {

                        }
                    };

                    getGameplayActionbarListener().addFavourite(callback);
                }
            }
        }
    }

    public void setCoinsCount(long coinsCount) {
        coinsCountTextView.setText(String.valueOf(coinsCount));
    }

    /**
     * Under the special flavor the given listener is not attached to the coins layout.
     */
    public void setOnCoinsClickListener(final View.OnClickListener onCoinsClickListener) {
        if(!Api.isSpecialFlavor()) {
            coinsLayout.setOnClickListener(onCoinsClickListener);
        }
    }

    /**
     * When visible, a stored billing model whose getUserCoins() is -1 shows 0. Any other value
     * makes it read the separately stored balance, so a stored balance of 250 displays "250". When
     * hidden, the count text is left as it was.
     */
    public void updateCoinsDisplay(boolean visible) {
        if (visible) {
            coinsLayout.setVisibility(VISIBLE);
            UserBillingModel  userBillingModel = PreferencesController.get().loadUserBillingModel();
            logger.log("userBillingModel: " + userBillingModel);

            if (userBillingModel.getUserCoins() != -1) {
                long coinsCount = PreferencesController.get().loadUserCoinsBalance();
                logger.log("updated coins count: " + coinsCount);
                setCoinsCount(coinsCount);
            } else {
                setCoinsCount(0);
            }
        } else {
            coinsLayout.setVisibility(GONE);
        }
    }

    /**
     * Receives heart taps, decides whether the change goes ahead, and reports back through the
     * given callback.
     */
    public interface GameplayActionbarListener {
        void addFavourite(FavouriteCallback callback);
        void removeFavourite(FavouriteCallback callback);
    }

    public interface FavouriteCallback {
        void onConfirm();
        void onCancel();
    }

}
