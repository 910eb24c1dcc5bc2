/*
 * Defines one font preview row: it binds a font resource id and reports selection of that id to
 * listeners.
 */
package com.Frame.PicsOnFrame.view.screen.font;

import com.Frame.PicsOnFrame.view.common.ObservableViewMvc;

public interface FontItemView extends ObservableViewMvc<FontItemView.Listener> {
    interface Listener {
        void onFontIdSelected(int fontId);
    }

    void bind(int fontId);
}
