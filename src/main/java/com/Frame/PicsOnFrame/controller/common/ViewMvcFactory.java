/*
 * Builds every screen and list-item view object from one shared LayoutInflater. Screen views that
 * hold lists, such as my-work, browse-frame, browse-sticker, frame-editing and text-editing, also
 * get an AdapterFactory and this factory itself. Their adapters can then create row views through
 * the same ViewMvcFactory. Item views get only the inflater and their parent, and the frame and
 * filter items also get a RecyclerView.LayoutManager. Each call makes a new view object and keeps
 * no reference to it.
 */
package com.Frame.PicsOnFrame.controller.common;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.Frame.PicsOnFrame.view.screen.browse_frame.BrowseFrameView;
import com.Frame.PicsOnFrame.view.screen.browse_frame.BrowseFrameViewImpl;
import com.Frame.PicsOnFrame.view.screen.browse_frame.FilterItemViewImpl;
import com.Frame.PicsOnFrame.view.screen.browse_frame.FrameItemView;
import com.Frame.PicsOnFrame.view.screen.browse_frame.FrameItemViewImpl;
import com.Frame.PicsOnFrame.view.screen.browse_sticker.BrowseStickerView;
import com.Frame.PicsOnFrame.view.screen.browse_sticker.BrowseStickerViewImpl;
import com.Frame.PicsOnFrame.view.screen.browse_sticker.StickerItemView;
import com.Frame.PicsOnFrame.view.screen.browse_sticker.StickerItemViewImpl;
import com.Frame.PicsOnFrame.view.screen.font.FontItemView;
import com.Frame.PicsOnFrame.view.screen.font.FontItemViewImpl;
import com.Frame.PicsOnFrame.view.screen.frame_editing.FrameEditingView;
import com.Frame.PicsOnFrame.view.screen.frame_editing.FrameEditingViewImpl;
import com.Frame.PicsOnFrame.view.screen.home.HomeView;
import com.Frame.PicsOnFrame.view.screen.home.HomeViewImpl;
import com.Frame.PicsOnFrame.view.screen.my_work.MyWorkItemView;
import com.Frame.PicsOnFrame.view.screen.my_work.MyWorkItemViewImpl;
import com.Frame.PicsOnFrame.view.screen.my_work.MyWorkView;
import com.Frame.PicsOnFrame.view.screen.my_work.MyWorkViewImpl;
import com.Frame.PicsOnFrame.view.screen.share.ShareView;
import com.Frame.PicsOnFrame.view.screen.share.ShareViewImpl;
import com.Frame.PicsOnFrame.view.screen.text_editing.TextEditingView;
import com.Frame.PicsOnFrame.view.screen.text_editing.TextEditingViewImpl;

public class ViewMvcFactory {
    /**
     * Comes from ControllerCompositionRoot, so all views made here inflate against that Activity.
     */
    private LayoutInflater mLayoutInflater;

    public ViewMvcFactory(LayoutInflater layoutInflater) {
        mLayoutInflater = layoutInflater;
    }

    /**
     * A null container is allowed for top-level screens that are not inflated into a known parent.
     */
    public ShareView getShareView(@Nullable ViewGroup container) {
        return new ShareViewImpl(mLayoutInflater, container);
    }

    public HomeView getHomeView(@Nullable ViewGroup container) {
        return new HomeViewImpl(mLayoutInflater, container);
    }

    /**
     * Called from MyWorksAdapterImpl.getViewHolder with the RecyclerView as container, one call
     * per created row.
     */
    public MyWorkItemView getMyWorkItemView(@Nullable ViewGroup container) {
        return new MyWorkItemViewImpl(mLayoutInflater, container);
    }

    public MyWorkView getMyWorkView(@Nullable ViewGroup container,
                                    @NonNull AdapterFactory adapterFactory) {
        // Passing this lets the my-work screen's adapter reuse this factory to build its rows.
        return new MyWorkViewImpl(mLayoutInflater, container, adapterFactory, this);
    }

    /**
     * The caller's LayoutManager goes straight to the item view, so each frame item can lay out
     * whatever list it holds itself.
     */
    public FrameItemView getFrameItemView(ViewGroup container, RecyclerView.LayoutManager layoutManager) {
        return new FrameItemViewImpl(mLayoutInflater, container, layoutManager);
    }

    public BrowseFrameView getBrowseFrameView(@Nullable ViewGroup container,
                                              @NonNull AdapterFactory adapterFactory) {
        return new BrowseFrameViewImpl(mLayoutInflater, container, adapterFactory, this);
    }

    /**
     * Called from BrowseStickersAdapterImpl.getViewHolder once per created row.
     */
    public StickerItemView getStickerItemView(ViewGroup container) {
        return new StickerItemViewImpl(mLayoutInflater, container);
    }

    /**
     * Same wiring as the other list screens: AdapterFactory for its adapter, this factory for its
     * rows.
     */
    public BrowseStickerView getBrowseStickerView(ViewGroup parent, @NonNull AdapterFactory adapterFactory) {
        return new BrowseStickerViewImpl(mLayoutInflater, parent, adapterFactory, this);
    }

    public FrameEditingView getFrameEditingView(@Nullable ViewGroup container,
                                                @NonNull AdapterFactory adapterFactory) {
        return new FrameEditingViewImpl(mLayoutInflater, container, adapterFactory, this);
    }

    public TextEditingView getTextEditingView(@Nullable ViewGroup container,
                                              @NonNull AdapterFactory adapterFactory) {
        return new TextEditingViewImpl(mLayoutInflater, container, adapterFactory, this);
    }

    public FontItemView getFontItemView(ViewGroup parent) {
        return new FontItemViewImpl(mLayoutInflater, parent);
    }

    /**
     * Returns a filter item typed as FrameItemView, so callers treat filters and frames through
     * one interface while each inflates its own layout.
     */
    public FrameItemView getFilterItemView(ViewGroup parent, RecyclerView.LayoutManager layoutManager) {
        return new FilterItemViewImpl(mLayoutInflater, parent, layoutManager);
    }

}
