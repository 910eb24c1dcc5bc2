/*
 * Shows Frame items, taking each row's view type from the frame's own type and building either a
 * frame view or a filter view from the factory. The base class maps adapter positions to list
 * indexes first, so getViewType, doBindViewHolder and the position handed to each row view all
 * refer to indexes in the frame list. Row views report clicks to this adapter, which relays them
 * to the listener.
 */
package com.Frame.PicsOnFrame.controller.adapter.frames;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Frame.PicsOnFrame.controller.common.ViewMvcFactory;
import com.Frame.PicsOnFrame.model.pojo.Frame;
import com.Frame.PicsOnFrame.view.screen.browse_frame.FrameItemView;

import java.util.List;

public class BrowseFrameAdapterImpl extends BrowseFrameAdapter implements FrameItemView.Listener {

    private List<Frame> mFrames;
    private Listener mListener;
    private ViewMvcFactory mViewMvcFactory;
    private Uri mUri;

    public BrowseFrameAdapterImpl(Context ctx, boolean enableAd, Listener listener, ViewMvcFactory viewMvcFactory) {
        super(ctx, enableAd);
        mListener = listener;
        mViewMvcFactory = viewMvcFactory;
    }

    public void setFrames(List<Frame> frames) {
        mFrames = frames;
        notifyDataSetChanged();
    }

    public void setUri(Uri uri) {
        mUri = uri;
        notifyDataSetChanged();
    }

    @Override
    protected int getViewType(int position) {
        // Called with list indexes only, so ad rows never reach here. Frames must be set before
        // any row is laid out.
        return
                mFrames.get(position).getType();
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        FrameItemView frameItemView;
        // Any type other than Frame.TYPE_FRAME gets the filter layout.
        if (viewType == Frame.TYPE_FRAME) {
            // Holders are created after the adapter is attached, so the layout manager cached in
            // onAttachedToRecyclerView is available to the factory here.
            frameItemView = mViewMvcFactory.getFrameItemView(parent, getLayoutManager());
        } else {
            frameItemView = mViewMvcFactory.getFilterItemView(parent, getLayoutManager());
        }

        frameItemView.registerListener(this);
        return new ViewHolder(frameItemView);
    }

    @Override
    protected void doBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BrowseFrameAdapterImpl.ViewHolder selfHolder = (BrowseFrameAdapterImpl.ViewHolder) holder;
        // The row view receives the list index, not the adapter position.
        selfHolder.mFrameItemView.bindFrameItem(mFrames.get(position),position);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onFrameItemClicked(Frame frame, int position) {
        // The click is dropped when no listener was given.
        if(mListener != null) {
            mListener.onFrameItemClicked(frame, position);
        }
    }

    @Override
    protected int getCount() {
        // No rows at all, ads included, until frames are set, because the ad count is derived from
        // this value.
        return mFrames == null ? 0 : mFrames.size();
    }

    @Override
    public boolean isPremiumItem(int position) {
        // Always false, so no position is treated as premium.
        return false;
    }


    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private final FrameItemView mFrameItemView;

        public ViewHolder(@NonNull FrameItemView frameItemView) {
            super(frameItemView.getRootView());

            mFrameItemView = frameItemView;

        }
    }

    public interface Listener {
        void onFrameItemClicked(Frame frame, int position);
    }


}
