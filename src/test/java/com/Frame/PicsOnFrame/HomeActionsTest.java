/*
 * Tests the home screen's actions through Robolectric. Rate us and More apps are clicked first
 * with only a fake browser installed and then again after a fake store app is added, so each
 * button is checked on both its web and its market link. My works is opened with READ granted, and
 * its menu's Rate us is checked the same two ways. Back is checked through the exit dialog. A
 * refused READ request is checked through the settings dialog. The helpers register fake apps,
 * read the next started intent and find and click dialog buttons by id and label.
 */
package com.Frame.PicsOnFrame;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.Frame.PicsOnFrame.controller.activity.HomeActivity;
import com.Frame.PicsOnFrame.controller.activity.MyWorksActivity;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActionsTest extends AppTestCase {

    private static final String WEB = "https://play.google.com/store/apps/details?id=com.Frame.PicsOnFrame";
    private static final String MARKET = "market://details?id=com.Frame.PicsOnFrame";

    /** Rate us and More apps open the store app, or the web page when there is none. */
    @Test
    public void rateUsAndMoreAppsOpenTheStoreElseTheWeb() throws Exception {
        // With checking on, starting an intent that no activity resolves throws, as on a device,
        // which is what drives the app from the market link to the web link.
        shadowOf(app).checkActivities(true);
        // The browser takes http as well as https because the More apps web link below is http
        // while the Rate us link is https.
        install("browser", "http", "https");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String dev = app.getString(R.string.developer_name);

        home.findViewById(R.id.btnRateUs).performClick();
        assertOpened(home, WEB);
        home.findViewById(R.id.btnMoreApps).performClick();
        assertOpened(home, "http://play.google.com/store/apps/developer?id=" + dev);

        // Adding a market handler makes the market links resolve, so the same two clicks now stay
        // on the store app.
        install("store", "market");
        home.findViewById(R.id.btnRateUs).performClick();
        assertOpened(home, MARKET);
        home.findViewById(R.id.btnMoreApps).performClick();
        assertOpened(home, "market://search?q=pub:" + dev);
    }

    /** My works opens with READ granted; its menu Rate us falls back the same way. */
    @Test
    public void myWorksOpensWhenGrantedAndItsMenuRatesUs() throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnMyWorks).performClick();
        MyWorksActivity works = startNext(home, MyWorksActivity.class);

        // Resolution checking is turned on only after My works has started, so it applies just to
        // the Rate us clicks.
        shadowOf(app).checkActivities(true);
        // The browser takes only https here, which is enough because WEB is the https link.
        install("browser", "https");
        assertTrue(shadowOf(works).clickMenuItem(R.id.menuRateUs));
        assertOpened(works, WEB);
        install("store", "market");
        assertTrue(shadowOf(works).clickMenuItem(R.id.menuRateUs));
        assertOpened(works, MARKET);
    }

    /** Back opens the exit dialog; No keeps Home open, Yes closes it. */
    @Test
    public void backAsksBeforeExit() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        home.onBackPressed();
        AlertDialog dialog = latestDialog(app.getString(R.string.exit_dialog_title));
        // On this dialog the view with id btnPositive is labelled No and btnNeutral is labelled
        // Yes; clickLabelled checks the label before clicking, so the ids are tied to the words
        // the user sees.
        clickLabelled(dialog, R.id.btnPositive, R.string.no);
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        clickLabelled(latestDialog(app.getString(R.string.exit_dialog_title)), R.id.btnNeutral, R.string.yes);
        assertTrue(home.isFinishing());
    }

    /** READ refused for good offers the settings dialog; Settings opens this app's details page. */
    @Test
    public void permanentRefusalLeadsToAppSettings() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // READ is not granted in this test, so the click starts Dexter's permission screen instead
        // of My works.
        home.findViewById(R.id.btnMyWorks).performClick();
        DexterActivity dexter = startNext(home, DexterActivity.class);
        // The denial is fed straight to Dexter's screen as the answer to its request.
        dexter.onRequestPermissionsResult(42, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();

        clickLabelled(latestDialog(app.getString(R.string.label_app_settings)), R.id.btnNeutral, R.string.btn_settings);
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, sent.getAction());
        // The data is the app's own package as a package: URI, which opens this app's details
        // page.
        assertEquals("package:com.Frame.PicsOnFrame", sent.getDataString());
    }

    private void install(String name, String... schemes) throws Exception {
        // The local ComponentName hides the app field, so the package manager below is reached
        // through this.app.
        ComponentName app = new ComponentName("test." + name, "test." + name + ".Main");
        // The filter takes ACTION_VIEW in the default category, which is what an implicit view
        // intent needs in order to resolve to this fake activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) {
            filter.addDataScheme(scheme);
        }
        shadowOf(this.app.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(this.app.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private static void assertOpened(Activity from, String uri) {
        Intent sent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(uri, sent.getDataString());
        // Requiring an empty queue afterwards makes sure each click started exactly one activity.
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    private static AlertDialog latestDialog(String title) {
        // The wait comes before reading, so a dialog that is posted rather than shown at once is
        // in place when it is read.
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The title is read from the dialog's own labelTitle view, not from a system title.
        assertEquals(title, ((TextView) dialog.findViewById(R.id.labelTitle)).getText().toString());
        return dialog;
    }

    private void clickLabelled(AlertDialog dialog, int id, int label) {
        TextView button = dialog.findViewById(id);
        // The label is checked before the click, so a button with the right id but the wrong words
        // fails here.
        assertEquals(app.getString(label), button.getText().toString());
        button.performClick();
        idle();
    }
}
