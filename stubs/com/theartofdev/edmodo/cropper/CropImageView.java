/*
 * Replacement for com.theartofdev.edmodo.cropper.CropImageView (not served by any registry here):
 * the photo view of CropImageActivity. It shows the photo fitted in the view and draws the
 * rule-of-thirds guidelines over it, always (ON), only while touched (ON_TOUCH) or never (OFF).
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private Guidelines mGuidelines = Guidelines.ON_TOUCH;
    private boolean mTouched;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        mPaint.setColor(Color.argb(170, 255, 255, 255));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setGuidelines(Guidelines guidelines) {
        mGuidelines = guidelines == null ? Guidelines.OFF : guidelines;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        mTouched = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        boolean show = mGuidelines == Guidelines.ON || (mGuidelines == Guidelines.ON_TOUCH && mTouched);
        if (drawable == null || !show) {
            return;
        }
        // The photo's place on screen: its own bounds through the view's fitting matrix.
        mBounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(mBounds);
        mBounds.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(mBounds, mPaint);
        for (int i = 1; i < 3; i++) {
            float x = mBounds.left + mBounds.width() * i / 3f;
            float y = mBounds.top + mBounds.height() * i / 3f;
            canvas.drawLine(x, mBounds.top, x, mBounds.bottom, mPaint);
            canvas.drawLine(mBounds.left, y, mBounds.right, y, mPaint);
        }
    }
}
