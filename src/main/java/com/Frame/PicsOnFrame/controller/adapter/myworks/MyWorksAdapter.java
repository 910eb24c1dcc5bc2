/*
 * Declares the "my works" list adapter: an InfiniteRecyclerViewAdapter that callers fill through
 * setMyWorks with a list of strings.
 */
package com.Frame.PicsOnFrame.controller.adapter.myworks;

import android.content.Context;

import androidx.annotation.Nullable;

import com.Frame.PicsOnFrame.controller.adapter.InfiniteRecyclerViewAdapter;

import java.util.List;

public abstract class MyWorksAdapter extends InfiniteRecyclerViewAdapter {
    public MyWorksAdapter(Context context) {
        super(context);
    }

    public MyWorksAdapter(Context context, boolean enableAd) {
        super(context, enableAd);
    }

    /**
     * A null list is accepted, so callers can pass "no works" without building an empty list.
     */
    public abstract void setMyWorks(@Nullable List<String> works);
}
