/*
 * Shows a banner ad slot that layers a Google Mobile Ads AdView over a placeholder stub image,
 * with a clickable custom image as fallback. Construction inflates the layout, binds the stub and
 * custom image views, and reads an optional stub drawable and banner size from XML attributes. It
 * then creates the AdView, sizes the stub to the ad height and picks the fallback artwork for that
 * size. Making the layout visible starts a fresh ad request built from any keywords passed to
 * setTargets, and the load result decides whether the AdView or the fallback image is shown.
 * loadAd and pauseAd only resume or pause the existing AdView.
 */
package com.jalradex.onetrivia.app.android.ui.views.ad;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.utils.constants.AppConstants;
import com.jalradex.onetrivia.app.android.utils.helpers.AdsHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.List;

public class CustomAdBannerLayout extends FrameLayout {
    @Bind(R.id.adStub)
    ImageView adStub;
    @Bind(R.id.adCustom)
    ImageView adCustom;
    AdView adView;
    Logger logger = Logger.getLogger(getClass());
    /**
     * Keywords added to each ad request, or none when null. They are read when the layout becomes
     * visible, so setTargets must come before setVisibility(VISIBLE) to affect that request.
     */
    private List<String> targets;

    public CustomAdBannerLayout(Context context) {
        super(context);
        initView(null);
    }

