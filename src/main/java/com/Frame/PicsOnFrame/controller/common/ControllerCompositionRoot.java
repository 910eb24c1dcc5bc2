/*
 * Builds one Activity's factories from that Activity and a LayoutInflater taken from it once. Each
 * getter returns a fresh factory; all ViewMvcFactory instances share the same inflater.
 */
package com.Frame.PicsOnFrame.controller.common;

import android.app.Activity;
import android.view.LayoutInflater;

public class ControllerCompositionRoot {

    private Activity mActivity;
    private LayoutInflater mLayoutInflater;

    public ControllerCompositionRoot(Activity activity) {
        mActivity = activity;
        // Fetched once here, so every view factory inflates with this Activity's inflater.
        mLayoutInflater = LayoutInflater.from(activity);
    }

    public ViewMvcFactory getViewMvcFactory() {
        return new ViewMvcFactory(mLayoutInflater);
    }

    public AdapterFactory getAdapterFactory() {
        return new AdapterFactory(mActivity);
    }

    public DialogFactory getDialogFactory() {
        return new DialogFactory(mActivity);
    }

}
