/*
 * Keeps one process-wide interstitial ad. Builder stores the ad unit id, a fallback context and a
 * failure listener in a new controller, and registers that controller as the instance getInstance
 * returns. The InterstitialAd itself is created lazily on the first request, then reused. Each
 * close of a shown ad starts the next load. A show call that finds nothing loaded asks for a load
 * and tells the listener instead of showing.
 */
package com.Frame.PicsOnFrame.controller.ad;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterAdController {

    private Context mCurrentContext;
    private AdFailedToShowListener mAdFailedToShowListener;

    private String admob_interstitial;

    private InterstitialAd interstitialAd = null;
    private static AdmobInterAdController mAdmobInterAdController;

    private AdmobInterAdController() {
    }

    private static void setInstance(AdmobInterAdController instance) {
        mAdmobInterAdController = instance;
    }

    /**
     * Throws until Builder.build has run at least once; each later build replaces the instance
     * returned here.
     */
    public static AdmobInterAdController getInstance() throws Exception {
        if (mAdmobInterAdController == null)
            throw new Exception("Please build the instance using builder.");
        return mAdmobInterAdController;
    }

    private void init(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(admob_interstitial);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Load failures reach the listener from the SDK callback as well, separately from
                // the failure reported by a show call.
                if (mAdFailedToShowListener != null)
                    mAdFailedToShowListener.onFailedToLoadAd();
            }

            @Override
            public void onAdClosed() {
                // The shown ad is used up: load the next one.
                loadAd();
            }
        });
    }

    private void loadAd() {
        // Skips the request while a load is in flight or an ad is already waiting, so repeated
        // calls start at most one load at a time.
        if (interstitialAd != null && !interstitialAd.isLoading() && !interstitialAd.isLoaded())
            interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** Creates the interstitial once and asks the SDK to load an ad into it. */
    public void onRequestToShowInterstitialAd(Context context) {
        if (interstitialAd == null) {
            // The context passed in wins; the builder's stored context is used only when the
            // argument is null.
            init(context != null ? context : mCurrentContext);
        }
        loadAd();
    }

    /** Shows the ad if one has loaded; otherwise asks for a load and reports the failure. */
    public void showAdmobInterstitialAd(Context context) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            // Starts a load for a later call; this call itself shows nothing.
            onRequestToShowInterstitialAd(context);
            if (mAdFailedToShowListener != null)
                mAdFailedToShowListener.onFailedToLoadAd();
        }
    }

    public interface AdFailedToShowListener {
        void onFailedToLoadAd();
    }

    public static class Builder {
        private Context mCurrentContext;
        private AdFailedToShowListener mAdFailedToShowListener;
        private String admob_interstitial;

        public Builder(Context context) {
            mCurrentContext = context;
        }

        public Builder setAdmobInterstitialId(String admob_interstitial) {
            this.admob_interstitial = admob_interstitial;
            return this;
        }

        public Builder setAdFailedToShowListener(AdFailedToShowListener mAdFailedToShowListener) {
            this.mAdFailedToShowListener = mAdFailedToShowListener;
            return this;
        }

        public AdmobInterAdController build() {

            AdmobInterAdController controller = new AdmobInterAdController();
            controller.mCurrentContext = mCurrentContext;
            controller.admob_interstitial = admob_interstitial;
            controller.mAdFailedToShowListener = mAdFailedToShowListener;

            // This registration is what makes getInstance succeed; the returned controller and the
            // registered instance are the same object.
            AdmobInterAdController.setInstance(controller);
            return controller;
        }
    }

}
