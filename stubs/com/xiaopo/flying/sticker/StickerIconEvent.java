/* Replacement for com.xiaopo.flying.sticker (not served by any registry here): what an icon of the
 * selected sticker does while it is touched. The name is this replacement's own. */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public interface StickerIconEvent {

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
