/*
 * Tests My works against real files written to the public DCIM/PicsOnFrame folder. openMyWorks
 * goes through Home with READ granted, builds My works from the intent Home started, and waits
 * until its progress view is gone. tapAll then clicks each list row in order and collects the
 * image path that each click sends on. The static helpers are also used by other tests so that
 * they can reach the same list and share screen.
 */
package com.Frame.PicsOnFrame;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Frame.PicsOnFrame.controller.activity.HomeActivity;
import com.Frame.PicsOnFrame.controller.activity.MyWorksActivity;
import com.Frame.PicsOnFrame.controller.activity.ShareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyWorksActivityTest extends AppTestCase {

    static File works() {
        // Works are found in the PicsOnFrame folder under the public DCIM directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "PicsOnFrame");
    }

    static File work(long millis) throws Exception {
        // Each work is a 40 by 30 picture named by its time in milliseconds plus .jpg, so the file
        // name alone fixes its place in the list.
        return writePhoto(new File(works(), millis + ".jpg"), 40, 30, 0xFF336699);
    }

    /** Home → My works with READ granted; waits until the task has answered. */
    static ActivityController<MyWorksActivity> openMyWorks() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // READ is granted before the click, so the click goes straight to My works without the
        // permission screen.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.btnMyWorks).performClick();
        idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MyWorksActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the started intent, so My works is built from that intent by
        // hand.
        ActivityController<MyWorksActivity> myWorks = Robolectric.buildActivity(MyWorksActivity.class, intent).setup();
        loaded(myWorks.get());
        return myWorks;
    }

    static void loaded(MyWorksActivity myWorks) throws Exception {
        // Loading ends when the adProgress view becomes GONE, so later checks see the finished
        // list or the empty view.
        idleUntil(() -> myWorks.findViewById(R.id.adProgress).getVisibility() == View.GONE);
    }

    /** Taps each listed work in order; returns the paths the taps open. */
    static List<String> tapAll(MyWorksActivity myWorks) {
        RecyclerView list = myWorks.findViewById(R.id.listMyWorks);
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
            // this relies on every row being on screen.
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent sent = shadowOf(myWorks).getNextStartedActivity();
            // Each click must start exactly one activity carrying the _image_location_ extra.
            paths.add(sent.getStringExtra("_image_location_"));
        }
        return paths;
    }

    /** None saved shows the empty view; saved works are listed newest first, by the time in their names. */
    @Test
    public void myWorksListsSavedImagesNewestFirst() throws Exception {
        MyWorksActivity empty = openMyWorks().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.emptyContainer).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.listMyWorks).getVisibility());

        // The times are 999999999999, 1650000000000 and 1700000000000. A descending string sort
        // would put 999999999999 first, because '9' is greater than '1', so the expected order
        // holds only when the times are compared as numbers.
        File old = work(999999999999L), newest = work(1700000000000L), mid = work(1650000000000L);
        MyWorksActivity myWorks = openMyWorks().get();
        assertEquals(View.GONE, myWorks.findViewById(R.id.emptyContainer).getVisibility());
        assertEquals(Arrays.asList(newest.getPath(), mid.getPath(), old.getPath()), tapAll(myWorks));
    }

    /** A work's delete asks first; Discard keeps it, Delete removes it and closes the screen. */
    @Test
    public void deleteAWorkAfterConfirming() throws Exception {
        // gone has the later time, so it is row 0, the row clicked below.
        File keep = work(1600000000000L), gone = work(1700000000000L);
        ActivityController<MyWorksActivity> myWorks = openMyWorks();
        RecyclerView list = myWorks.get().findViewById(R.id.listMyWorks);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShareActivity share = startNext(myWorks.get(), ShareActivity.class);
        // Pausing and stopping My works mirrors it being hidden behind the share screen; restart
        // and resume later make it list the files again.
        myWorks.pause().stop();

        share.findViewById(R.id.btnDelete).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // btnPositive is the Discard choice, so the file must still exist and the share screen
        // must stay open.
        dialog.findViewById(R.id.btnPositive).performClick();
        assertTrue(gone.exists());
        assertFalse(share.isFinishing());

        share.findViewById(R.id.btnDelete).performClick();
        idle();
        // btnNeutral is the Delete choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNeutral).performClick();
        idle();
        assertFalse(gone.exists());
        assertEquals(app.getString(R.string.toast_image_deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());

        myWorks.restart().resume();
        loaded(myWorks.get());
        // Only keep is left after the reload.
        assertEquals(Arrays.asList(keep.getPath()), tapAll(myWorks.get()));
    }
}
