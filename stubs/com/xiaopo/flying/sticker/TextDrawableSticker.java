/* Replacement for com.xiaopo.flying.sticker (not served by any registry here): a drawable sticker
 * (the rendered text) that keeps the TextEntity it was made from, so it can be edited again. */
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

public class TextDrawableSticker extends DrawableSticker {

    private TextEntity mTextEntity;

    public TextDrawableSticker(Drawable drawable) {
        super(drawable);
    }

    public TextEntity getTextEntity() {
        return mTextEntity;
    }

    public void setTextEntity(TextEntity textEntity) {
        mTextEntity = textEntity;
    }
}
