/*
 * Checks FilterTask against a decoded picture: a 560 by 400 red PNG is loaded into previews, and
 * each preview is matched by position to FILTER_NAMES and by name to the simple class name of the
 * filter its drawable id selects. The unfiltered first entry is checked at preview size and at
 * full size. A second load, from a file that does not decode as a picture, must leave the task
 * reporting no loaded previews.
 */
package com.Frame.PicsOnFrame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.Frame.PicsOnFrame.model.FilterTask;
import com.Frame.PicsOnFrame.model.pojo.Frame;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FilterTaskBitmapUtilTest extends AppTestCase {

    /** Preview i is named FILTER_NAMES[i] and filters with the filter of that name; "None" is the photo; no picture, no previews. */
    @Test
    public void previewNamesMatchTheirFiltersAndNoneIsThePhoto() throws Exception {
        Uri photo = Uri.fromFile(writePhoto(new File(app.getCacheDir(), "p.png"), 560, 400, Color.RED));
        FilterTask task = new FilterTask();
        task.loadFilteredPreviews(photo);
        // Previews arrive asynchronously, so the list is read only after this flag turns true.
        idleUntil(task::isFilteredPreviewLoaded);

        List<Frame> previews = task.getFilterList();
        assertEquals(51, previews.size());
        for (int i = 0; i < previews.size(); i++) {
            Frame preview = previews.get(i);
            assertEquals(FilterTask.FILTER_NAMES[i], preview.getName());
            assertEquals(Frame.TYPE_FILTER, preview.getType());
            assertTrue(preview.getName(), preview.getBitmap() != null);
            if (i == 0) continue;
            String filter = FilterTask.getFilter(preview.getDrawableId()).getClass().getSimpleName().toLowerCase(Locale.ROOT);
            // Display names are reworded to match class names: "B&W" must pick a class whose name
            // contains "grayscale", and spaces are dropped so a two-word name matches one
            // class-name word.
            String name = preview.getName().replace("B&W", "Grayscale").replace("Three", "3x3").replace(" ", "");
            assertTrue(preview.getName() + " applies " + filter, filter.contains(name.toLowerCase(Locale.ROOT)));
        }

        Frame none = previews.get(0);
        assertNull(FilterTask.getFilter(none.getDrawableId()));
        // The preview halves each side, so 560 by 400 becomes 280 by 200, with its centre at 140,
        // 100.
        assertEquals(280, none.getBitmap().getWidth());
        assertEquals(200, none.getBitmap().getHeight());
        // OR-ing in 0xFF000000 sets full alpha, so only the colour channels are compared.
        assertEquals(Color.RED, none.getBitmap().getPixel(140, 100) | 0xFF000000);
        Bitmap full = task.getFilteredBitmap(none, photo);
        assertEquals(560, full.getWidth());
        assertEquals(Color.RED, full.getPixel(280, 200) | 0xFF000000);

        // A file that is no picture gives no previews, rather than 51 empty ones.
        File text = new File(app.getCacheDir(), "q.jpg");
        Files.write(text.toPath(), "no picture".getBytes());
        task.loadFilteredPreviews(Uri.fromFile(text));
        idleUntil(() -> !task.isFilteredPreviewLoaded());
        synchronized (task) {
            assertFalse(task.isFilteredPreviewLoaded());
        }
    }
}
