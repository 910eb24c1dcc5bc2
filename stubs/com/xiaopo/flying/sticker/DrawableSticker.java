/* Replacement for com.xiaopo.flying.sticker (not served by any registry here): a sticker that shows
 * a Drawable. Written from how this app calls it. */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {

    /** Size used when the drawable has no intrinsic size (a ColorDrawable, say). */
    private static final int DEFAULT_SIZE = 200;

    private final Drawable mDrawable;

    public DrawableSticker(Drawable drawable) {
        mDrawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return mDrawable;
    }

    @Override
    public int getWidth() {
        int width = mDrawable.getIntrinsicWidth();
        return width > 0 ? width : DEFAULT_SIZE;
    }

    @Override
    public int getHeight() {
        int height = mDrawable.getIntrinsicHeight();
        return height > 0 ? height : DEFAULT_SIZE;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        if (isFlippedHorizontally()) {
            canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        }
        mDrawable.setBounds(0, 0, getWidth(), getHeight());
        mDrawable.draw(canvas);
        canvas.restore();
    }
}
