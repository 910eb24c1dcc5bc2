/*
 * Base of the app's tests: each test starts as Android would start the app (Robolectric creates
 * GlobalApplication; the test creates Picasso's provider, as the host would), with the app's
 * process-wide singletons cleared, since Robolectric gives each test a fresh Application.
 */
package com.Frame.PicsOnFrame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.Frame.PicsOnFrame.controller.ad.AdmobInterAdController;
import com.Frame.PicsOnFrame.controller.ad.AdmobNativeAdController;
import com.Frame.PicsOnFrame.controller.ad.AdmobRewardAdController;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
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

    /** Runs the main looper until the condition holds; the app's tasks work on their own threads. */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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

    protected static int red(int color) {
        return Color.red(color);
    }
}
