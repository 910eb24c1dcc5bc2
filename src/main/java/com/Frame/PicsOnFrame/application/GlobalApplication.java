package com.Frame.PicsOnFrame.application;

import android.app.Application;

import com.Frame.PicsOnFrame.controller.ad.AdmobNativeAdController;
import com.Frame.PicsOnFrame.util.AppSharedUtil;

public class GlobalApplication extends Application {

    private static GlobalApplication mInstance;

    public static GlobalApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        // The native ads are loaded once for the whole app; the lists and dialogs take theirs
        // from this controller.
        AdmobNativeAdController.getInstance().initialize(this);
    }

    public AppSharedUtil getAppSharedPref() {
        return AppSharedUtil.getInstance(this);
    }
}
