/*
 * Base of the app's tests: each test starts as Android would start the app (Robolectric creates
 * GlobalApplication; the test creates Picasso's provider, as the host would), with the app's
 * process-wide singletons cleared, since Robolectric gives each test a fresh Application and fresh
 * folders. It also holds the ways a person reaches the editor: Home, Frames, a tapped frame.
 */
package com.Frame.PicsOnFrame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.Frame.PicsOnFrame.controller.activity.BrowseFrameActivity;
import com.Frame.PicsOnFrame.controller.activity.FrameEditingActivity;
import com.Frame.PicsOnFrame.controller.activity.HomeActivity;
import com.Frame.PicsOnFrame.controller.ad.AdmobInterAdController;
import com.Frame.PicsOnFrame.controller.ad.AdmobNativeAdController;
import com.Frame.PicsOnFrame.controller.ad.AdmobRewardAdController;
import com.Frame.PicsOnFrame.controller.adapter.InfiniteRecyclerViewAdapter;
import com.Frame.PicsOnFrame.util.AppConstants;
import com.Frame.PicsOnFrame.util.AppSharedUtil;
import com.karumi.dexter.Dexter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestCase {

    protected Application app;

    @Before
    public void startAppAsTheHostWould() throws Exception {
        app = RuntimeEnvironment.getApplication();
        clearStatic(AppSharedUtil.class, "instance");
        clearStatic(AdmobRewardAdController.class, "mAdmobRewardAdController");
        clearStatic(AdmobInterAdController.class, "mAdmobInterAdController");
        clearStatic(Picasso.class, "singleton");
        clearStatic(Dexter.class, "instance");
        AppConstants.SELECTED_FRAME = null;
        AppConstants.TEMP_FRAME = null;
        Robolectric.setupContentProvider(PicassoProvider.class, "com.Frame.PicsOnFrame.com.squareup.picasso");
        // GlobalApplication.onCreate ran before the fields above were cleared; it starts the
        // native ad controller again on the new Application.
        clearStatic(AdmobNativeAdController.class, "instance");
        AdmobNativeAdController.getInstance().initialize(app);
        // On a device DCIM lies under the storage root; FileProvider keeps the last test's roots.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private static void clearStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, letting time pass, until the condition holds: the app's tasks work on
     * their own threads, and Picasso hands its images over in timed batches.
     */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            Thread.sleep(10);
        }
    }

    /** Starts the activity that {@code from} asked for, as the host would, and returns it. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Waits for a picture loaded into the view, and for its fade-in. */
    protected static void waitForImage(ImageView view) throws Exception {
        idleUntil(() -> view.getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Home → Frames, as a person taps it; returns the screen once its frames are shown. */
    protected static BrowseFrameActivity openFrames() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnFrame).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowseFrameActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<BrowseFrameActivity> controller = Robolectric.buildActivity(BrowseFrameActivity.class, intent).create();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.adProgress).getVisibility());
        BrowseFrameActivity browse = controller.start().postCreate(null).resume().visible().get();
        RecyclerView list = browse.findViewById(R.id.listFrame);
        idleUntil(() -> list.getAdapter().getItemCount() > 0 && browse.findViewById(R.id.adProgress).getVisibility() == View.GONE);
        return browse;
    }

    /** The list item that shows frame number {@code index}, scrolled into view (ad slots skipped). */
    protected static View frameItem(Activity activity, int index) throws Exception {
        RecyclerView list = activity.findViewById(R.id.listFrame);
        int position = -1;
        for (int seen = -1; seen < index; ) {
            if (list.getAdapter().getItemViewType(++position) != InfiniteRecyclerViewAdapter.TYPE_NATIVE_ADS) {
                seen++;
            }
        }
        int at = position;
        idleUntil(() -> {
            if (list.findViewHolderForAdapterPosition(at) != null) {
                return true;
            }
            list.scrollToPosition(at); // the rows grow as their pictures arrive
            return false;
        });
        return list.findViewHolderForAdapterPosition(at).itemView;
    }

    /** Home → Frames → tap frame {@code index}: the editor, once it shows the frame. */
    protected static FrameEditingActivity openEditor(int index) throws Exception {
        BrowseFrameActivity browse = openFrames();
        frameItem(browse, index).findViewById(R.id.container).performClick();
        FrameEditingActivity editor = startNext(browse, FrameEditingActivity.class);
        waitForImage(editor.findViewById(R.id.foreground));
        return editor;
    }

    /** Writes a photo of one colour, as a camera or another app would leave it. */
    protected static File writePhoto(File file, int width, int height, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }
}
