/*
 * Shows saved works in a two-column staggered grid and switches between progress, list and empty
 * states. It builds its adapter from the supplied factories and registers itself as the adapter's
 * listener. Item taps then travel from tile to adapter to this view, which repeats them to its own
 * listeners. A banner ad request is started once during construction.
 */
package com.Frame.PicsOnFrame.view.screen.my_work;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.Frame.PicsOnFrame.R;
import com.Frame.PicsOnFrame.controller.adapter.EqualSpacingItemDecoration;
import com.Frame.PicsOnFrame.controller.adapter.InfiniteRecyclerViewAdapter;
import com.Frame.PicsOnFrame.controller.adapter.myworks.MyWorksAdapter;
import com.Frame.PicsOnFrame.controller.adapter.myworks.MyWorksAdapterImpl;
import com.Frame.PicsOnFrame.controller.common.AdapterFactory;
import com.Frame.PicsOnFrame.controller.common.ViewMvcFactory;
import com.Frame.PicsOnFrame.view.common.ObservableBaseViewMvc;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

/**
 * Implements both the screen contract and the adapter's listener, which is how item clicks reach
 * this class.
 */
public class MyWorkViewImpl extends ObservableBaseViewMvc<MyWorkView.Listener> implements MyWorkView, MyWorksAdapterImpl.Listener {

    private RecyclerView mListMyWorks;
    private ProgressBar mProgressBar;
    private ViewGroup emptyContainer;
    private MyWorksAdapter mMyWorksAdapter;

    public MyWorkViewImpl(LayoutInflater inflater, @Nullable ViewGroup parent, @NonNull AdapterFactory adapterFactory, @NonNull ViewMvcFactory viewMvcFactory){
        setRootView(inflater.inflate(R.layout.activity_my_work, parent, false));

        mListMyWorks = findViewById(R.id.listMyWorks);
        emptyContainer = findViewById(R.id.emptyContainer);
        mProgressBar = findViewById(R.id.adProgress);

        // The adapter is created once and kept; later binds only replace its data, so the grid
        // setup below is done a single time.
        mMyWorksAdapter = adapterFactory.getMyWorksAdapter(true, this, viewMvcFactory);
        mMyWorksAdapter.setListType(InfiniteRecyclerViewAdapter.LIST_TYPE_STAGGER);
        mMyWorksAdapter.setNativeAdItemInterval(6);

        // The second argument 2 matches the span count given to the layout manager on the next
        // line.
        mListMyWorks.addItemDecoration(new EqualSpacingItemDecoration(12,2));
        // Two vertical columns whose items keep their own heights, so images of different aspect
        // ratios don't get padded out to a shared row height.
        mListMyWorks.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // This tells RecyclerView that adapter content changes won't resize the list itself, which
        // lets it skip some re-layout passes.
        mListMyWorks.setHasFixedSize(true);
        mListMyWorks.setAdapter(mMyWorksAdapter);

        //Loading Admob Banner Ad
        AdView adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void bindMyWorks(List<String> myWorks) {
        // Each of the three state methods sets all three views, so exactly one of progress, list
        // or empty placeholder is visible after any call.
        mProgressBar.setVisibility(View.GONE);
        mListMyWorks.setVisibility(View.VISIBLE);
        emptyContainer.setVisibility(View.GONE);

        // No emptiness check happens here; the caller is expected to call bindEmptyItem instead
        // when there are no works.
        mMyWorksAdapter.setMyWorks(myWorks);
    }

    @Override
    public void bindEmptyItem() {
        mProgressBar.setVisibility(View.GONE);
        mListMyWorks.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
        mListMyWorks.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.GONE);
    }

    @Override
    public Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }

    @Override
    public void onWorkItemClicked(String imageLocation) {
        // Repeats the adapter's click to every listener of this view, passing the same path along.
        for(Listener listener : getListeners()){
            listener.onWorkItemClicked(imageLocation);
        }
    }
}
