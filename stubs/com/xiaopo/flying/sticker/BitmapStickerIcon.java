/* Replacement for com.xiaopo.flying.sticker (not served by any registry here): an icon drawn on a
 * corner of the selected sticker that runs its StickerIconEvent when touched. */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class BitmapStickerIcon extends DrawableSticker {

    /** Gravities: the corner of the selected sticker the icon sits on. */
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int RIGHT_BOTTOM = 3;

    private final int mGravity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private StickerIconEvent mIconEvent;
    private float mX, mY, mRadius;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        super(drawable);
        mGravity = gravity;
        mPaint.setColor(Color.argb(160, 0, 0, 0));
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        mIconEvent = iconEvent;
    }

    StickerIconEvent getIconEvent() {
        return mIconEvent;
    }

    /** Index of the corner in Sticker.getMappedCorners() order. */
    int getCorner() {
        return mGravity;
    }

    /** Places the icon's centre on the view; called by StickerView before drawing and hit tests. */
    void setPosition(float x, float y, float radius) {
        mX = x;
        mY = y;
        mRadius = radius;
    }

    boolean hits(float x, float y) {
        float dx = x - mX, dy = y - mY;
        return dx * dx + dy * dy <= mRadius * mRadius;
    }

    /** A dark disc with the drawable inside it, centred on the icon's position. */
    @Override
    public void draw(Canvas canvas) {
        canvas.drawCircle(mX, mY, mRadius, mPaint);
        float half = mRadius * 0.7f;
        getDrawable().setBounds((int) (mX - half), (int) (mY - half), (int) (mX + half), (int) (mY + half));
        getDrawable().draw(canvas);
    }
}
