/*
 * Exercises how the frame editor gets and shapes its photo, through Robolectric. A photo comes
 * either from the gallery, through the file picker, or from a camera app that writes into a
 * FileProvider file. In both cases it goes through the crop screen, whose window is dragged to the
 * photo's left half before the result is handed back to the editor. Other tests cover the filter
 * previews for that photo, the finger gestures that move, scale and rotate it, and the
 * app-settings dialog shown after permissions are refused for good. Helpers rebuild each started
 * screen from its intent and pass its result back by hand.
 */
package com.Frame.PicsOnFrame;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.Frame.PicsOnFrame.controller.activity.FrameEditingActivity;
import com.Frame.PicsOnFrame.model.FilterTask;
import com.Frame.PicsOnFrame.model.FrameTask;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.karumi.dexter.DexterActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FrameEditingPhotoTest extends AppTestCase {

    /** Pick image → Gallery → the file picker lists my photo → tap it → crop to its left half → background. */
    @Test
    public void galleryPhotoIsCroppedIntoTheBackground() throws Exception {
        FrameEditingActivity editor = openEditor(0);
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/x.png");
        int[] halves = new int[300 * 200];
        // The index runs row by row over 300 columns, so i % 300 is x: columns 0 to 149 are red
        // and columns 150 to 299 are blue.
        for (int i = 0; i < halves.length; i++) halves[i] = i % 300 < 150 ? Color.RED : Color.BLUE;
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(halves, 300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        galleryPick(editor, photo);
        crop(editor);

        Bitmap background = background(editor);
        // Strips 3 px wide at the left edge, the middle and the right edge must all be red, which
        // shows that the blue right half was cut away.
        for (int x : new int[]{0, background.getWidth() / 2, background.getWidth() - 3}) {
            assertEquals(Color.RED, centre(Bitmap.createBitmap(background, x, 0, 3, background.getHeight())));
        }
        // The left half of a 300 by 200 photo is 150 by 200, a ratio of 0.75.
        assertEquals(0.75, background.getWidth() / (double) background.getHeight(), 0.05);
        // Once a photo is set, the filter list holds one preview per filter name.
        assertEquals(FilterTask.FILTER_NAMES.length, openFilters(editor).getAdapter().getItemCount());
    }

    /** Pick image → Camera → the camera writes into the FileProvider file → crop (in an editor recreated meanwhile) → background. */
    @Test
    public void cameraPhotoIsCroppedIntoTheBackground() throws Exception {
        ComponentName camera = new ComponentName("org.example.camera", "org.example.camera.Capture");
        // An activity registered with the package manager to answer ACTION_IMAGE_CAPTURE in the
        // default category, so a camera app is found for the capture intent.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter);
        FrameEditingActivity editor = openEditor(0);
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // In the pick-image dialog, btnNegative leads to the camera path.
        pickImageWith(editor, R.id.btnNegative);

        IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.Frame.PicsOnFrame.provider", output.getAuthority());
        // Exactly one file was created in the app's Pictures folder, and the output uri names it.
        File[] pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, pictures.length);
        assertEquals(pictures[0].getName(), output.getLastPathSegment());
        // Writes a 200 by 300 blue photo into that file as the capture.
        writePhoto(pictures[0], 200, 300, Color.BLUE);
        // The system destroyed the editor while the camera was open and recreates it for the result.
        Bundle state = new Bundle();
        // onSaveInstanceState is protected, so it is called through reflection to capture what the
        // editor keeps across recreation.
        Method save = Activity.class.getDeclaredMethod("onSaveInstanceState", Bundle.class);
        save.setAccessible(true);
        save.invoke(editor, state);
        FrameEditingActivity recreated = Robolectric.buildActivity(FrameEditingActivity.class, editor.getIntent()).setup(state).get();
        // The result comes with no data intent, so nothing in it names the photo file.
        shadowOf(recreated).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        crop(recreated);

        ImageView background = recreated.findViewById(R.id.background);
        // 200 by 300 cropped to its left half gives 100 by 300; the 2.5 threshold leaves room for
        // rounding in the crop.
        idleUntil(() -> background.getDrawable() != null // the cropped left half, three times as tall as wide
                && background.getDrawable().getIntrinsicHeight() > 2.5 * background.getDrawable().getIntrinsicWidth());
        assertEquals(Color.BLUE, centre(background(recreated)));
    }

    /** No photo → "image not selected"; loading → "please wait"; 51 previews; a tap filters the photo. */
    @Test
    public void filterPreviewsShowAndATapFiltersThePhoto() throws Exception {
        FrameEditingActivity editor = openEditor(0);
        editor.findViewById(R.id.btnFilter).performClick();
        // Before any photo is set, Filter only shows a toast.
        assertEquals(app.getString(R.string.image_not_selected), ShadowToast.getTextOfLatestToast());

        galleryPick(editor, writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/y.png"), 300, 200, Color.GREEN));
        // Holding the task's lock keeps its loading thread waiting, so the tap comes while loading.
        Field task = FrameEditingActivity.class.getDeclaredField("mFilterTask");
        // mFilterTask is private, so reflection fetches the task whose monitor is held.
        task.setAccessible(true);
        synchronized (task.get(editor)) {
            crop(editor);
            editor.findViewById(R.id.btnFilter).performClick();
            // The crop result has arrived but the previews are held back, so Filter reports that
            // they are still loading.
            assertEquals(app.getString(R.string.please_wait), ShadowToast.getTextOfLatestToast());
        }

        // Kept so that the wait below can tell when the background gets a new bitmap object after
        // the tap.
        Bitmap before = background(editor);
        RecyclerView previews = openFilters(editor);
        ImageView background = editor.findViewById(R.id.background);
        assertEquals(51, previews.getAdapter().getItemCount());
        // More than one child must be laid out, so that child 1 exists for the tap below.
        assertTrue(previews.getChildCount() > 1);
        for (int i = 0; i < previews.getChildCount(); i++) {
            View item = previews.getChildAt(i);
            // Children are matched through their adapter positions rather than their child
            // indexes.
            assertEquals(FilterTask.FILTER_NAMES[previews.getChildAdapterPosition(item)],
                    ((TextView) item.findViewById(R.id.labelFilterName)).getText().toString());
        }
        previews.getChildAt(1).findViewById(R.id.container).performClick(); // "Contrast"
        idleUntil(() -> ((BitmapDrawable) background.getDrawable()).getBitmap() != before);
        // centre rounds each channel to 0 or 255, so the filtered photo still reads as pure green.
        assertEquals(Color.GREEN, centre(((BitmapDrawable) background.getDrawable()).getBitmap()));
    }

    /** Fingers on the screen drag, pinch and twist the photo; a touch hides the open frame list. */
    @Test
    public void fingersPlaceThePhotoAndATouchHidesTheFrameList() throws Exception {
        FrameEditingActivity editor = openEditor(0);
        View list = editor.findViewById(R.id.listFrame);
        // The click is repeated on each poll until the list is visible.
        idleUntil(() -> {
            editor.findViewById(R.id.btnFrame).performClick();
            return list.getVisibility() == View.VISIBLE;
        });
        View photo = editor.findViewById(R.id.background);
        int[] at = new int[2];
        photo.getLocationInWindow(at);
        // A quarter of the way into the photo from its top-left corner, in window coordinates.
        float x = at[0] + photo.getWidth() / 4f, y = at[1] + photo.getHeight() / 4f;

        editor.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        // One second on the main looper lets the list's hiding finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, list.getVisibility());
        x += 30;
        y += 50;
        editor.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, y));
        // A one-finger move shifts the photo by the same 30 and 50 px.
        assertEquals(30f, photo.getTranslationX(), 0.01f);
        assertEquals(50f, photo.getTranslationY(), 0.01f);

        // The second finger goes from 100 px to the right to 200 px below, in 9 even steps.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        editor.dispatchTouchEvent(touch(pointerDown, x, y, x + 100, y));
        for (int step = 1; step <= 9; step++) {
            // Step k puts the second finger at x + 100 - 100k/9, y + 200k/9, so at k = 9 it
            // reaches x, y + 200.
            editor.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, y, x + 100 - 100 * step / 9f, y + 200 * step / 9f));
        }
        // The gap between the fingers grows from 100 to 200 px, giving scale 2, and turns from
        // pointing right to pointing down, giving 90 degrees.
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(2f, photo.getScaleY(), 0.01f);
        assertEquals(90f, photo.getRotation(), 0.01f);
        // The first finger stayed put, so the translation from the drag is unchanged.
        assertEquals(30f, photo.getTranslationX(), 0.01f);
    }

    /** READ refused for good (gallery) or CAMERA refused for good opens the app-settings dialog. */
    @Test
    public void permissionRefusedForGoodOpensAppSettings() throws Exception {
        FrameEditingActivity editor = openEditor(0);
        // btnNeutral takes the gallery path, which needs READ_EXTERNAL_STORAGE; btnNegative takes
        // the camera path.
        for (int button : new int[]{R.id.btnNeutral, R.id.btnNegative}) {
            pickImageWith(editor, button);
            // Dexter asks for permissions in its own activity, taken here as the next one the
            // editor started.
            DexterActivity dexter = startNext(editor, DexterActivity.class);
            PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
            int[] results = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            // Every requested permission is refused; the dialog expected next shows they count as
            // refused for good.
            dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            idle();
            Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(app.getString(R.string.label_app_settings),
                    ((TextView) dialog.findViewById(R.id.labelTitle)).getText().toString());
            dialog.findViewById(R.id.btnNeutral).performClick();
            Intent settings = shadowOf(editor).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
            // The settings screen opens on this app's own package.
            assertEquals("package:com.Frame.PicsOnFrame", settings.getDataString());
        }
    }

    /** The editor on the first frame, chosen from FrameTask's list as the browse screen would. */
    private static void pickImageWith(FrameEditingActivity editor, int button) {
        // Opens the pick-image dialog and presses one of its buttons: btnNeutral leads to the
        // gallery and btnNegative to the camera.
        editor.findViewById(R.id.btnPickImage).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(button).performClick();
        idle();
    }

    /** Gallery with READ granted: the file picker lists my photo; I tap it; its answer goes back. */
    private void galleryPick(FrameEditingActivity editor, File photo) {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        pickImageWith(editor, R.id.btnNeutral);
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pick.intent).setup().get();
        // The first ListView in the picker's window.
        ListView list = find(picker.getWindow().getDecorView(), ListView.class, null);
        int row = -1;
        for (int i = 0; i < list.getCount(); i++) {
            // A row's text starts with the file name followed by a newline; the last matching row
            // is kept.
            if (list.getItemAtPosition(i).toString().startsWith(photo.getName() + "\n")) row = i;
        }
        assertTrue("photo not listed", row >= 0);
        // Position and id are both the row, and no item view is passed.
        list.performItemClick(null, row, row);
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed back as the answer to the editor's
        // request.
        shadowOf(editor).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Builds the crop screen the editor started, drags the window's right edge to the photo's middle, presses Crop, hands back its answer. */
    private static void crop(FrameEditingActivity editor) {
        IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        View root = cropper.getWindow().getDecorView();
        CropImageView view = find(root, CropImageView.class, null);
        // The drawable's bounds mapped through the image matrix give the photo's on-screen
        // rectangle.
        RectF photo = new RectF(view.getDrawable().getBounds());
        view.getImageMatrix().mapRect(photo);
        // A press 1 px inside the right edge grabs the crop window's edge, and moving it to the
        // centre keeps the left half.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, photo.right - 1, photo.centerY()));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, photo.centerX(), photo.centerY()));
        // The crop screen's button with the text "Crop".
        find(root, Button.class, "Crop").performClick();
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** The photo the background shows, once loaded. */
    private static Bitmap background(FrameEditingActivity editor) throws Exception {
        ImageView background = editor.findViewById(R.id.background);
        waitForImage(background);
        return ((BitmapDrawable) background.getDrawable()).getBitmap();
    }

    /** Taps Filter until the previews are ready and shown; returns the list. */
    private static RecyclerView openFilters(FrameEditingActivity editor) throws Exception {
        RecyclerView list = editor.findViewById(R.id.listFrame);
        idleUntil(() -> {
            editor.findViewById(R.id.btnFilter).performClick();
            // Filter is tapped again on each poll until the list shows with previews in it.
            return list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() > 0;
        });
        // One more second lets the list finish appearing before it is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return list;
    }

    /** The colour at the middle of the bitmap, rounded to pure channels (JPEG shifts them a little). */
    private static int centre(Bitmap bitmap) {
        int c = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Integer division maps 0 to 127 to 0 and 128 to 255 to 1, so a channel of 240 becomes 255
        // and one of 20 becomes 0.
        return Color.rgb(Color.red(c) / 128 * 255, Color.green(c) / 128 * 255, Color.blue(c) / 128 * 255);
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        // Depth-first search that returns the first match; when text is given, the matching view
        // is cast to TextView, so text matching suits only TextView types.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A touch with one or two fingers at the given screen points. */
    private static MotionEvent touch(int action, float... xy) {
        // Values come in x, y pairs, one pair per finger, and pointer ids follow the pair order.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0; the remaining arguments give no meta or button state, a
        // precision of 1, and no device, edge flags, source or flags.
        return MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
