/*
 * Builds the screen list adapters, each on the Context given at construction. Every call returns a
 * new adapter, typed as its abstract base, wired to the caller's listener and ViewMvcFactory.
 * Callers must pass a ViewMvcFactory because the adapters create their item views through it.
 * Nothing is cached, so two calls give two unrelated adapters.
 */
package com.Frame.PicsOnFrame.controller.common;

import android.content.Context;

import com.Frame.PicsOnFrame.controller.adapter.fonts.FontsAdapter;
import com.Frame.PicsOnFrame.controller.adapter.fonts.FontsAdapterImpl;
import com.Frame.PicsOnFrame.controller.adapter.frames.BrowseFrameAdapter;
import com.Frame.PicsOnFrame.controller.adapter.frames.BrowseFrameAdapterImpl;
import com.Frame.PicsOnFrame.controller.adapter.myworks.MyWorksAdapter;
import com.Frame.PicsOnFrame.controller.adapter.myworks.MyWorksAdapterImpl;
import com.Frame.PicsOnFrame.controller.adapter.stickers.BrowseStickersAdapter;
import com.Frame.PicsOnFrame.controller.adapter.stickers.BrowseStickersAdapterImpl;

public class AdapterFactory {
    /**
     * Within ControllerCompositionRoot this is the Activity, so every adapter is bound to that
     * Activity.
     */
    private Context mContext;

    public AdapterFactory(Context context) {
        mContext = context;
    }

    /**
     * The list-ad flag goes straight to the base adapter constructor.
     */
    public MyWorksAdapter getMyWorksAdapter(boolean enableAd,
                                            MyWorksAdapterImpl.Listener listener,
                                            ViewMvcFactory viewMvcFactory) {
        return new MyWorksAdapterImpl(mContext, enableAd, listener, viewMvcFactory);
    }

    public BrowseFrameAdapter getBrowseFrameAdapter(boolean enableAd,
                                                    BrowseFrameAdapterImpl.Listener listener,
                                                    ViewMvcFactory viewMvcFactory) {
        return new BrowseFrameAdapterImpl(mContext, enableAd, listener, viewMvcFactory);
    }

    /**
     * The sticker and font adapters take no list-ad flag.
     */
    public BrowseStickersAdapter getBrowseStickersAdapter(BrowseStickersAdapterImpl.Listener listener,
                                                          ViewMvcFactory viewMvcFactory) {
        return new BrowseStickersAdapterImpl(mContext, listener, viewMvcFactory);
    }

    public FontsAdapter getFontAdapter(FontsAdapterImpl.Listener listener, ViewMvcFactory viewMvcFactory) {
        // FontsAdapterImpl takes the ViewMvcFactory before the listener, the reverse of the other
        // constructors, so swapping them here would not compile.
        return new FontsAdapterImpl(mContext, viewMvcFactory, listener);
    }
}
