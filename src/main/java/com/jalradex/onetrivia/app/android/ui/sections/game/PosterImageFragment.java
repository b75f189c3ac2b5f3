/*
 * Shows a game poster image inside a scroll view, or only a background colour when no image was
 * passed. newInstance stores the image and colour in the arguments and onCreate reads them back.
 * onCreateView then loads the image, fills the license view and lets a long press reveal it.
 * onViewCreated waits for the image view's first sized layout and animates the container's scroll
 * toward its bottom edge.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.Image;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.sections.results_new.license.LicenseView;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;

public class PosterImageFragment extends PermissionBaseFragment {

    @Bind(R.id.licenseViewImagePoster) LicenseView licenseViewImagePoster;
    @Bind(R.id.poster_scrollable_container) ScrollView posterScrollableContainer;
    @Bind(R.id.poster_image_view) ImageView posterImageView;

    private int backgroundColor;
    private Image image;

    /**
     * Both values travel in the arguments Bundle so they come back when the fragment is recreated.
     * A null image leads to the background-colour path in onCreateView.
     */
    public static PosterImageFragment newInstance(Image image, int backgroundColor) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_GAME_POSTER_IMAGE", image);
        args.putInt("EXTRA_QUESTION_BG_COLOR", backgroundColor);
        PosterImageFragment fragment = new PosterImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, backgroundColor stays 0 and image stays null, so the view is painted
        // with colour 0, which is transparent.
        if (getArguments() != null) {
            backgroundColor = getArguments().getInt("EXTRA_QUESTION_BG_COLOR");
            image = (Image) getArguments().getSerializable("EXTRA_GAME_POSTER_IMAGE");
        }
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_poster_image, container, false);
        ButterKnife.bind(this, rootView);

        if (image != null) {
            ImageLoader.loadCenterCropImage(getContext(), image.getImage(), posterImageView);
            licenseViewImagePoster.setLicenseData(image.getAttributes());
            posterImageView.setOnLongClickListener(this::onPosterLongClick);
        } else {
            posterImageView.setBackgroundColor(backgroundColor);
        }

        return rootView;
    }

    /**
     * Returning true consumes the long press, so no further long-click handling runs.
     */
    boolean onPosterLongClick(View v) {
        licenseViewImagePoster.show();
        return true;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Once the loaded image gives the view its height, scrolls the container toward the
        // image's bottom edge over 1000 ms.
        posterImageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Layouts with bottom 0 come before the view is sized and are ignored. The
                // listener removes itself on the first positive bottom, so the scroll animates
                // only once. For example, bottom 1200 animates scrollY from its current value to
                // 1200.
                if (bottom > 0) {
                    v.removeOnLayoutChangeListener(this);
                    ObjectAnimator animator = ObjectAnimator.ofInt(posterScrollableContainer,
                            "scrollY", bottom).setDuration(1000L);
                    animator.start();
                }
            }
        });
    }
}
