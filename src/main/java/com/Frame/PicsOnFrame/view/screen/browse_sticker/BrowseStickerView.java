/*
 * Contract for the sticker picker: shows drawable ids and reports the tapped id and its position
 * to listeners.
 */
package com.Frame.PicsOnFrame.view.screen.browse_sticker;

import com.Frame.PicsOnFrame.view.common.ObservableViewMvc;

public interface BrowseStickerView extends ObservableViewMvc<BrowseStickerView.Listener> {

    public interface Listener {
        void onStickerItemClicked(int drawableId, int position);
    }

    void bindStickers(int[] stickerList);
}
