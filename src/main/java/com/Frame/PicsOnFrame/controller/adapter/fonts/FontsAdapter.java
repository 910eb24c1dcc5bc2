/*
 * Abstract font list adapter that inherits the ad-interleaved rows from
 * InfiniteRecyclerViewAdapter and adds one hook to supply the font ids to show.
 */
package com.Frame.PicsOnFrame.controller.adapter.fonts;

import android.content.Context;

import com.Frame.PicsOnFrame.controller.adapter.InfiniteRecyclerViewAdapter;

import java.util.List;

public abstract class FontsAdapter extends InfiniteRecyclerViewAdapter {

    public FontsAdapter(Context ctx) {
        super(ctx);
    }

    public FontsAdapter(Context ctx, boolean enableAd) {
        super(ctx, enableAd);
    }

    public abstract void setFonts(List<Integer> fontList);
}
