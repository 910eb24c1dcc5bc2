/*
 * Shows an int array of sticker values, one StickerItemView per row, and forwards row clicks to an
 * outside listener. setStickers stores the array and redraws every row. The base adapter's hooks
 * create views through ViewMvcFactory and bind each row to the array entry and its position. Each
 * item view registers this adapter, so a click reaches onStickerItemClicked and is passed on with
 * the same two numbers.
 */
package com.Frame.PicsOnFrame.controller.adapter.stickers;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Frame.PicsOnFrame.controller.common.ViewMvcFactory;
import com.Frame.PicsOnFrame.view.screen.browse_sticker.StickerItemView;

public class BrowseStickersAdapterImpl extends BrowseStickersAdapter
        implements StickerItemView.Listener {

    private int[] mStickers;
    private Listener mListener;
    private ViewMvcFactory mViewMvcFactory;

    @Override
    public void onStickerItemClicked(int drawableId, int position) {
        if (mListener != null) {
            mListener.onStickerItemClicked(drawableId, position);
        }
    }

    public interface Listener {
        void onStickerItemClicked(int drawableId, int position);
    }

    /**
     * Uses the one-argument base constructor, so no list-ad choice is passed here, unlike
     * the "my works" adapter.
     */
    public BrowseStickersAdapterImpl(Context context, Listener listener, ViewMvcFactory viewMvcFactory) {
        super(context);
        mListener = listener;
        mViewMvcFactory = viewMvcFactory;
    }

    @Override
    public void setStickers(int[] stickers) {
        // The array is held by reference; changes made to it later appear only after another
        // notify.
        mStickers = stickers;
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        StickerItemView stickerItemView = mViewMvcFactory.getStickerItemView(parent);
        // One registration per created view serves every row that view is later rebound to.
        stickerItemView.registerListener(BrowseStickersAdapterImpl.this);
        return new ViewHolder(stickerItemView);
    }

    @Override
    protected void doBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).mStickerItemView.bindSticker(mStickers[position], position);
    }

    @Override
    protected int getViewType(int position) {
        return 0;
    }

    @Override
    protected int getCount() {
        // A null array counts as 0 rows.
        return (mStickers == null) ? 0 : mStickers.length;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private final StickerItemView mStickerItemView;

        public ViewHolder(@NonNull StickerItemView stickerItemView) {
            super(stickerItemView.getRootView());
            mStickerItemView = stickerItemView;
        }
    }
}
