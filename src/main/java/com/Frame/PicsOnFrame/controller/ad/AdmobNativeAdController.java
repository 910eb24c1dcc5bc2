/*
 * Keeps one shared cache of Google Mobile Ads unified native ads and renders them into layouts
 * with the native-templates TemplateView. initialize reads the ad unit id from resources and
 * starts one batch request for up to NUMBER_OF_ADS ads. The batch callbacks fill mUnifiedNativeAds
 * and raise mNativeAdReady once the loader stops loading. The populate overloads pick a random
 * cached ad. If the cache is empty and a network is present, they request a single ad and render
 * it when it arrives. With no network they hide the target layout. initialize must run first,
 * because every request uses admobNativeId.
 */
package com.Frame.PicsOnFrame.controller.ad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.Frame.PicsOnFrame.R;
import com.Frame.PicsOnFrame.util.Utils;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.Random;

public class AdmobNativeAdController {

    /**
     * Template type codes passed to TemplateView.setTemplateView.
     */
    public static final int TYPE_MEDIUM_TEMPLATE = 1;
    public static final int TYPE_SMALL_TEMPLATE_1 = 221;
    public static final int TYPE_SMALL_TEMPLATE_2 = 222;
    public static final int TYPE_SMALL_TEMPLATE_3 = 223;
    /**
     * Number of ads asked for in the single batch request made by loadNativeAds.
     */
    public static final int NUMBER_OF_ADS = 10;

    /**
     * Created lazily by getInstance and shared by all callers, so the ad cache below is shared as
     * well.
     */
    private static AdmobNativeAdController instance;
    private ArrayList<UnifiedNativeAd> mUnifiedNativeAds;

    private AdLoader mAdLoader;

    private String admobNativeId;
    /**
     * Template type used by the populate overloads that take no type; nothing in this class
     * changes it.
     */
    private int native_height_type=TYPE_SMALL_TEMPLATE_2;

    /**
     * Set true once the batch loader reports it is no longer loading, after either a success or a
     * failure callback, so it means the batch finished and not that any ad arrived.
     */
    private boolean mNativeAdReady = false;

    private AdmobNativeAdController() {
    }

    public static AdmobNativeAdController getInstance() {
        if (instance == null) {
            instance = new AdmobNativeAdController();
        }

        return instance;
    }

    public void initialize(@NonNull Context context) {
        try {
            // If this lookup throws, admobNativeId keeps its previous value and loading is still
            // attempted.
            this.admobNativeId = context.getResources().getString(R.string.admob_native_ad_id);
        } catch (Exception e) {
        }

        loadNativeAds(context);
    }

    /**
     * Returns the live list, not a copy; it is null until initialize has run.
     */
    public ArrayList<UnifiedNativeAd> getAdmobNativeAds() {
        return mUnifiedNativeAds;
    }

    public boolean isAdmobNativeReady() {
        return mNativeAdReady;
    }

    public boolean isAdmobNativeAdLoading() {
        return mAdLoader != null && mAdLoader.isLoading();
    }

    private void loadNativeAds(@NonNull Context context) {
        if (mUnifiedNativeAds == null)
            mUnifiedNativeAds = new ArrayList<>();

        // A non-empty cache returns early, so calling initialize again does not request another
        // batch while ads are held.
        if (!mUnifiedNativeAds.isEmpty())
            return;

        mNativeAdReady = false;

        mAdLoader = new AdLoader.Builder(context, admobNativeId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        mUnifiedNativeAds.add(unifiedNativeAd);

                        // Each ad of the batch arrives in its own callback; readiness is raised
                        // only when the loader says no further ads are pending, e.g. after the
                        // last of the 10 requested.
                        if (!mAdLoader.isLoading())
                            mNativeAdReady = true;
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);

                        // A failure also ends the batch, so readiness is raised here too and
                        // callers polling isAdmobNativeReady stop waiting even when no ad arrived.
                        if (!mAdLoader.isLoading())
                            mNativeAdReady = true;
                    }
                })
                .build();

        mAdLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }

    /**
     * Hides an adProgress child if there is one, then renders into a cleared adFrameLayout child.
     * If that child is missing, its null view throws, and layoutTemplate itself is cleared and
     * used as the container.
     */
    public void populateAdmobNativeAd(Context context, LinearLayout layoutTemplate, UnifiedNativeAd ad, int template_type) {

        try {
            View view = layoutTemplate.findViewById(R.id.adProgress);
            view.setVisibility(View.GONE);
        } catch (Exception e) {
        }
        ViewGroup viewGroup = layoutTemplate;
        try {
            ViewGroup frameLayout = layoutTemplate.findViewById(R.id.adFrameLayout);
            frameLayout.removeAllViews();
            viewGroup = frameLayout;
        } catch (Exception e) {
            layoutTemplate.removeAllViews();
        }
        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(Color.WHITE)).build();
        TemplateView template = new TemplateView(context);
        template.setTemplateView(template_type);
        viewGroup.addView(template);
        template.populateView();
        template.setStyles(styles);
        template.setNativeAd(ad);
        // addView has assigned these params, so they are non-null here; both sizes become
        // MATCH_PARENT so the template fills its container.
        ViewGroup.LayoutParams params = template.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }
    public void populateAdmobNativeAd(Context context, LinearLayout layoutTemplate, UnifiedNativeAd ad) {
        populateAdmobNativeAd(context, layoutTemplate, ad, native_height_type);
    }
    /**
     * Delegates to the int overload, which chooses between a cached ad and a fresh request.
     */
    public void populateAdmobNativeAd(Context context, LinearLayout layoutTemplate) {
        populateAdmobNativeAd(context, layoutTemplate, native_height_type);
    }
    /**
     * Picks uniformly among the cached ads; the list must be non-empty, since nextInt(0) throws.
     */
    private UnifiedNativeAd getRandomElement(ArrayList<UnifiedNativeAd> list)
    {
        Random rand = new Random();
        return list.get(rand.nextInt(list.size()));
    }
    /**
     * A cached ad is reused rather than removed, so the same ad can be shown in several layouts.
     */
    public void populateAdmobNativeAd(final Context context, final LinearLayout layoutTemplate, final int nativeHeightType) {

        if (mUnifiedNativeAds != null && mUnifiedNativeAds.size() > 0) {
            populateAdmobNativeAd(context, layoutTemplate, getRandomElement(mUnifiedNativeAds), nativeHeightType);
        } else if (Utils.isNetworkPresent(context)) {
            // One-off loader: its ad is rendered straight into layoutTemplate and never added to
            // the cache.
            AdLoader.Builder builder = new AdLoader.Builder(context, admobNativeId).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    populateAdmobNativeAd(context, layoutTemplate, unifiedNativeAd, nativeHeightType);
                }
            });
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            layoutTemplate.setVisibility(View.GONE);
        }

    }

    /**
     * Requests one ad and passes it to loadingListener without caching or rendering it; with a
     * null listener the loaded ad is dropped.
     */
    public void populateAdmobNativeAd(Context context, final AdLoadingListener loadingListener) {

        AdLoader.Builder builder = new AdLoader.Builder(context, admobNativeId).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                if (loadingListener != null)
                    loadingListener.onUnifiedNativeAdLoaded(unifiedNativeAd);
            }
        });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public interface AdLoadingListener {
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

}
