/*
 * Contract for one sticker cell: bound to a drawable resource id and position, which it reports to
 * listeners when tapped.
 */
package com.Frame.PicsOnFrame.view.screen.browse_sticker;

import com.Frame.PicsOnFrame.view.common.ObservableViewMvc;

public interface StickerItemView extends ObservableViewMvc<StickerItemView.Listener> {

    public interface Listener {
        void onStickerItemClicked(int drawableId, int position);
    }

    void bindSticker(int drawableId, int position);
}
