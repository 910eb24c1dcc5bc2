/*
 * Builds the frame-browsing screen from a layout: a two-column staggered RecyclerView backed by an
 * adapter from the factory, a progress bar and a banner ad. The adapter reports taps to this
 * class, which forwards each one to every listener registered on the screen, so callers subscribe
 * here rather than on the adapter. showProgressBar and bindFrames toggle the list and the progress
 * bar so that only one of them is visible at a time.
 */
package com.Frame.PicsOnFrame.view.screen.browse_frame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.Frame.PicsOnFrame.R;
import com.Frame.PicsOnFrame.controller.adapter.EqualSpacingItemDecoration;
import com.Frame.PicsOnFrame.controller.adapter.InfiniteRecyclerViewAdapter;
import com.Frame.PicsOnFrame.controller.adapter.frames.BrowseFrameAdapter;
import com.Frame.PicsOnFrame.controller.adapter.frames.BrowseFrameAdapterImpl;
import com.Frame.PicsOnFrame.controller.common.AdapterFactory;
import com.Frame.PicsOnFrame.controller.common.ViewMvcFactory;
import com.Frame.PicsOnFrame.model.pojo.Frame;
import com.Frame.PicsOnFrame.view.common.ObservableBaseViewMvc;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class BrowseFrameViewImpl extends ObservableBaseViewMvc<BrowseFrameView.Listener> implements BrowseFrameView, BrowseFrameAdapterImpl.Listener {
    private ProgressBar mProgressBar;

    public BrowseFrameViewImpl(LayoutInflater layoutInflater, @Nullable ViewGroup parent,
                               AdapterFactory adapterFactory, ViewMvcFactory viewMvcFactory) {
        // The root view must be set before any findViewById call below, because those lookups
        // search inside it; passing false leaves attaching to the caller.
        setRootView(layoutInflater.inflate(R.layout.activity_browse_frame, parent, false));

        mListFrames = findViewById(R.id.listFrame);
        mProgressBar = findViewById(R.id.adProgress);

        // Passing this as the adapter's listener routes item taps back into onFrameItemClicked.
        mBrowseFrameAdapter = adapterFactory.getBrowseFrameAdapter(true, this,viewMvcFactory);
        mBrowseFrameAdapter.setListType(InfiniteRecyclerViewAdapter.LIST_TYPE_STAGGER);
        mBrowseFrameAdapter.setNativeAdItemInterval(6);

        mListFrames.addItemDecoration(new EqualSpacingItemDecoration(12, 2));
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mListFrames.setLayoutManager(layoutManager);
        mListFrames.setHasFixedSize(true);
        mListFrames.setAdapter(mBrowseFrameAdapter);

        // The banner requests an ad once, when the screen is built, using a default request.
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private RecyclerView mListFrames;
    private BrowseFrameAdapter mBrowseFrameAdapter;

    @Override
    public void bindFrames(List<Frame> frameList) {
        // Undoes showProgressBar by hiding the progress bar and showing the list, then gives the
        // adapter the new list.
        mProgressBar.setVisibility(View.GONE);
        mListFrames.setVisibility(View.VISIBLE);

        mBrowseFrameAdapter.setFrames(frameList);
    }

    @Override
    public void bindEmptyView() {

    }

    @Override
    public void showProgressBar() {
        mListFrames.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public Toolbar getToolbar() {
        // Looked up on each call rather than cached in a field.
        return findViewById(R.id.toolbar);
    }

    @Override
    public void onFrameItemClicked(Frame frame, int position) {
        // Each registered listener gets the same frame and position, in the order getListeners
        // returns them; with none registered, the tap goes nowhere.
        for (BrowseFrameView.Listener listener : getListeners()) {
            listener.onFrameItemClicked(frame, position);
        }
    }

    @Override
    public void notifyDatasetChanged() {
        // Rebinds every item from the adapter's current data without handing it a new list.
        mBrowseFrameAdapter.notifyDataSetChanged();
    }
}
