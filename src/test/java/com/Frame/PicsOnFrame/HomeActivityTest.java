/*
 * Starts the home screen and checks what it shows: the app name in the toolbar, one slider child
 * for each entry of R.array.slider_images, and the four buttons' English labels.
 */
package com.Frame.PicsOnFrame;

import android.content.res.TypedArray;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.Frame.PicsOnFrame.controller.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class HomeActivityTest extends AppTestCase {

    /** The home screen shows its toolbar, the slider of R.array.slider_images and four buttons. */
    @Test
    public void startShowsTitleSliderAndButtons() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();

        assertEquals(app.getString(R.string.app_name), ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
        TypedArray slides = app.getResources().obtainTypedArray(R.array.slider_images);
        // For example, an array of four images must give exactly four children in the slider view.
        assertEquals(slides.length(), ((ViewGroup) home.findViewById(R.id.imageSlider)).getChildCount());
        // A TypedArray from obtainTypedArray is shared, so it is handed back once its length has
        // been read.
        slides.recycle();
        // The labels are compared with literal English text, so these checks rely on the
        // default-language strings.
        assertEquals("Frames", ((TextView) home.findViewById(R.id.btnFrame)).getText().toString());
        assertEquals("My works", ((TextView) home.findViewById(R.id.btnMyWorks)).getText().toString());
        assertEquals("Rate us", ((TextView) home.findViewById(R.id.btnRateUs)).getText().toString());
        assertEquals("More apps", ((TextView) home.findViewById(R.id.btnMoreApps)).getText().toString());
        assertFalse(home.isFinishing());
    }
}
