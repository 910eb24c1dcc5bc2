/*
 * Builds the sticker picker from the bottom-sheet content layout: a three-column grid RecyclerView
 * backed by a stickers adapter from the factory. The adapter reports taps to this class, which
 * relays each one to every listener registered on the view. bindStickers hands the id array
 * straight to the adapter.
 */
package com.Frame.PicsOnFrame.view.screen.browse_sticker;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Frame.PicsOnFrame.R;
import com.Frame.PicsOnFrame.controller.adapter.EqualSpacingItemDecoration;
import com.Frame.PicsOnFrame.controller.adapter.stickers.BrowseStickersAdapter;
import com.Frame.PicsOnFrame.controller.adapter.stickers.BrowseStickersAdapterImpl;
import com.Frame.PicsOnFrame.controller.common.AdapterFactory;
import com.Frame.PicsOnFrame.controller.common.ViewMvcFactory;
import com.Frame.PicsOnFrame.view.common.ObservableBaseViewMvc;

public class BrowseStickerViewImpl extends ObservableBaseViewMvc<BrowseStickerView.Listener> implements BrowseStickerView, BrowseStickersAdapterImpl.Listener {

    public BrowseStickerViewImpl(LayoutInflater layoutInflater, @Nullable ViewGroup parent,AdapterFactory adapterFactory,ViewMvcFactory viewMvcFactory) {
        // Set first, because the lookup of the list below searches inside this root.
        setRootView(layoutInflater.inflate(R.layout.content_sticker_bottom_sheet, parent, false));

        mListStickers = findViewById(R.id.listStickers);

        // Passing this makes the adapter call onStickerItemClicked when a sticker is tapped.
        mStickersAdapter = adapterFactory.getBrowseStickersAdapter(this,viewMvcFactory);

        mListStickers.setHasFixedSize(true);
        mListStickers.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mListStickers.addItemDecoration(new EqualSpacingItemDecoration(13, 2));

        mListStickers.setAdapter(mStickersAdapter);
    }

    private RecyclerView mListStickers;
    private BrowseStickersAdapter mStickersAdapter;

    @Override
    public void bindStickers(int[] stickerList) {
        mStickersAdapter.setStickers(stickerList);
    }

    @Override
    public void onStickerItemClicked(int drawableId, int position) {
        // Every listener gets the same id and position; with none registered, the tap is dropped.
        for (BrowseStickerView.Listener listener : getListeners()) {
            listener.onStickerItemClicked(drawableId, position);
        }
    }
}
