/*
 * Shows a list of integer font ids, one FontItemView per row, with ads switched off. setFonts
 * replaces the list and rebinds every row. Each row view reports a selection back to this adapter,
 * which forwards the id to the listener given at construction.
 */
package com.Frame.PicsOnFrame.controller.adapter.fonts;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Frame.PicsOnFrame.controller.common.ViewMvcFactory;
import com.Frame.PicsOnFrame.view.screen.font.FontItemView;

import java.util.List;

public class FontsAdapterImpl extends FontsAdapter implements FontItemView.Listener {

    private List<Integer> mFontList;
    private Listener mListener;
    private ViewMvcFactory mViewMvcFactory = null;

    public interface Listener{
        void onFontIdSelected(int fontId);
    }

    public FontsAdapterImpl(Context ctx, ViewMvcFactory viewMvcFactory, Listener listener) {
        // Passing false keeps every adapter position equal to its list index in this adapter.
        super(ctx, false);
        mViewMvcFactory = viewMvcFactory;
        mListener = listener;
    }

    @Override
    public void setFonts(List<Integer> fonts) {
        mFontList = fonts;
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        FontItemView fontItemView = mViewMvcFactory.getFontItemView(parent);
        // The adapter listens to each row view so it can relay selections to its own listener.
        fontItemView.registerListener(this);
        return new ViewHolder(fontItemView);
    }

    @Override
    protected int getViewType(int position) {
        // A single row type, so any holder can be recycled for any position.
        return 0;
    }

    @Override
    protected void doBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder selfHolder = (FontsAdapterImpl.ViewHolder) holder;
        selfHolder.mFontItemView.bind(mFontList.get(position));
    }

    @Override
    protected int getCount() {
        // No rows until setFonts is called with a non-null list.
        return mFontList == null ? 0 : mFontList.size();
    }

    @Override
    public void onFontIdSelected(int fontId) {
        // Without a listener the selection is dropped.
        if(mListener != null) {
            mListener.onFontIdSelected(fontId);
        }
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private final FontItemView mFontItemView;

        public ViewHolder(@NonNull FontItemView fontItemView) {
            super(fontItemView.getRootView());

            mFontItemView = fontItemView;
        }
    }
}
