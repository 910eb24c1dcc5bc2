/*
 * Drives the frame browser as a user would, through the helpers of AppTestCase: opening Frames
 * from Home, tapping list items and firing the rewarded-ad callback. The static helpers count
 * frames from the resource array, read a frame's lock badge, compare one pixel of the editor's
 * frame layer with the drawable, and walk the watch-ad dialog. The tests check the two-column
 * layout and lock pattern, the editor's orientation for each frame, and that a reward unlocks a
 * frame in the stored preferences and survives a reset that keeps its key.
 */
package com.Frame.PicsOnFrame;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.Frame.PicsOnFrame.controller.activity.BrowseFrameActivity;
import com.Frame.PicsOnFrame.controller.activity.FrameEditingActivity;
import com.Frame.PicsOnFrame.controller.adapter.InfiniteRecyclerViewAdapter;
import com.Frame.PicsOnFrame.util.AppConstants;
import com.Frame.PicsOnFrame.util.AppSharedUtil;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowseFrameActivityTest extends AppTestCase {

    static int frameCount() {
        TypedArray frames = RuntimeEnvironment.getApplication().getResources().obtainTypedArray(R.array.frames);
        int count = frames.length();
        // Recycled once its length is read, as TypedArray requires.
        frames.recycle();
        return count;
    }

    static boolean badged(Activity activity, int index) throws Exception {
        // A frame counts as locked when its item shows lockedContainer; frameItem first scrolls
        // the item into view, skipping ad slots.
        return frameItem(activity, index).findViewById(R.id.lockedContainer).getVisibility() == View.VISIBLE;
    }

    /** Waits until the editor's frame layer shows the given frame drawable (its coloured border). */
    static void assertFrameDrawn(Activity editor, int drawableId) throws Exception {
        ImageView foreground = editor.findViewById(R.id.foreground);
        Bitmap frame = BitmapFactory.decodeResource(editor.getResources(), drawableId);
        idleUntil(() -> {
            if (!(foreground.getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
            Bitmap shown = ((BitmapDrawable) foreground.getDrawable()).getBitmap();
            // Samples the middle column, 15 rows down in the drawable, scaling that row to the
            // shown bitmap's height. A drawable 1500 tall shown 750 tall is read at row 7
            // (750*15/1500 = 7.5, truncated). The condition is retried until the two pixels match.
            return shown.getPixel(shown.getWidth() / 2, shown.getHeight() * 15 / frame.getHeight()) == frame.getPixel(frame.getWidth() / 2, 15);
        });
    }

    static void assertWatchAdDialogGivesToast() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Either reward-ad toast, loading or not loaded, is accepted, because the test does not
        // control whether an ad has arrived.
        dialog.findViewById(R.id.btnNeutral).performClick();
        idle();
        assertTrue(Arrays.asList(RuntimeEnvironment.getApplication().getString(R.string.toast_reward_ad_loading),
                RuntimeEnvironment.getApplication().getString(R.string.toast_reward_ad_not_loaded)).contains(ShadowToast.getTextOfLatestToast()));
    }

    static void fireReward(Activity activity) {
        // Calls the rewarded-video listener the SDK holds for this activity directly, as a
        // finished ad would, then runs the main looper so the activity's reaction is applied.
        MobileAds.getRewardedVideoAdInstance(activity).getRewardedVideoAdListener().onRewarded(null);
        idle();
    }

    /** The progress bar, then every frame in two columns; the last third carries the lock badge. */
    @Test
    public void framesShowInTwoColumnsWithLastThirdLocked() throws Exception {
        BrowseFrameActivity browse = openFrames();
        RecyclerView list = browse.findViewById(R.id.listFrame);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        int count = frameCount();
        // Native ad slots are counted out, so the remaining items must equal the frame count
        // exactly.
        int ads = 0;
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            ads += list.getAdapter().getItemViewType(p) == InfiniteRecyclerViewAdapter.TYPE_NATIVE_ADS ? 1 : 0;
        }
        assertEquals(count, list.getAdapter().getItemCount() - ads);
        for (int i = 0; i < count; i++) {
            // Badged exactly when i >= count - count/3. With 9 frames, count/3 is 3, so indices 6
            // to 8 carry the badge.
            assertEquals("frame " + i, i >= count - count / 3, badged(browse, i));
        }
    }

    /** A tall frame opens the editor in portrait, a wide one in landscape, each drawn once laid out; none chosen, portrait. */
    @Test
    public void unlockedFrameOpensEditorInItsOrientation() throws Exception {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, Robolectric.buildActivity(FrameEditingActivity.class).setup().get().getRequestedOrientation());
        BrowseFrameActivity browse = openFrames();

        frameItem(browse, 0).performClick();
        FrameEditingActivity editor = startNext(browse, FrameEditingActivity.class);
        // SELECTED_FRAME is the process-wide selection; setup cleared it, so the value seen here
        // comes from this tap.
        assertEquals(R.drawable.frame_1, AppConstants.SELECTED_FRAME.getDrawableId());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, editor.getRequestedOrientation());
        assertFrameDrawn(editor, R.drawable.frame_1);

        frameItem(browse, 1).performClick();
        editor = startNext(browse, FrameEditingActivity.class);
        assertEquals(R.drawable.frame_2, AppConstants.SELECTED_FRAME.getDrawableId());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, editor.getRequestedOrientation());
        assertFrameDrawn(editor, R.drawable.frame_2);
    }

    /** Browse list: a locked frame → watch-ad dialog → toast; the reward unlocks it for good, through a reset that keeps it. */
    @Test
    public void rewardUnlocksLockedFrame() throws Exception {
        BrowseFrameActivity browse = openFrames();
        int locked = frameCount() - 1;
        frameItem(browse, 0).performClick(); // to the editor (it takes the ad listener over) and back first
        startNext(browse, FrameEditingActivity.class).onBackPressed();

        frameItem(browse, locked).performClick();
        assertWatchAdDialogGivesToast();
        assertTrue(badged(browse, locked));
        // While the frame is still locked, no editor is started.
        assertNull(shadowOf(browse).getNextStartedActivity());

        fireReward(browse);
        // The key is list index, underscore, drawable id, with true meaning locked. The default of
        // true makes a missing key fail, so the reward must have written false.
        assertFalse(app.getSharedPreferences("aib_user_pref", 0).getBoolean(locked + "_" + R.drawable.frame_9, true));
        assertFalse(badged(browse, locked));
        // The frame before it stays locked, so the reward unlocked only the chosen one.
        assertTrue(badged(browse, locked - 1));

        Map<String, Object> keep = new HashMap<>(); // a reset of the preferences that keeps the unlock
        keep.put(locked + "_" + R.drawable.frame_9, false);
        AppSharedUtil.getInstance(app).onResetExcept(keep);
        // A fresh browser, built without the Home intent, reads the preferences again after the
        // reset.
        BrowseFrameActivity reloaded = Robolectric.buildActivity(BrowseFrameActivity.class).setup().get();
        idleUntil(() -> ((RecyclerView) reloaded.findViewById(R.id.listFrame)).getAdapter().getItemCount() > 0);
        assertFalse(badged(reloaded, locked));
        assertTrue(badged(reloaded, locked - 1));
    }
}
