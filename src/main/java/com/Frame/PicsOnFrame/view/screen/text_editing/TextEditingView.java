/*
 * Contract for the text editing dialog's view: the host binds a text entity and listens for either
 * a confirmed result, with a rendered bitmap, or a cancel.
 */
package com.Frame.PicsOnFrame.view.screen.text_editing;

import android.graphics.Bitmap;

import com.Frame.PicsOnFrame.view.common.ObservableViewMvc;
import com.xiaopo.flying.sticker.TextEntity;

public interface TextEditingView extends ObservableViewMvc<TextEditingView.Listener> {
    public interface Listener {
        void onDismissDialog(Bitmap bitmap, TextEntity textEntity, boolean isExisting);
        void onCancelDialog();
    }
    public void bindView(TextEntity textEntity);

}
