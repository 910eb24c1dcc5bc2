/* Replacement for com.xiaopo.flying.sticker (not served by any registry here): a FrameLayout that
 * draws its children (the photo and the frame) and then stickers on top, lets a finger select,
 * move, delete, zoom/rotate and flip them, and saves the whole picture to a file. Written from how
 * this app calls it. */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Touches that hit a sticker, or an icon of the selected sticker, are taken by this view; all
 * others go on to the children as in any FrameLayout (so the photo's own touch listener still
 * works). A touch that hits nothing clears the selection.
 */
public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        /** Declared for callers; this replacement does not detect double taps. */
        void onStickerDoubleTapped(Sticker sticker);
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ICON = 2;

    private final List<Sticker> mStickers = new ArrayList<>();
    private final List<BitmapStickerIcon> mIcons = new ArrayList<>();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mDownMatrix = new Matrix();
    private final float mIconRadius;
    private final int mTouchSlop;

    private OnStickerOperationListener mListener;
    private Sticker mHandlingSticker;
    private BitmapStickerIcon mCurrentIcon;
    private boolean mSaving;
    private boolean mMoved;
    private int mMode = MODE_NONE;
    private float mDownX, mDownY, mMidX, mMidY, mDownDistance, mDownAngle;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mIconRadius = 15 * density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(2 * density);
        mBorderPaint.setShadowLayer(density, 0, 0, Color.BLACK);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        mListener = listener;
    }

    /** Accepted for the caller, who passes false: the stickers always take touches. */
    public void setLocked(boolean locked) {
    }

    /** Accepted for the caller, who passes true: a dragged sticker always stays inside the view. */
    public void setConstrained(boolean constrained) {
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        mIcons.clear();
        mIcons.addAll(icons);
        invalidate();
    }

    /** Adds a sticker centred on the view, scaled to half its smaller side, and selects it. */
    public void addSticker(Sticker sticker) {
        mStickers.add(sticker);
        place(sticker, getWidth(), getHeight());
        mHandlingSticker = sticker;
        mListener.onStickerAdded(sticker);
        invalidate();
    }

    /**
     * Puts the sticker in the place of the selected one, centred where it was and with its scale,
     * rotation and flip. Returns false, doing nothing, when no sticker is selected.
     */
    public boolean replace(Sticker sticker) {
        if (mHandlingSticker == null) {
            return false;
        }
        Sticker old = mHandlingSticker;
        sticker.getMatrix().set(old.getMatrix());
        sticker.getMatrix().preTranslate((old.getWidth() - sticker.getWidth()) / 2f,
                (old.getHeight() - sticker.getHeight()) / 2f);
        sticker.setFlippedHorizontally(old.isFlippedHorizontally());
        mStickers.set(mStickers.indexOf(old), sticker);
        mHandlingSticker = sticker;
        invalidate();
        return true;
    }

    public int getStickerCount() {
        return mStickers.size();
    }

    /**
     * Renders the view (background, children, stickers; no selection border or icons) and writes
     * it as PNG when the file name ends in .png, otherwise as JPEG on white.
     * Throws IllegalStateException when the view has no size yet or the file cannot be written.
     */
    public void save(File file) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            throw new IllegalStateException("StickerView has no size yet");
        }
        boolean png = file.getName().toLowerCase().endsWith(".png");
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (!png) {
            canvas.drawColor(Color.WHITE);
        }
        mSaving = true;
        try {
            draw(canvas);
        } finally {
            mSaving = false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            throw new IllegalStateException("Could not save " + file, e);
        } finally {
            bitmap.recycle();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : mStickers) {
            sticker.draw(canvas);
        }
        if (mHandlingSticker == null || mSaving) {
            return;
        }
        float[] c = mHandlingSticker.getMappedCorners();
        canvas.drawLine(c[0], c[1], c[2], c[3], mBorderPaint);
        canvas.drawLine(c[0], c[1], c[4], c[5], mBorderPaint);
        canvas.drawLine(c[2], c[3], c[6], c[7], mBorderPaint);
        canvas.drawLine(c[4], c[5], c[6], c[7], mBorderPaint);
        placeIcons();
        for (BitmapStickerIcon icon : mIcons) {
            icon.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (findIcon(ev.getX(), ev.getY()) != null || findSticker(ev.getX(), ev.getY()) != null) {
            return true;
        }
        if (mHandlingSticker != null) {
            mHandlingSticker = null;
            invalidate();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onTouchDown(x, y);
            case MotionEvent.ACTION_MOVE:
                onTouchMove(x, y, event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                mMode = MODE_NONE;
                mCurrentIcon = null;
                break;
        }
        return true;
    }

    private boolean onTouchDown(float x, float y) {
        mDownX = x;
        mDownY = y;
        mMoved = false;
        mCurrentIcon = findIcon(x, y);
        if (mCurrentIcon != null) {
            mMode = MODE_ICON;
            float[] center = mHandlingSticker.getMappedCenter();
            mMidX = center[0];
            mMidY = center[1];
            mDownDistance = distance(mMidX, mMidY, x, y);
            mDownAngle = angle(mMidX, mMidY, x, y);
            mDownMatrix.set(mHandlingSticker.getMatrix());
            return true;
        }
        Sticker sticker = findSticker(x, y);
        mHandlingSticker = sticker;
        invalidate();
        if (sticker == null) {
            mMode = MODE_NONE;
            return false;
        }
        mMode = MODE_DRAG;
        mDownMatrix.set(sticker.getMatrix());
        mListener.onStickerTouchedDown(sticker);
        return true;
    }

    private void onTouchMove(float x, float y, MotionEvent event) {
        if (mMode == MODE_ICON) {
            mCurrentIcon.getIconEvent().onActionMove(this, event);
        } else if (mMode == MODE_DRAG && mHandlingSticker != null) {
            if (!mMoved && distance(mDownX, mDownY, x, y) > mTouchSlop) {
                mMoved = true;
            }
            if (mMoved) {
                Matrix matrix = mHandlingSticker.getMatrix();
                matrix.set(mDownMatrix);
                matrix.postTranslate(x - mDownX, y - mDownY);
                constrain(mHandlingSticker);
                invalidate();
            }
        }
    }

    private void onTouchUp(MotionEvent event) {
        if (mMode == MODE_ICON) {
            mCurrentIcon.getIconEvent().onActionUp(this, event);
        } else if (mMode == MODE_DRAG && mHandlingSticker != null) {
            if (mMoved) {
                mListener.onStickerDragFinished(mHandlingSticker);
            } else {
                mListener.onStickerClicked(mHandlingSticker);
            }
        }
        mMode = MODE_NONE;
        mCurrentIcon = null;
        invalidate();
    }

    /** DeleteIconEvent: removes the selected sticker. */
    void removeCurrentSticker() {
        Sticker sticker = mHandlingSticker;
        if (sticker == null) {
            return;
        }
        mStickers.remove(sticker);
        mHandlingSticker = null;
        mListener.onStickerDeleted(sticker);
        invalidate();
    }

    /** ZoomIconEvent: scales and turns the selected sticker about its centre, following (x, y). */
    void zoomAndRotateCurrentSticker(float x, float y) {
        float newDistance = distance(mMidX, mMidY, x, y);
        if (mHandlingSticker == null || mDownDistance < 1 || newDistance < 1) {
            return;
        }
        float scale = newDistance / mDownDistance;
        Matrix matrix = mHandlingSticker.getMatrix();
        matrix.set(mDownMatrix);
        matrix.postScale(scale, scale, mMidX, mMidY);
        matrix.postRotate(angle(mMidX, mMidY, x, y) - mDownAngle, mMidX, mMidY);
        invalidate();
    }

    /** ZoomIconEvent: the drag on the zoom icon has ended. */
    void onZoomFinished() {
        if (mHandlingSticker != null) {
            mListener.onStickerZoomFinished(mHandlingSticker);
        }
    }

    /** FlipHorizontallyEvent: mirrors the selected sticker left to right. */
    void flipCurrentSticker() {
        if (mHandlingSticker == null) {
            return;
        }
        mHandlingSticker.setFlippedHorizontally(!mHandlingSticker.isFlippedHorizontally());
        mListener.onStickerFlipped(mHandlingSticker);
        invalidate();
    }

    private void place(Sticker sticker, int viewWidth, int viewHeight) {
        float scale = Math.min(viewWidth, viewHeight) / 2f / Math.max(sticker.getWidth(), sticker.getHeight());
        Matrix matrix = sticker.getMatrix();
        matrix.setTranslate((viewWidth - sticker.getWidth()) / 2f, (viewHeight - sticker.getHeight()) / 2f);
        matrix.postScale(scale, scale, viewWidth / 2f, viewHeight / 2f);
    }

    /** Moves the sticker back inside the view (only its centre, when it is bigger than the view). */
    private void constrain(Sticker sticker) {
        RectF bounds = new RectF(0, 0, sticker.getWidth(), sticker.getHeight());
        sticker.getMatrix().mapRect(bounds);
        sticker.getMatrix().postTranslate(shift(bounds.left, bounds.right, getWidth()),
                shift(bounds.top, bounds.bottom, getHeight()));
    }

    private static float shift(float low, float high, float size) {
        if (high - low <= size) {
            return low < 0 ? -low : high > size ? size - high : 0;
        }
        float center = (low + high) / 2;
        return center < 0 ? -center : center > size ? size - center : 0;
    }

    private void placeIcons() {
        float[] corners = mHandlingSticker.getMappedCorners();
        for (BitmapStickerIcon icon : mIcons) {
            int corner = icon.getCorner();
            icon.setPosition(corners[corner * 2], corners[corner * 2 + 1], mIconRadius);
        }
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (mHandlingSticker == null) {
            return null;
        }
        placeIcons();
        for (BitmapStickerIcon icon : mIcons) {
            if (icon.hits(x, y)) {
                return icon;
            }
        }
        return null;
    }

    /** The topmost sticker under (x, y), or null. */
    private Sticker findSticker(float x, float y) {
        for (int i = mStickers.size() - 1; i >= 0; i--) {
            if (mStickers.get(i).contains(x, y)) {
                return mStickers.get(i);
            }
        }
        return null;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float angle(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
