/*
 * Hosts a native express ad sized to the screen, with a custom image shown when loading fails.
 * Construction only inflates the layout and binds adCustom, layout and nativeAdContainer, so no ad
 * exists until loadAd runs. loadAd builds a NativeExpressAdView, picks its ad unit, sizes it, adds
 * it to the container and requests an ad. The listener then switches between showing the ad with
 * its container and showing the custom image, depending on the result.
 */
package com.jalradex.onetrivia.app.android.ui.views.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.utils.helpers.AdsHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class CustomAdNativeLayout extends FrameLayout {
    private Logger logger = Logger.getLogger(getClass());

    @Bind(R.id.adCustom)
    ImageView adCustom;

    @Bind(R.id.layout)
    FrameLayout layout;
    @Bind(R.id.nativeAdContainer)
    FrameLayout nativeAdContainer;


    /**
     * Null until loadAd runs; each loadAd call creates a new one and adds it to the container.
     */
    NativeExpressAdView nativeAdView;

    public CustomAdNativeLayout(Context context) {
        super(context);
        initViews();
    }

    public CustomAdNativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CustomAdNativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View parentView = inflate(getContext(), R.layout.view_native_ad_layout, this);
        ButterKnife.bind(this, parentView);
    }

    public void loadAd(){
        nativeAdView = new NativeExpressAdView(getContext());

        // AdSize takes dp, so pixel sizes are converted: a 1080px-wide screen at density 3.0 gives
        // 360dp, making the ad 340dp wide after subtracting 20dp. The height is the large
        // staggered category item height in dp.
        int widthDp = (int) DeviceUtils.pxToDp(DeviceUtils.getScreenWidth(getContext()),getContext());
        int heightDp = (int) DeviceUtils.pxToDp(getContext().getResources().getDimension(R.dimen.staggered_category_item_height_large),getContext());

        int desiredWidthDp = widthDp-20;
        // With ads disabled, the unit id comes from AdsHelper instead of the app's native ad unit
        // resource.
        if (AdsHelper.isAdsDisabled()) {
            nativeAdView.setAdUnitId(AdsHelper.getAdUnitId());
        } else {
            nativeAdView.setAdUnitId(getContext().getString(R.string.ad_native_id));
        }

        nativeAdView.setAdSize(new AdSize(desiredWidthDp,heightDp));
        nativeAdContainer.addView(nativeAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad size and unit id have to be set before loadAd, which is why they come first.
        nativeAdView.loadAd(adRequest);
        nativeAdView.setAdListener(new AdListener() {
                   @Override
                   public void onAdOpened() {
                       super.onAdOpened();
                       logger.debug("onAdOpened");
                       nativeAdView.setVisibility(View.VISIBLE);
                       adCustom.setVisibility(View.GONE);
                       nativeAdContainer.setVisibility(View.VISIBLE);
                   }

                   @Override
                   public void onAdLoaded() {
                       super.onAdLoaded();
                       logger.debug("onAdLoaded");
                       nativeAdView.setVisibility(View.VISIBLE);
                       adCustom.setVisibility(View.GONE);
                       nativeAdContainer.setVisibility(View.VISIBLE);
                   }

                   @Override
                   public void onAdFailedToLoad(int i) {
                       super.onAdFailedToLoad(i);
                       logger.error("onAdFailedToLoad: " + i);
                       // On failure both the ad and its container are hidden so only the custom
                       // image remains; a load or open reverses this.
                       adCustom.setVisibility(View.VISIBLE);
                       nativeAdView.setVisibility(View.GONE);
                       nativeAdContainer.setVisibility(View.GONE);
                   }

                   @Override
                   public void onAdClosed() {
                       super.onAdClosed();
                       logger.debug("onAdClosed");
                   }

                   @Override
                   public void onAdLeftApplication() {
                       super.onAdLeftApplication();
                       logger.debug("onAdLeftApplication()");
                   }
               }
        );

        // Asks the bound layout to re-measure now that a view has been added to the container.
        layout.requestLayout();
    }


}
