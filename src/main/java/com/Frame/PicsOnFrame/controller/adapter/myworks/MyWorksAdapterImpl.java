/*
 * Shows a list of path strings, one MyWorkItemView per row, and passes row clicks on to an outside
 * listener. setMyWorks stores the list and redraws everything. The InfiniteRecyclerViewAdapter
 * hooks then create rows through ViewMvcFactory, bind each row to its string and report the count
 * from the same stored list. Each created item view registers this adapter as its listener, so
 * clicks flow from the item view, to onWorkItemClicked, to mListener.
 */
package com.Frame.PicsOnFrame.controller.adapter.myworks;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.Frame.PicsOnFrame.controller.common.ViewMvcFactory;
import com.Frame.PicsOnFrame.view.screen.my_work.MyWorkItemView;

import java.util.List;

public class MyWorksAdapterImpl extends MyWorksAdapter implements MyWorkItemView.Listener {

    /**
     * The list is held by reference, not copied, and null means no rows.
     */
    private List<String> mWorks;
    private ViewMvcFactory mViewMvcFactory;
    private MyWorksAdapterImpl.Listener mListener;

    public MyWorksAdapterImpl(Context context,
                              boolean enableAd,
                              MyWorksAdapterImpl.Listener listener,
                              ViewMvcFactory viewMvcFactory) {
        super(context, enableAd);
        mListener = listener;
        mViewMvcFactory = viewMvcFactory;
    }

    /**
     * Redraws all rows rather than computing item-level changes, so any replacement, including
     * null, is shown at once.
     */
    public void setMyWorks(@Nullable List<String> works) {
        mWorks = works;
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        MyWorkItemView myWorkItemView = mViewMvcFactory.getMyWorkItemView(parent);
        // Registering here, once per created view, is what lets the adapter receive the click for
        // any row the view is later rebound to.
        myWorkItemView.registerListener(MyWorksAdapterImpl.this);
        return new MyWorksAdapterImpl.ViewHolder(myWorkItemView);
    }

    /**
     * Relies on the position being below getCount, so the list must not shrink without a new
     * setMyWorks call.
     */
    @Override
    protected void doBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyWorksAdapterImpl.ViewHolder) holder).mMyWorkItemView.bindImage(mWorks.get(position));
    }

    @Override
    protected int getViewType(int position) {
        return 0;
    }

    @Override
    protected int getCount() {
        // A null list counts as 0 rows, so setMyWorks(null) clears the screen instead of failing
        // in doBindViewHolder.
        return (mWorks == null) ? 0 : mWorks.size();
    }

    @Override
    public void onWorkItemClicked(String path) {
        // A null listener makes clicks do nothing.
        if (mListener != null) {
            mListener.onWorkItemClicked(path);
        }
    }

    public interface Listener {
        void onWorkItemClicked(String path);
    }

    /**
     * Keeps the item view so binding can reach it without looking views up again.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private final MyWorkItemView mMyWorkItemView;

        public ViewHolder(@NonNull MyWorkItemView myWorkItemView) {
            super(myWorkItemView.getRootView());
            mMyWorkItemView = myWorkItemView;
        }
    }
}
