/*
 * Replacement for com.smarteist.autoimageslider.SliderLayout (not served by any registry here):
 * a FrameLayout holding the slides' views as its children, only the current one VISIBLE. While
 * attached to a window it moves to the next slide every few seconds, wrapping round.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends FrameLayout {

    private static final long SLIDE_INTERVAL_MS = 4000;

    private final List<SliderView> mSliderViews = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mNextSlide = new Runnable() {
        @Override
        public void run() {
            if (!mSliderViews.isEmpty()) {
                showSlide((mCurrentPosition + 1) % mSliderViews.size());
            }
            mHandler.postDelayed(this, SLIDE_INTERVAL_MS);
        }
    };
    private int mCurrentPosition;
    private boolean mAttached;
    private boolean mCycling;

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSliderView(SliderView sliderView) {
        View view = sliderView.getView();
        view.setVisibility(mSliderViews.isEmpty() ? VISIBLE : GONE);
        mSliderViews.add(sliderView);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        updateCycling();
    }

    public void clearSliderViews() {
        mSliderViews.clear();
        removeAllViews();
        mCurrentPosition = 0;
        updateCycling();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        updateCycling();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttached = false;
        updateCycling();
    }

    private void showSlide(int position) {
        mSliderViews.get(mCurrentPosition).getView().setVisibility(GONE);
        mCurrentPosition = position;
        mSliderViews.get(mCurrentPosition).getView().setVisibility(VISIBLE);
    }

    /**
     * Cycles only while attached and with more than one slide; starts or stops the timer when
     * that changes.
     */
    private void updateCycling() {
        boolean shouldCycle = mAttached && mSliderViews.size() > 1;
        if (shouldCycle == mCycling) {
            return;
        }
        mCycling = shouldCycle;
        mHandler.removeCallbacks(mNextSlide);
        if (shouldCycle) {
            mHandler.postDelayed(mNextSlide, SLIDE_INTERVAL_MS);
        }
    }
}
