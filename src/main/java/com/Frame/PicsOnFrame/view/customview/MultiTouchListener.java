package com.Frame.PicsOnFrame.view.customview;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the user place the view it is set on: one finger drags it, two fingers pinch-scale and
 * twist-rotate it. Finger positions are taken in screen coordinates, so the view's own
 * movement, scale and rotation do not feed back into the gesture: the translation changes by
 * exactly the finger movement, the scale is multiplied by newSpan / oldSpan, and the rotation
 * adds the change of the angle between the two fingers, in degrees.
 */
public class MultiTouchListener implements View.OnTouchListener {

    public interface OnTouch {
        void onTouched();
    }

    private static final float MIN_SCALE = 0.1f;
    private static final float MAX_SCALE = 10f;

    private final OnTouch mOnTouch;

    // The finger that drags, and the second finger while two are down.
    private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    private int mSecondPointerId = MotionEvent.INVALID_POINTER_ID;

    private float mLastX, mLastY;
    private float mLastSpan;
    private float mLastAngle;

    public MultiTouchListener(OnTouch onTouch) {
        mOnTouch = onTouch;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mOnTouch != null)
                    mOnTouch.onTouched();
                startDrag(view, event, 0);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                if (mSecondPointerId == MotionEvent.INVALID_POINTER_ID) {
                    int activeIndex = event.findPointerIndex(mActivePointerId);
                    if (activeIndex < 0)
                        activeIndex = event.getActionIndex() == 0 ? 1 : 0;
                    startPinch(view, event, activeIndex, event.getActionIndex());
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (mSecondPointerId != MotionEvent.INVALID_POINTER_ID) {
                    pinch(view, event);
                } else {
                    drag(view, event);
                }
                break;

            case MotionEvent.ACTION_POINTER_UP: {
                int upId = event.getPointerId(event.getActionIndex());
                if (upId != mActivePointerId && upId != mSecondPointerId)
                    break;
                // Go on with the fingers that stay down, from where they are now.
                int first = -1, second = -1;
                for (int i = 0; i < event.getPointerCount(); i++) {
                    if (i == event.getActionIndex())
                        continue;
                    if (first < 0)
                        first = i;
                    else if (second < 0)
                        second = i;
                }
                mSecondPointerId = MotionEvent.INVALID_POINTER_ID;
                if (second >= 0)
                    startPinch(view, event, first, second);
                else if (first >= 0)
                    startDrag(view, event, first);
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                mSecondPointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }
        return true;
    }

    private void startDrag(View view, MotionEvent event, int index) {
        mActivePointerId = event.getPointerId(index);
        mSecondPointerId = MotionEvent.INVALID_POINTER_ID;
        float[] position = raw(view, event, index);
        mLastX = position[0];
        mLastY = position[1];
    }

    private void drag(View view, MotionEvent event) {
        int index = event.findPointerIndex(mActivePointerId);
        if (index < 0)
            return;
        float[] position = raw(view, event, index);
        float x = position[0];
        float y = position[1];
        view.setTranslationX(view.getTranslationX() + x - mLastX);
        view.setTranslationY(view.getTranslationY() + y - mLastY);
        mLastX = x;
        mLastY = y;
    }

    private void startPinch(View view, MotionEvent event, int firstIndex, int secondIndex) {
        mActivePointerId = event.getPointerId(firstIndex);
        mSecondPointerId = event.getPointerId(secondIndex);
        float[] first = raw(view, event, firstIndex);
        float[] second = raw(view, event, secondIndex);
        float dx = second[0] - first[0];
        float dy = second[1] - first[1];
        mLastSpan = span(dx, dy);
        mLastAngle = angle(dx, dy);
    }

    private void pinch(View view, MotionEvent event) {
        int firstIndex = event.findPointerIndex(mActivePointerId);
        int secondIndex = event.findPointerIndex(mSecondPointerId);
        if (firstIndex < 0 || secondIndex < 0)
            return;
        float[] first = raw(view, event, firstIndex);
        float[] second = raw(view, event, secondIndex);
        float dx = second[0] - first[0];
        float dy = second[1] - first[1];
        float span = span(dx, dy);
        float angle = angle(dx, dy);

        if (mLastSpan > 0 && span > 0) {
            float scale = view.getScaleX() * span / mLastSpan;
            scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
            view.setScaleX(scale);
            view.setScaleY(scale);

            float change = angle - mLastAngle;
            // Take the short way round, so crossing +-180 degrees gives no jump.
            if (change > 180f)
                change -= 360f;
            else if (change < -180f)
                change += 360f;
            view.setRotation(view.getRotation() + change);
        }
        mLastSpan = span;
        mLastAngle = angle;
    }

    private static float span(float dx, float dy) {
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static float angle(float dx, float dy) {
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    // Screen position of a finger: the first finger's raw position, and the others placed from it
    // through the view's own matrix. getRawX(index) is not used: for a turned or scaled view, the
    // event its parent hands on moves the other fingers' raw positions by that transform.
    private static float[] raw(View view, MotionEvent event, int index) {
        float[] offset = {event.getX(index) - event.getX(0), event.getY(index) - event.getY(0)};
        Matrix matrix = view.getMatrix();
        matrix.mapVectors(offset);
        return new float[]{event.getRawX() + offset[0], event.getRawY() + offset[1]};
    }
}
