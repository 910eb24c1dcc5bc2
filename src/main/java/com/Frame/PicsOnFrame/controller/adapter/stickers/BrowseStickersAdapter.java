/*
 * Declares the sticker-browsing adapter, an InfiniteRecyclerViewAdapter that callers fill with an
 * int array of sticker values through setStickers.
 */
package com.Frame.PicsOnFrame.controller.adapter.stickers;

import android.content.Context;

import com.Frame.PicsOnFrame.controller.adapter.InfiniteRecyclerViewAdapter;

public abstract class BrowseStickersAdapter extends InfiniteRecyclerViewAdapter {
    public BrowseStickersAdapter(Context context) {
        super(context);
    }

    public BrowseStickersAdapter(Context context, boolean enableAd) {
        super(context, enableAd);
    }

    /**
     * Each array entry becomes one row.
     */
    public abstract void setStickers(int[] stickers);
}
