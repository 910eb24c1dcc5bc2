package com.Frame.PicsOnFrame.application;

import android.app.Application;

import com.Frame.PicsOnFrame.controller.ad.AdmobNativeAdController;
import com.Frame.PicsOnFrame.util.AppSharedUtil;
import com.google.android.gms.ads.MobileAds;

public class GlobalApplication extends Application {

    private static GlobalApplication mInstance;

    public static GlobalApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        // The ad SDK and the native ads are started here, once for the whole app; a failure of
        // either must not stop the app from starting.
        try {
            MobileAds.initialize(this);
        } catch (Exception e) {
        }
        try {
            AdmobNativeAdController.getInstance().initialize(this);
        } catch (Exception e) {
        }
    }

    public AppSharedUtil getAppSharedPref() {
        return AppSharedUtil.getInstance(this);
    }
}
