package com.Frame.PicsOnFrame.controller.adapter;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Puts the same spacing (in pixels) around every item of a list: between items and at the
 * edges. displayMode is 0 for a one-row list, 2 for a GridLayoutManager or
 * StaggeredGridLayoutManager, where every column gets the same share of the spacing.
 */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpacing;
    private final int mDisplayMode;

    public EqualSpacingItemDecoration(int spacing, int displayMode) {
        mSpacing = spacing;
        mDisplayMode = displayMode;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            position = parent.getChildLayoutPosition(view);
        }
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        boolean last = position == state.getItemCount() - 1;

        switch (mDisplayMode) {
            case 0:
                outRect.left = mSpacing;
                outRect.right = last ? mSpacing : 0;
                outRect.top = mSpacing;
                outRect.bottom = mSpacing;
                break;
            case 2:
                setGridOffsets(outRect, view, parent, position);
                break;
        }
    }

    private void setGridOffsets(Rect outRect, View view, RecyclerView parent, int position) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount = 1;
        int column = 0;
        int spanSize = 1;
        boolean firstRow = position == 0;

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
            spanCount = gridLayoutManager.getSpanCount();
            column = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            firstRow = lookup.getSpanGroupIndex(position, spanCount) == 0;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            column = position % spanCount;
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) params;
                if (lp.isFullSpan()) {
                    column = 0;
                    spanSize = spanCount;
                } else if (lp.getSpanIndex() >= 0) {
                    column = lp.getSpanIndex();
                }
            }
            // The first items fill the empty columns one each.
            firstRow = position < spanCount;
        }

        // Column c of n gets spacing*(n-c)/n on its left and spacing*(c+1)/n on its right, so
        // the gap between two neighbours and each outer edge are all exactly one spacing.
        outRect.left = mSpacing - column * mSpacing / spanCount;
        outRect.right = (column + spanSize) * mSpacing / spanCount;
        outRect.top = firstRow ? mSpacing : 0;
        outRect.bottom = mSpacing;
    }
}
