/* Replacement for com.xiaopo.flying.sticker (not served by any registry here): the base of every
 * sticker on a StickerView. Written from how this app calls it. */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * A picture placed on a StickerView. Its Matrix maps the sticker's own box (0, 0, width, height)
 * onto the view; a horizontal flip is kept apart from the matrix and applied when drawing, so the
 * corners (and the icons set on them) stay where they are.
 */
public abstract class Sticker {

    private final Matrix mMatrix = new Matrix();
    private boolean mFlippedHorizontally;

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);

    /** The live matrix: changes to it move the sticker. */
    public Matrix getMatrix() {
        return mMatrix;
    }

    public boolean isFlippedHorizontally() {
        return mFlippedHorizontally;
    }

    void setFlippedHorizontally(boolean flipped) {
        mFlippedHorizontally = flipped;
    }

    /** Corners on the view, in the order left-top, right-top, left-bottom, right-bottom (x, y each). */
    float[] getMappedCorners() {
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        mMatrix.mapPoints(points);
        return points;
    }

    /** The centre of the sticker on the view, as {x, y}. */
    float[] getMappedCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        mMatrix.mapPoints(point);
        return point;
    }

    /** Whether the view point (x, y) falls on the sticker's moved, scaled and rotated box. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!mMatrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
