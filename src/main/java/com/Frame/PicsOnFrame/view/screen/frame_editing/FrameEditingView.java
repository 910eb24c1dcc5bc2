/*
 * Sets the contract between the frame editing screen and whoever observes it. Listener callbacks
 * carry toolbar taps, text edits and frame choices out of the view. The methods push frames, the
 * photo, stickers, touches and back presses into it. bindImage and addSticker are overloaded by
 * payload type. The value returned by onBackPressed tells the caller whether the view left the
 * back press for it to handle.
 */
package com.Frame.PicsOnFrame.view.screen.frame_editing;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;

import com.Frame.PicsOnFrame.model.pojo.Frame;
import com.Frame.PicsOnFrame.view.common.ObservableViewMvc;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextDrawableSticker;
import com.xiaopo.flying.sticker.TextEntity;

import java.util.List;

public interface FrameEditingView extends ObservableViewMvc<FrameEditingView.Listener> {

    public interface Listener{
        /**
         * entity is null for a new text, and it is the sticker's own entity when an existing text
         * sticker is tapped.
         */
        void onAddTextMenuClicked(TextEntity entity);

        void onImagePickMenuClicked();

        void onStickerPickMenuClicked();

        void onSaveMenuClicked();

        void onFrameMenuClicked();

        void onFilterMenuClicked();

        void onFrameItemSelected(Frame frame, int position);
    }

    void bindFrames(List<Frame> frames);

    void bindFrame(int imageId);

    void bindImage(String uri);

    void bindImage(Uri uri);

    void bindImage(Bitmap bitmap);

    void addSticker(DrawableSticker drawableSticker);

    void addSticker(TextDrawableSticker textSticker);

    void replaceSticker(TextDrawableSticker textSticker);

    void notifyDatasetChanged();

    StickerView getImageContent();

    boolean onBackPressed();

    void dispatchTouchEvent(MotionEvent event);
}
