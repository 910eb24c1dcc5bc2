/*
 * Wraps a subclass's plain item list and, when the network was present at construction and both ad
 * flags are on, inserts one native ad row after every adItemInterval items. Adapter positions are
 * mapped back to list indexes before getViewType and doBindViewHolder are called, so subclasses
 * only ever see indexes into their own data. Ad rows are created and filled here; every other row
 * comes from the abstract hooks. Binding is skipped unless the current mode is MODE_LIST.
 */
package com.Frame.PicsOnFrame.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.Frame.PicsOnFrame.R;
import com.Frame.PicsOnFrame.controller.ad.AdmobNativeAdController;
import com.Frame.PicsOnFrame.util.Utils;

public abstract class InfiniteRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_NATIVE_ADS = 900;
    private static final int AD_TYPE = 131;
    private static final int AD_DISPLAY_FREQUENCY = 5;
    public final int DEFAULT_AD_ITEM_INTERVAL = 5;
    public static final int LIST_TYPE_LINEAR = 111;
    public static final int LIST_TYPE_GRID = 222;
    public static final int LIST_TYPE_STAGGER = 333;
    public static final int MODE_LIST = 1;
    private RecyclerView.LayoutManager mLayoutManager;
    private int mListType = LIST_TYPE_LINEAR;
    /**
     * Sampled once in the constructor, so later connectivity changes do not add or remove ad rows
     * in this adapter.
     */
    private boolean isConnected = false;
    private Context mContext;
    /**
     * Holds the ad switches and interval; the constructor always sets admob_ad_enable to true, so
     * list_ad_enable is the switch callers choose.
     */
    private Param mParam;
    /**
     * Only MODE_LIST binds rows; any other value leaves every holder unbound, as onBindViewHolder
     * returns early.
     */
    private int mCurrentMode = MODE_LIST;

    private static class Param {
        int adItemInterval;
        boolean admob_ad_enable;
        boolean list_ad_enable;
        RecyclerView.Adapter adapter;
    }

    public InfiniteRecyclerViewAdapter(Context ctx) {
        this(ctx, false);
    }

    /**
     * The one-argument constructor passes false, so ads appear only when a subclass asks for them
     * and the network check succeeds.
     */
    public InfiniteRecyclerViewAdapter(Context ctx, boolean enableAd) {
        isConnected = Utils.isNetworkPresent(ctx);
        mContext = ctx;
        mParam = new Param();
        mParam.admob_ad_enable = true;
        mParam.list_ad_enable = enableAd;
        mParam.adItemInterval = AD_DISPLAY_FREQUENCY;
        mParam.adapter = this;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Cached for subclasses through getLayoutManager; it stays null until the adapter is
        // attached.
        this.mLayoutManager = recyclerView.getLayoutManager();
    }

    /**
     * Maps a list index to its adapter position by adding one slot per full interval passed. For
     * example, with interval 5, index 5 gives 5 + 5/5 = 6, and index 4 stays 4.
     */
    public final int getPosIfAdEnabled(int pos) {
        int retPos = pos;

        if (isConnected && mParam.list_ad_enable && mParam.admob_ad_enable) {
            retPos += (pos / mParam.adItemInterval);
        }

        return retPos;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    /**
     * Does not notify. The interval must stay above zero, since getItemCount and getPosIfAdEnabled
     * divide by it.
     */
    public void setNativeAdItemInterval(int interval) {
        mParam.adItemInterval = interval;
    }

    public void setListType(int type) {
        mListType = type;
    }

    public RecyclerView.ViewHolder onCreateAdViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_admob_native_ad, parent, false);
        return new NativeAdViewHolder(v);
    }

    @Override
    public @NonNull
    final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Ad holders are only built while ads are on, so otherwise every view type goes to
        // getViewHolder.
        if (isConnected && viewType == TYPE_NATIVE_ADS && mParam.list_ad_enable && mParam.admob_ad_enable) {
            return onCreateAdViewHolder(parent);
        } else {
            return getViewHolder(parent, viewType);
        }
    }

    //将itemView填充广告数据（不做操作不显示）
    private void onBindAdViewHolder(RecyclerView.ViewHolder holder) {
        // A staggered grid needs the ad to span all columns. The cast assumes the RecyclerView
        // really uses a StaggeredGridLayoutManager whenever the list type is LIST_TYPE_STAGGER.
        if (mListType == LIST_TYPE_STAGGER){
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            params.setFullSpan(true);
        }

        NativeAdViewHolder adHolder = (NativeAdViewHolder) holder;
        AdmobNativeAdController.getInstance().populateAdmobNativeAd(mContext, adHolder.mContainer);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (mCurrentMode != MODE_LIST) {
            //在非当前模式下不绑定其余View holder
            return;
        }

        // Ad rows bypass the subclass; other rows have their adapter position shifted back to a
        // list index first.
        if (isConnected && mParam.list_ad_enable && mParam.admob_ad_enable && getItemViewType(position) == TYPE_NATIVE_ADS) {
            onBindAdViewHolder(holder);
        } else {
            doBindViewHolder(holder, convertAdPosition2OrgPosition(position));
        }

    }

    /**
     * Subtracts the number of ad slots at or before the position. With interval 5, position 6
     * becomes 6 - 7/6 = 5 and position 4 stays 4 - 5/6 = 4.
     */
    private int convertAdPosition2OrgPosition(int adPosition) {
        return isConnected && mParam.list_ad_enable && mParam.admob_ad_enable
                ? adPosition - ((adPosition + 1) / (mParam.adItemInterval + 1))
                : adPosition;
    }

    @Override
    public int getItemCount() {
        if (isConnected & mParam.list_ad_enable && mParam.admob_ad_enable) {
            // One ad per full interval. For example, 10 items with interval 5 give 12 rows, with
            // ads at positions 5 and 11, so the list can end with an ad.
            int nativeAdCount = getCount() / mParam.adItemInterval;
            return getCount() + nativeAdCount;
        } else {
            return getCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isConnected && mParam.list_ad_enable && mParam.admob_ad_enable && isAdPosition(position)) {
            return TYPE_NATIVE_ADS;
        }


        return getViewType(convertAdPosition2OrgPosition(position));
    }

    private boolean isAdPosition(int position) {
        // Every (interval + 1)th row is an ad, for example positions 5, 11 and 17 when the
        // interval is 5.
        return (position + 1) % (mParam.adItemInterval + 1) == 0;
    }

    /**
     * A full rebind is needed because onBindViewHolder checks the mode on every bind.
     */
    public void setModeAndNotify(int mode) {
        mCurrentMode = mode;
        notifyDataSetChanged();
    }

    protected abstract int getCount();

    protected abstract void doBindViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType);

    protected abstract int getViewType(int position);

    private static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mContainer;

        NativeAdViewHolder(View itemView) {
            super(itemView);
            // AdmobNativeAdController fills this container with the ad content.
            mContainer = itemView.findViewById(R.id.container);
        }
    }
}
