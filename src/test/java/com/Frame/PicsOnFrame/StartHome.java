/*
 * The app's start (README: mvn -B -q test -Dtest=StartHome), not a test of the suite: Robolectric
 * plays the Android host and launches the manifest's launcher activity, doing at start only what
 * Android would (creating Picasso's provider). It prints what the home screen shows and saves a
 * picture of it to target/home.png.
 */
package com.Frame.PicsOnFrame;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes drawing on a Canvas produce real pixels, which is what gives the
 * saved PNG its content.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHome {

    @Test
    public void start() throws Exception {
        // Picasso's provider is registered under the package name plus .com.squareup.picasso, the
        // same as the manifest's entry, because Picasso takes its context from this provider.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.Frame.PicsOnFrame.com.squareup.picasso");

        // The launcher is found through the package manager from the manifest, so whichever
        // activity is declared as MAIN and LAUNCHER in this package is the one started.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity gives null when no launcher activity matches, and the next line would
        // then fail.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> home = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(home, launcher).setup().get();
        // Running the main looper's queued work lets posted layout and image work finish before
        // the views are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + info.activityInfo.name + " (" + activity.getApplication().getClass().getName() + ")");
        describe(root, "");

        // The measure specs fix the size at exactly 1080 by 1920 pixels, the same size as the
        // bitmap, so the layout fills the picture.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File png = new File("target/home.png");
        // The stream is closed by try-with-resources. The target directory must already exist, or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + png.getAbsolutePath());
    }

    /** Prints each visible view that shows text, with the slider's number of slides. */
    private static void describe(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof Toolbar) {
            System.out.println(indent + "Toolbar: " + ((Toolbar) view).getTitle());
        } else if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view.getClass().getName().endsWith("SliderLayout")) {
            System.out.println(indent + "Slider with " + ((ViewGroup) view).getChildCount() + " slides");
            return;
        }
        // A Toolbar's children are skipped so that its title, already printed above, is not
        // printed a second time from its inner TextView; the indent passed down never grows, so
        // the output is flat.
        if (view instanceof ViewGroup && !(view instanceof Toolbar)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
