/*
 * Checks the frame list inside the editor: the Frame button shows it, and a tap on a frame, Back,
 * or a touch outside hides it. A frame of the same shape is swapped in place, while a wide frame
 * finishes the editor and starts a new one in landscape. Locked frames go through the rewarded-ad
 * flow shared with the browse screen's tests. A failed ad load must reach the listener set on the
 * ad controller.
 */
package com.Frame.PicsOnFrame;

import android.view.MotionEvent;
import android.view.View;

import com.Frame.PicsOnFrame.controller.activity.FrameEditingActivity;
import com.Frame.PicsOnFrame.controller.ad.AdmobRewardAdController;
import com.Frame.PicsOnFrame.util.AppConstants;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static com.Frame.PicsOnFrame.BrowseFrameActivityTest.assertFrameDrawn;
import static com.Frame.PicsOnFrame.BrowseFrameActivityTest.assertWatchAdDialogGivesToast;
import static com.Frame.PicsOnFrame.BrowseFrameActivityTest.badged;
import static com.Frame.PicsOnFrame.BrowseFrameActivityTest.fireReward;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FrameEditingFrameListTest extends AppTestCase {

    private static View showFrameList(FrameEditingActivity editor) throws Exception {
        View list = editor.findViewById(R.id.listFrame);
        editor.findViewById(R.id.btnFrame).performClick();
        // Visible with full alpha means any show animation has finished, so later taps reach a
        // settled list.
        idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getAlpha() == 1f);
        return list;
    }

    private static void assertHidden(View list) throws Exception {
        // Hiding may be animated, so this waits for GONE rather than checking once.
        idleUntil(() -> list.getVisibility() == View.GONE);
    }

    /** The Frame menu shows the list; a tap binds a frame or restarts the editor; Back and an outside touch hide it. */
    @Test
    public void frameMenuChangesFrame() throws Exception {
        FrameEditingActivity editor = openEditor(0);
        assertFrameDrawn(editor, R.drawable.frame_1);

        View list = showFrameList(editor);
        frameItem(editor, 2).performClick(); // tall, like the current one
        assertEquals(R.drawable.frame_3, AppConstants.SELECTED_FRAME.getDrawableId());
        assertFrameDrawn(editor, R.drawable.frame_3);
        assertHidden(list);

        showFrameList(editor);
        // While the list shows, Back hides it and keeps the editor open.
        editor.onBackPressed();
        assertHidden(list);
        assertFalse(editor.isFinishing());

        showFrameList(editor);
        // A down at 1, 1, away from the list, counts as a touch outside it.
        editor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertHidden(list);
        assertFalse(editor.isFinishing());

        showFrameList(editor);
        frameItem(editor, 1).performClick(); // wide
        // Switching to a wide frame finishes this editor; the next editor asks for landscape and
        // draws frame_2.
        assertTrue(editor.isFinishing());
        FrameEditingActivity restarted = startNext(editor, FrameEditingActivity.class);
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, restarted.getRequestedOrientation());
        assertFrameDrawn(restarted, R.drawable.frame_2);

        restarted.onBackPressed();
        // With the list hidden, Back finishes the editor.
        assertTrue(restarted.isFinishing());
    }

    /** Editor list: a locked frame asks for an ad; the reward unlocks it and the ad's close applies it; a failed load is reported. */
    @Test
    public void rewardThenCloseAppliesLockedFrame() throws Exception {
        FrameEditingActivity editor = openEditor(0);
        int locked = 6; // frame_7, tall

        showFrameList(editor);
        assertTrue(badged(editor, locked));
        frameItem(editor, locked).performClick();
        assertWatchAdDialogGivesToast();
        // Tapping a locked frame changes nothing until a reward arrives.
        assertEquals(R.drawable.frame_1, AppConstants.SELECTED_FRAME.getDrawableId());

        fireReward(editor);
        // The reward unlocks the frame, and the ad's close then applies it.
        MobileAds.getRewardedVideoAdInstance(editor).getRewardedVideoAdListener().onRewardedVideoAdClosed();
        // The key is the list index, "_" and the drawable id; false means unlocked, since the
        // default read here is true.
        assertFalse(app.getSharedPreferences("aib_user_pref", 0).getBoolean(locked + "_" + R.drawable.frame_7, true));
        assertEquals(R.drawable.frame_7, AppConstants.SELECTED_FRAME.getDrawableId());
        assertFrameDrawn(editor, R.drawable.frame_7);
        assertFalse(editor.isFinishing());

        showFrameList(editor);
        // The unlocked frame shows no badge when the list opens again.
        assertFalse(badged(editor, locked));

        boolean[] told = {false}; // a failed load reaches the listener that waits for the ad
        AdmobRewardAdController.getInstance().setOnRewardedAdListener(new AdmobRewardAdController.OnRewardedAdListener() {
            @Override public void onRewarded() { }
            @Override public void onAdLoadFailed() { told[0] = true; }
            @Override public void onAdClosed() { }
            @Override public void onAdLoaded() { }
        });
        // ERROR_CODE_NO_FILL reports a load that found no ad to serve.
        MobileAds.getRewardedVideoAdInstance(editor).getRewardedVideoAdListener().onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        assertTrue(told[0]);
    }
}
