package com.Frame.PicsOnFrame;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.Frame.PicsOnFrame.controller.activity.MyWorksActivity;
import com.Frame.PicsOnFrame.controller.activity.ShareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShareActivityTest extends AppTestCase {

    private File photo;

    /**
     * As on a device, DCIM lies under the storage root (Robolectric keeps them apart); FileProvider
     * keeps the roots of an earlier test's storage in a static cache.
     */
    /** Installs a fake app that takes ACTION_SEND of images. */
    private void install(String pkg) throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName share = new ComponentName(pkg, pkg + ".Share");
        pm.addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        pm.addIntentFilterForActivity(share, filter);
    }

    /** ShareActivity started with the extras My works sends. */
    private ShareActivity openShare() throws Exception {
        photo = MyWorksActivityTest.work(1700000000000L);
        Intent intent = new Intent(app, ShareActivity.class)
                .putExtra("_image_location_", photo.getPath()).putExtra("_from_my_works_", true);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    private static Intent tap(ShareActivity share, int button) {
        share.findViewById(button).performClick();
        return shadowOf(share).getNextStartedActivity();
    }

    /** Asserts an ACTION_SEND of the photo's FileProvider uri to pkg (null: to no app in particular). */
    private void assertSends(Intent sent, String pkg) {
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(pkg, sent.getPackage());
        assertEquals("image/*", sent.getType());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.Frame.PicsOnFrame.provider", uri.getAuthority());
        assertEquals(photo.getName(), uri.getLastPathSegment());
    }

    private void assertChooser(Intent sent) {
        assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
        assertSends(sent.getParcelableExtra(Intent.EXTRA_INTENT), null);
    }

    /** Each button sends the work to its installed app; Share opens the chooser, no toast. */
    @Test
    public void shareAWorkToEachApp() throws Exception {
        install("com.facebook.katana");
        install("com.instagram.android");
        install("com.whatsapp");
        photo = MyWorksActivityTest.work(1700000000000L);
        MyWorksActivity myWorks = MyWorksActivityTest.openMyWorks().get();
        ((RecyclerView) myWorks.findViewById(R.id.listMyWorks)).findViewHolderForAdapterPosition(0).itemView.performClick();
        ShareActivity share = startNext(myWorks, ShareActivity.class);

        assertSends(tap(share, R.id.btnFacebook), "com.facebook.katana");
        assertSends(tap(share, R.id.btnInstagram), "com.instagram.android");
        assertSends(tap(share, R.id.btnWhatsapp), "com.whatsapp");
        assertChooser(tap(share, R.id.btnShare));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** Facebook goes to Facebook Lite when only that is installed, without a toast. */
    @Test
    public void facebookFallsBackToLite() throws Exception {
        install("com.facebook.lite");
        ShareActivity share = openShare();

        assertSends(tap(share, R.id.btnFacebook), "com.facebook.lite");
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** A missing app (Facebook with no Lite either; Instagram beside another app) toasts, then offers the chooser. */
    @Test
    public void missingAppToastsThenOffersTheChooser() throws Exception {
        install("com.whatsapp");
        ShareActivity share = openShare();

        assertChooser(tap(share, R.id.btnFacebook));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.app_not_found), ShadowToast.getTextOfLatestToast());
        assertChooser(tap(share, R.id.btnInstagram));
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
