/*
 * Replacement for com.theartofdev.edmodo.cropper.CropImageView (not served by any registry here):
 * the photo view of CropImageActivity. It shows the photo fitted in the view with a crop window
 * over it, at first the whole photo. A finger on an edge or a corner moves that edge or corner
 * (free aspect, inside the photo, at least MIN_SIZE of it); a finger inside the window moves it.
 * The photo outside the window is dimmed; the window's border and rule-of-thirds guidelines are
 * always drawn (ON).
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum Guidelines {
        ON
    }

    private static final float MIN_SIZE = 0.1f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDim = new Paint();
    private final RectF mBounds = new RectF();
    // The crop window as shares of the photo's width and height, and its place on screen.
    private final RectF mWindow = new RectF(0, 0, 1, 1);
    private final RectF mShown = new RectF();
    // How far from an edge, in pixels, a finger still takes it.
    private final float mReach;
    private boolean mLeft, mTop, mRight, mBottom, mMove;
    private float mLastX, mLastY;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        mPaint.setColor(Color.argb(170, 255, 255, 255));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        mDim.setColor(Color.argb(140, 0, 0, 0));
        mReach = 24 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mWindow.set(0, 0, 1, 1);
        super.setImageBitmap(bitmap);
    }

    /**
     * The window's part of the photo, the shown one or the same at another size.
     */
    Bitmap crop(Bitmap photo) {
        int left = Math.round(mWindow.left * photo.getWidth());
        int top = Math.round(mWindow.top * photo.getHeight());
        return Bitmap.createBitmap(photo, left, top, Math.round(mWindow.right * photo.getWidth()) - left,
                Math.round(mWindow.bottom * photo.getHeight()) - top);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        place();
        // The finger as shares of the photo, like the window.
        float x = (event.getX() - mBounds.left) / mBounds.width();
        float y = (event.getY() - mBounds.top) / mBounds.height();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float reachX = mReach / mBounds.width();
            float reachY = mReach / mBounds.height();
            boolean besideX = x > mWindow.left - reachX && x < mWindow.right + reachX;
            boolean besideY = y > mWindow.top - reachY && y < mWindow.bottom + reachY;
            mLeft = besideY && Math.abs(x - mWindow.left) < reachX;
            mRight = besideY && !mLeft && Math.abs(x - mWindow.right) < reachX;
            mTop = besideX && Math.abs(y - mWindow.top) < reachY;
            mBottom = besideX && !mTop && Math.abs(y - mWindow.bottom) < reachY;
            mMove = !(mLeft || mRight || mTop || mBottom) && mWindow.contains(x, y);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (mMove) {
                mWindow.offset(clamp(x - mLastX, -mWindow.left, 1 - mWindow.right),
                        clamp(y - mLastY, -mWindow.top, 1 - mWindow.bottom));
            }
            if (mLeft) {
                mWindow.left = clamp(x, 0, mWindow.right - MIN_SIZE);
            }
            if (mRight) {
                mWindow.right = clamp(x, mWindow.left + MIN_SIZE, 1);
            }
            if (mTop) {
                mWindow.top = clamp(y, 0, mWindow.bottom - MIN_SIZE);
            }
            if (mBottom) {
                mWindow.bottom = clamp(y, mWindow.top + MIN_SIZE, 1);
            }
            invalidate();
        }
        mLastX = x;
        mLastY = y;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null) {
            return;
        }
        place();
        canvas.drawRect(mBounds.left, mBounds.top, mBounds.right, mShown.top, mDim);
        canvas.drawRect(mBounds.left, mShown.bottom, mBounds.right, mBounds.bottom, mDim);
        canvas.drawRect(mBounds.left, mShown.top, mShown.left, mShown.bottom, mDim);
        canvas.drawRect(mShown.right, mShown.top, mBounds.right, mShown.bottom, mDim);
        canvas.drawRect(mShown, mPaint);
        for (int i = 1; i < 3; i++) {
            float x = mShown.left + mShown.width() * i / 3f;
            float y = mShown.top + mShown.height() * i / 3f;
            canvas.drawLine(x, mShown.top, x, mShown.bottom, mPaint);
            canvas.drawLine(mShown.left, y, mShown.right, y, mPaint);
        }
    }

    /**
     * The photo's place on screen (its bounds through the view's fitting matrix) and the window's.
     */
    private void place() {
        Drawable drawable = getDrawable();
        mBounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(mBounds);
        mBounds.offset(getPaddingLeft(), getPaddingTop());
        mShown.set(mBounds.left + mWindow.left * mBounds.width(), mBounds.top + mWindow.top * mBounds.height(),
                mBounds.left + mWindow.right * mBounds.width(), mBounds.top + mWindow.bottom * mBounds.height());
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
