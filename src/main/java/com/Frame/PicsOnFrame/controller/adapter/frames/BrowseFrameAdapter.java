/*
 * Abstract frame-browsing adapter on top of the ad-interleaving base, adding hooks to replace the
 * shown frames and to ask whether a position holds a premium item.
 */
package com.Frame.PicsOnFrame.controller.adapter.frames;

import android.content.Context;

import com.Frame.PicsOnFrame.controller.adapter.InfiniteRecyclerViewAdapter;
import com.Frame.PicsOnFrame.model.pojo.Frame;

import java.util.List;

public abstract class BrowseFrameAdapter extends InfiniteRecyclerViewAdapter {

    public BrowseFrameAdapter(Context ctx) {
        super(ctx);
    }

    public BrowseFrameAdapter(Context ctx, boolean enableAd) {
        super(ctx, enableAd);
    }

    public abstract void setFrames(List<Frame> frames);
    public abstract boolean isPremiumItem(int pos);
}
