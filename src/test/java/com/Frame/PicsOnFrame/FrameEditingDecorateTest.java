/*
 * Drives the frame editor through Robolectric to check the text and stickers laid over a photo,
 * and the save step. Most tests open the editor on the first frame and keep its StickerView as the
 * canvas. Results are checked by rendering that view into a bitmap and comparing pixels with the
 * sticker or frame resources, allowing small colour differences. Dialog fragments are found by
 * tag, so a null dialog means the fragment has gone. Saving is followed into the share screen, and
 * the JPEG it names is decoded and sampled.
 */
package com.Frame.PicsOnFrame;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Frame.PicsOnFrame.controller.activity.FrameEditingActivity;
import com.Frame.PicsOnFrame.controller.activity.ShareActivity;
import com.Frame.PicsOnFrame.controller.fragment.TextEditingFragment;
import com.Frame.PicsOnFrame.util.AppConstants;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FrameEditingDecorateTest extends AppTestCase {

    private FrameEditingActivity editor;
    /**
     * The StickerView inside the editor; stickers are counted on it and its drawing is sampled for
     * pixels.
     */
    private StickerView canvas;

    /** Frames → tap the first (unlocked) frame → the editor, once it has drawn the frame. */
    private void openEditorOnFirstFrame() throws Exception {
        editor = openEditor(0);
        canvas = editor.findViewById(R.id.sticker_view);
    }

    private static void tap(View view, float x, float y) {
        // Down and up share one location and are 50 ms apart, well under the long-press delay;
        // idling afterwards lets the click's work run before the caller checks anything.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A tap at the canvas centre, through the editor's window. */
    private void tapCanvas() {
        // Window coordinates of the canvas plus half its size give its centre. The event goes to
        // the decor view so that it is routed through the editor's whole view tree, as a real
        // finger would be.
        int[] at = new int[2];
        canvas.getLocationInWindow(at);
        tap(editor.getWindow().getDecorView(), at[0] + canvas.getWidth() / 2f, at[1] + canvas.getHeight() / 2f);
    }

    private static View withText(Dialog dialog, String text, int flags, int index) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText collects every match in the window; index picks one and throws if
        // there are fewer than index + 1 matches.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, flags);
        return found.get(index);
    }

    private Dialog fragmentDialog(String tag) {
        DialogFragment f = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null when no fragment has that tag, which the tests use to tell that a dialog
        // has been closed.
        return f == null ? null : f.getDialog();
    }

    private Dialog textDialog() {
        return fragmentDialog(TextEditingFragment.class.getName());
    }

    private EditText typed() {
        return textDialog().findViewById(R.id.editText);
    }

    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    private int stickerId(int index) {
        // R.array.stickers lists drawable resources. The typed array resolves the entry at index
        // to its id, or 0 if the entry has none, and is recycled after use.
        TypedArray ta = app.getResources().obtainTypedArray(R.array.stickers);
        int id = ta.getResourceId(index, 0);
        ta.recycle();
        return id;
    }

    private RecyclerView openStickerSheet() {
        editor.findViewById(R.id.btnPickSticker).performClick();
        idle();
        // The sheet is a dialog fragment tagged "_tag_sticker_bottom_nav_"; this returns its grid
        // of stickers.
        return fragmentDialog("_tag_sticker_bottom_nav_").findViewById(R.id.listStickers);
    }

    /** The sticker menu opens the expanded sheet with every sticker; a tap adds it and closes the sheet. */
    @Test
    public void stickerMenuAddsTappedSticker() throws Exception {
        openEditorOnFirstFrame();
        RecyclerView grid = openStickerSheet();
        Dialog sheet = fragmentDialog("_tag_sticker_bottom_nav_");
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet.findViewById(R.id.design_bottom_sheet)).getState());
        int count = app.getResources().getIntArray(R.array.stickers).length;
        assertEquals(count, grid.getAdapter().getItemCount());
        // Every item is laid out as a child at once, so children can be indexed like adapter
        // positions.
        assertEquals(count, grid.getChildCount());
        for (int i = 0; i < count; i++) {
            // Waits for every thumbnail to hold an image before any tap.
            waitForImage(grid.getChildAt(i).findViewById(R.id.preview));
        }

        grid.getChildAt(2).performClick();
        idle();
        assertEquals(1, canvas.getStickerCount());
        // The third sticker is expected at the canvas centre: pixel 64, 64 of its resource must
        // match the canvas centre within tolerance.
        assertClose(BitmapFactory.decodeResource(app.getResources(), stickerId(2)).getPixel(64, 64), drawn().getPixel(canvas.getWidth() / 2, canvas.getHeight() / 2));
        assertFalse(sheet.isShowing());
        // The sheet stops showing, and its fragment is removed as well.
        assertNull(fragmentDialog("_tag_sticker_bottom_nav_"));
    }

    /** Text, colour, size with bold and font reach the text sticker; a tap on it edits it in place; Cancel adds nothing. */
    @Test
    public void textDialogAddsAndEditsTextSticker() throws Exception {
        openEditorOnFirstFrame();
        editor.findViewById(R.id.btnAddText).performClick();
        idle();
        Dialog text = textDialog();
        typed().setText("Hello");

        click(text, R.id.btnColor); // the picker opens on red
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        click(text, R.id.btnSize);
        AlertDialog size = ShadowAlertDialog.getLatestAlertDialog();
        SeekBar slider = size.findViewById(R.id.textSizeSlider);
        // A tap at 80 % of the slider's width moves its progress off its start value; the later
        // checks require it to differ from 30 and to become the text size.
        tap(slider, slider.getWidth() * 0.8f, slider.getHeight() / 2f);
        size.findViewById(R.id.boldCheckbox).performClick();
        size.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        click(text, R.id.btnFont);
        // Index 1 picks the second view that shows the preview text; the sticker later has to
        // carry R.font.font2.
        withText(ShadowAlertDialog.getLatestAlertDialog(), app.getString(R.string.font_preview_text), View.FIND_VIEWS_WITH_TEXT, 1).performClick();
        click(text, R.id.btnDone);

        assertNull(textDialog());
        assertEquals(1, canvas.getStickerCount());
        Bitmap drawn = drawn();
        int red = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                // Only exact red pixels count; more than 20 of them means the glyphs were drawn in
                // the picked colour, whatever their edges blend to.
                if (drawn.getPixel(x, y) == Color.RED) red++;
            }
        }
        assertTrue("text drawn in red", red > 20);

        // The new sticker sits at the canvas centre, so a tap there reopens the text dialog on it.
        tapCanvas();
        assertEquals("Hello", typed().getText().toString());
        typed().setText("Hi");
        click(textDialog(), R.id.btnDone);
        // Done on an edited sticker replaces its text rather than adding a second sticker.
        assertEquals(1, canvas.getStickerCount());
        tapCanvas();
        assertEquals("Hi", typed().getText().toString());
        String tag = TextEditingFragment.class.getName();
        // The reopened dialog's fragment carries the sticker's TextEntity in its arguments, keyed
        // by the fragment's class name.
        TextEntity entity = editor.getSupportFragmentManager().findFragmentByTag(tag).getArguments().getParcelable(tag);
        assertEquals(Color.RED, entity.getTextColor());
        assertNotEquals(30, slider.getProgress());
        assertEquals(slider.getProgress(), entity.getTextSize());
        assertEquals(Typeface.BOLD, entity.getStyle());
        assertEquals(R.font.font2, entity.getTypeface());
        click(textDialog(), R.id.btnCancel);

        editor.findViewById(R.id.btnAddText).performClick();
        idle();
        typed().setText("Dropped");
        click(textDialog(), R.id.btnCancel);
        assertNull(textDialog());
        // Cancel on new text leaves the earlier sticker as the only one.
        assertEquals(1, canvas.getStickerCount());
    }

    /** What the canvas shows: photo, frame and stickers. */
    private Bitmap drawn() {
        // A new ARGB_8888 bitmap of the canvas size; draw renders the view and its children into
        // it.
        Bitmap shown = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(shown));
        return shown;
    }

    /** Save writes photo, frame and sticker to DCIM/<app_name>/<millis>.jpg and opens the share screen on it. */
    @Test
    public void saveWritesCanvasAndOpensShare() throws Exception {
        openEditorOnFirstFrame();
        // The crop screen's answer, as it sends it: the cropped photo's file uri.
        File photo = writePhoto(new File(app.getCacheDir(), "cropped.png"), 400, 600, Color.BLUE);
        Intent crop = new Intent(editor, CropImageActivity.class);
        editor.startActivityForResult(crop, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        // RESULT_OK with the file uri under "CROP_IMAGE_EXTRA_RESULT" is the crop screen's answer;
        // the wait below checks that the editor loads it into its background.
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", Uri.fromFile(photo)));
        waitForImage(editor.findViewById(R.id.background));
        openStickerSheet().getChildAt(2).performClick();
        idle();

        // Saving writes to shared storage, so the storage permission is granted first.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The saved name is a millisecond timestamp, so it must lie between this value and the
        // time after saving.
        long before = System.currentTimeMillis();
        editor.findViewById(R.id.btnSaveImage).performClick();
        idle();
        ShareActivity share = startNext(editor, ShareActivity.class);
        // On a share screen opened from save, the delete button is hidden.
        assertEquals(View.GONE, share.findViewById(R.id.btnDelete).getVisibility());

        // The share screen receives the saved file's path as the "_image_location_" extra.
        File saved = new File(share.getIntent().getStringExtra("_image_location_"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "PicsOnFrame"), saved.getParentFile());
        long millis = Long.parseLong(saved.getName().replace(".jpg", ""));
        assertTrue(millis >= before && millis <= System.currentTimeMillis());
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        int w = image.getWidth(), h = image.getHeight();
        Bitmap frame = BitmapFactory.decodeResource(app.getResources(), AppConstants.SELECTED_FRAME.getDrawableId());
        // Three samples: near the corner the frame's own pixel, at the centre the sticker, and a
        // sixth of the way down the blue photo.
        assertClose(frame.getPixel(3, 3), image.getPixel(3, 3));
        assertClose(BitmapFactory.decodeResource(app.getResources(), stickerId(2)).getPixel(64, 64), image.getPixel(w / 2, h / 2));
        assertClose(Color.BLUE, image.getPixel(w / 2, h / 6));
    }

    private static void assertClose(int expected, int actual) {
        // Each colour channel must differ by less than 24, and alpha is ignored. For example,
        // 0xFFFF0000 and 0xFFF00A05 pass, with differences of 15, 10 and 5.
        String msg = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        assertTrue(msg, Math.abs(Color.red(expected) - Color.red(actual)) < 24);
        assertTrue(msg, Math.abs(Color.green(expected) - Color.green(actual)) < 24);
        assertTrue(msg, Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }

    /** Save with no frame chosen writes nothing and opens nothing. */
    @Test
    public void saveWithoutFrameDoesNothing() {
        // Built directly rather than opened from a frame.
        editor = Robolectric.buildActivity(FrameEditingActivity.class).setup().get();
        idle();
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.findViewById(R.id.btnSaveImage).performClick();
        idle();
        assertNull(shadowOf(editor).getNextStartedActivity());
        // No DCIM/PicsOnFrame folder means nothing was written.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "PicsOnFrame").exists());
    }
}
