/*
 * Wraps the Google Mobile Ads rewarded video singleton in one controller. Builder stores the
 * context, rewarded ad unit id and listener, then registers the result as the instance returned by
 * getInstance. initAndLoadAdmobRewardAds creates the video ad on first use and attaches a listener
 * that forwards load, close, reward and failure events to OnRewardedAdListener. It then starts a
 * load. Callers check isLoaded or isLoadFailed before show, and pass onResume, onPause and
 * onDestroy through so the video ad follows the activity lifecycle.
 */
package com.Frame.PicsOnFrame.controller.ad;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdmobRewardAdController {

    private Context mCurrentContext;
    private OnRewardedAdListener mOnRewardedAdListener;
    /**
     * Static, so it is shared by every controller built. It is cleared when a load starts and set
     * by the failure callback.
     */
    private static boolean admobloadFailed;

    private String admob_rewarded;

    private RewardedVideoAd rewardedVideoAd = null;
    private static AdmobRewardAdController mAdmobRewardAdController;

    private AdmobRewardAdController() {
    }

    public void onResume(Context context) {
        if (rewardedVideoAd != null)
            rewardedVideoAd.resume(context);
    }

    public void onPause(Context context) {
        if (rewardedVideoAd != null)
            rewardedVideoAd.pause(context);
    }

    public void onDestroy(Context context) {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(context);
            // Nulling the ad makes the next initAndLoadAdmobRewardAds create a fresh one through
            // init.
            rewardedVideoAd = null;

        }
    }

    public void setOnRewardedAdListener(OnRewardedAdListener mOnRewardedAdListener) {
        this.mOnRewardedAdListener = mOnRewardedAdListener;
    }

    public void setCurrentContext(Context mCurrentContext) {
        this.mCurrentContext = mCurrentContext;
    }

    private static void setInstance(AdmobRewardAdController instance) {
        mAdmobRewardAdController = instance;
    }

    /**
     * Throws until Builder.build has run at least once; afterwards it returns the most recently
     * built controller.
     */
    public static AdmobRewardAdController getInstance() throws Exception {
        if (mAdmobRewardAdController == null)
            throw new Exception("Please build the instance using builder.");
        return mAdmobRewardAdController;
    }

    private void init(Context context) {
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Here a null listener is absorbed by the catch; the other callbacks use explicit
                // null checks instead.
                try {
                    mOnRewardedAdListener.onAdLoaded();
                } catch (Exception e) {

                }
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                if (mOnRewardedAdListener != null)
                    mOnRewardedAdListener.onAdClosed();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                if (mOnRewardedAdListener != null)
                    mOnRewardedAdListener.onRewarded();

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                admobloadFailed = true;
                if (mOnRewardedAdListener != null)
                    mOnRewardedAdListener.onAdLoadFailed();
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
    }

    /**
     * Uses mCurrentContext, set by Builder or setCurrentContext, whenever the ad has to be
     * created, either on the first call or after onDestroy.
     */
    public void initAndLoadAdmobRewardAds() {
        if (rewardedVideoAd == null) {
            init(mCurrentContext);
        }

        AdRequest.Builder builder = new AdRequest.Builder();

        // Cleared before each load so a failure from an earlier attempt is not reported for this
        // one.
        admobloadFailed = false;
        rewardedVideoAd.loadAd(admob_rewarded, builder.build());
    }

    public boolean isLoaded() {
        return rewardedVideoAd != null && rewardedVideoAd.isLoaded();
    }

    public boolean isLoadFailed() {
        return admobloadFailed;
    }

    /**
     * Does nothing when no ad is loaded, so callers wanting feedback check isLoaded first.
     */
    public void show() {
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    public interface OnRewardedAdListener {
        public void onRewarded();

        public void onAdLoadFailed();

        public void onAdClosed();

        public void onAdLoaded();
    }

    public static class Builder {
        private Context mCurrentContext;
        private OnRewardedAdListener mOnRewardedAdListener;
        private String admob_rewarded;

        public Builder setOnRewardedAdListener(OnRewardedAdListener mOnRewardedAdListener) {
            this.mOnRewardedAdListener = mOnRewardedAdListener;
            return this;
        }

        public Builder(Context context) {
            mCurrentContext = context;
        }

        public Builder setAdmobRewardedId(String admob_rewarded) {
            this.admob_rewarded = admob_rewarded;
            return this;
        }

        /**
         * Each build replaces the shared instance; an earlier controller stays reachable only
         * through references already held.
         */
        public AdmobRewardAdController build() {

            AdmobRewardAdController controller = new AdmobRewardAdController();
            controller.mCurrentContext = mCurrentContext;
            controller.admob_rewarded = admob_rewarded;
            controller.mOnRewardedAdListener = mOnRewardedAdListener;

            AdmobRewardAdController.setInstance(controller);
            return controller;
        }
    }

}
