/*
 * Builds the app's list of frames from the drawable ids in a resource array on a background thread
 * and reports the result to registered listeners. Callbacks run on the Looper of the thread that
 * constructed the task, since the Handler is bound to it there. loadFrames starts the work. The
 * synchronized loader makes overlapping loads run one after another on a single list that is
 * reused. isFramesLoaded and getFrameList expose that shared state to callers that poll instead of
 * listening.
 */
package com.Frame.PicsOnFrame.model;

import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;

import com.Frame.PicsOnFrame.R;
import com.Frame.PicsOnFrame.application.GlobalApplication;
import com.Frame.PicsOnFrame.model.pojo.Frame;
import com.Frame.PicsOnFrame.util.AppSharedUtil;

import java.util.ArrayList;
import java.util.List;

public class FrameTask extends ObservableTask<FrameTask.Listener> {


    public interface Listener {
        void onFramesLoaded(List<Frame> frames);
        void onFramesEmpty();
    }

    /**
     * False from the start of each load until the list is filled, so a reload makes this report
     * false again.
     */
    private boolean mFramesLoaded = false;
    private Handler mHandler;
    private List<Frame> mFrameList;
    private AppSharedUtil mAppSharedUtil;

    public FrameTask() {
        mHandler = new Handler(Looper.myLooper());
        mAppSharedUtil = GlobalApplication.getInstance().getAppSharedPref();
    }

    public void loadFrames() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadFramesFromDrawables();
            }
        }).start();
    }


    /**
     * Clears and refills the same list instance that earlier callbacks received, so a listener
     * still holding it sees the new contents.
     */
    private synchronized void loadFramesFromDrawables() {
        mFramesLoaded = false;

        if (mFrameList == null)
            mFrameList = new ArrayList<>();
        else
            mFrameList.clear();

        TypedArray ids = mAppSharedUtil.getContext().getResources().obtainTypedArray(R.array.frames);
        int[] drawableIds = new int[ids.length()];
        for (int i = 0; i < drawableIds.length; ++i) {
            // An entry that is not a resource reference yields 0 here.
            drawableIds[i] = ids.getResourceId(i, 0);
        }
        // The TypedArray must be recycled after use, so the ids are copied out first.
        ids.recycle();

        // the last third of the frames starts locked until unlocked in preferences
        int lockIndex = drawableIds.length - (drawableIds.length / 3);
        // Example: with 9 ids lockIndex is 9 - 3 = 6, so indices 6, 7 and 8 may be locked; with 10
        // ids it is 10 - 3 = 7, covering indices 7 to 9.
        for (int j = 0; j < drawableIds.length; j++) {
            Frame frame = new Frame();
            frame.setId(j);
            frame.setDrawableId(drawableIds[j]);

            boolean locked = false;
            // The preference key is the index and drawable id joined by "_". A missing key counts
            // as locked, so only a stored false unlocks the frame.
            if (j >= lockIndex)
                locked = mAppSharedUtil.getBoolValue(j + "_" + drawableIds[j], true);
            frame.setLocked(locked);

            frame.setType(Frame.TYPE_FRAME);

            mFrameList.add(frame);
        }

        mFramesLoaded = true;
        for(final Listener listener : getListeners()) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Emptiness is checked when the posted runnable runs on the handler thread,
                    // not when it is posted.
                    if(mFrameList.isEmpty())
                        listener.onFramesEmpty();
                    else
                        listener.onFramesLoaded(mFrameList);
                }
            });
        }
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public boolean isFramesLoaded() {
        return mFramesLoaded;
    }

    public List<Frame> getFrameList() {
        return mFrameList;
    }
}