    public CustomAdBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public CustomAdBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomAdBannerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs);
    }

    public void loadAd() {
        // Only resumes an AdView that is currently visible, which happens after a successful load;
        // no new request is issued here.
        if (adView != null && adView.getVisibility() == VISIBLE) {
            adView.resume();
        }
    }

    public void pauseAd() {
        if (adView != null)
            adView.pause();
    }

    private void initView(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_banner_ad_layout, this);
        ButterKnife.bind(this);
        // Default when there are no attributes, as with the code-only constructor, or when the
        // size attribute is absent.
        AdSize adSize = AdSize.SMART_BANNER;
        if (attrs != null) {
            TypedArray typedArray = null;
            try {
                typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomAdView);
                // Indices 0 and 1 are positions in the CustomAdView styleable array: the stub
                // drawable and the banner size name.
                Drawable image = typedArray.getDrawable(0);
                if (image != null) {
                    adStub.setImageDrawable(image);
                }
                String bannerSizeStr = typedArray.getString(1);
                if (bannerSizeStr == null) {
                    bannerSizeStr = "SMART_BANNER";
                }
                // Upper-casing lets lowercase XML values such as "large_banner" match
                // parseAdSize's names; unknown names fall back to SMART_BANNER there.
                bannerSizeStr = bannerSizeStr.toUpperCase();
                adSize = parseAdSize(bannerSizeStr);
            } finally {
                // The finally block recycles the TypedArray even if reading an attribute throws.
                if (typedArray != null) typedArray.recycle();
            }
        }
        // Order matters: adView must exist before setVisibility uses it, and the stub height and
        // fallback artwork both derive from the same size.
        setupAdView(adSize);
        setAdStubSize(adSize);
        initCustomAd2(adSize);
    }

    public void setStubImageSrc(Drawable drawable) {
        adStub.setImageDrawable(drawable);
    }

    public void setStubImageSrc(@ColorInt int colorRes) {
        adStub.setImageDrawable(new ColorDrawable(colorRes));
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Each switch to VISIBLE issues a new request: the AdView is hidden and the stub shown
        // while loading, then the listener swaps in the ad or the fallback. Other visibility
        // values only change this layout.
        if (visibility == View.VISIBLE) {
            adView.setVisibility(View.GONE);
            adStub.setVisibility(View.VISIBLE);
            AdRequest adRequest = buildAdRequest2();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                    adCustom.setVisibility(View.GONE);
                    // The stub stays visible behind the ad with the bg_ad background.
                    adStub.setImageResource(R.drawable.bg_ad);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // INVISIBLE rather than GONE keeps the AdView's space in the layout while the
                    // fallback image shows.
                    adView.setVisibility(INVISIBLE);
                    adCustom.setVisibility(VISIBLE);
                    adStub.setImageResource(R.drawable.bg_ad);
                }
            });
        }
    }

    public void setTargets(List<String> targets) {
        this.targets = targets;
    }

    private AdRequest buildAdRequest2() {
        logger.debug("buildAdRequest()");
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        if (targets != null) {
            for (int i = 0; i < targets.size(); i++) {
                adRequestBuilder.addKeyword(targets.get(i));
            }
        }
        // With ads disabled, the request marks this device, identified by its hashed Android ID,
        // as a test device.
        if (AdsHelper.isAdsDisabled()) {
            adRequestBuilder.addTestDevice(AdsHelper.getHashedAndroidId(getContext()));
        }
        return adRequestBuilder.build();
    }

    private void setupAdView(AdSize adSize) {
        adView = new AdView(getContext());
        adView.setAdSize(adSize);
        adView.setAdUnitId(getContext().getString(R.string.ad_banner_id));
        addView(adView);
        // addView without params gives FrameLayout.LayoutParams, so the cast holds; the gravity
        // centers the ad inside this layout.
        LayoutParams layoutParams = (LayoutParams) adView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        adView.setLayoutParams(layoutParams);
    }

    private void setAdStubSize(AdSize adSize) {
        // The stub takes the ad's pixel height, e.g. BANNER is 50dp, so 100px at density 2.0,
        // reserving the space the ad will fill.
        int adStubHeight = adSize.getHeightInPixels(getContext());
        ViewGroup.LayoutParams lp = adStub.getLayoutParams();
        lp.height = adStubHeight;
        adStub.setLayoutParams(lp);
        adStub.requestLayout();
    }

    void onStubClick(View v) {
        // Reached through clicks on the fallback image.
        IntentLauncher.openUrl(getContext(), AppConstants.appBillboardUrl);
    }

    private void initCustomAd2(AdSize adSize) {
        // Only SMART_BANNER, FULL_BANNER and LARGE_BANNER have fallback artwork; any other size
        // leaves adCustom without an image and only logs an error.
        adCustom.setOnClickListener(BannerClickListener.create(this));
        if (adSize == AdSize.SMART_BANNER) {
            adCustom.setImageResource(R.drawable.banner_smart);
        } else if (adSize == AdSize.FULL_BANNER) {
            adCustom.setImageResource(R.drawable.banner_full);
        } else if (adSize == AdSize.LARGE_BANNER) {
            adCustom.setImageResource(R.drawable.banner_large);
        } else {
            Logger.logError(getClass(), "initCustomAd() Unsupported ad size: " + adSize);
        }
    }

    private AdSize parseAdSize(String bannerSizeStr) {
        AdSize adSize;
        // Matching is exact on the upper-cased name: "medium_rectangle" becomes MEDIUM_RECTANGLE,
        // while a misspelt name quietly yields SMART_BANNER.
        switch (bannerSizeStr) {
            case "BANNER":
                adSize = AdSize.BANNER;
                break;
            case "FULL_BANNER":
                adSize = AdSize.FULL_BANNER;
                break;
            case "LARGE_BANNER":
                adSize = AdSize.LARGE_BANNER;
                break;
            case "SMART_BANNER":
                adSize = AdSize.SMART_BANNER;
                break;
            case "LEADERBOARD":
                adSize = AdSize.LEADERBOARD;
                break;
            case "MEDIUM_RECTANGLE":
                adSize = AdSize.MEDIUM_RECTANGLE;
                break;
            case "WIDE_SKYSCRAPER":
                adSize = AdSize.WIDE_SKYSCRAPER;
                break;
            case "FLUID":
                adSize = AdSize.FLUID;
                break;
            case "SEARCH":
                adSize = AdSize.SEARCH;
                break;
            default:
                adSize = AdSize.SMART_BANNER;
        }
        return adSize;
    }
}
