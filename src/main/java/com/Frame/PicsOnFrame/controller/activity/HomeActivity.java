/*
 * Drives the home screen: onCreate reads a resource array of slider image ids, builds the
 * interstitial ad controller and inflates the home view, then onStart binds the images and
 * registers for the view's menu clicks. Each menu click becomes an intent: browsing frames,
 * opening saved works after a storage read permission check, or opening store pages and this app's
 * system settings. One dialog field is shared by the permission-settings dialog and the exit
 * dialog, and onDestroy releases it. The activity closes only through the exit dialog's callback.
 */
package com.Frame.PicsOnFrame.controller.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.Frame.PicsOnFrame.R;
import com.Frame.PicsOnFrame.controller.ad.AdmobInterAdController;
import com.Frame.PicsOnFrame.controller.common.BaseActivity;
import com.Frame.PicsOnFrame.view.common.DialogViewMvc;
import com.Frame.PicsOnFrame.view.dialog.AppSettingsDialog;
import com.Frame.PicsOnFrame.view.dialog.ExitDialog;
import com.Frame.PicsOnFrame.view.screen.home.HomeView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class HomeActivity extends BaseActivity implements HomeView.Listener,
        AppSettingsDialog.Listener, ExitDialog.Listener {

    private HomeView mHomeView;
    /**
     * Drawable resource ids for the slider, filled once in onCreate and handed to the view again
     * on every onStart.
     */
    private int[] picArray;

    /**
     * Holds whichever dialog was opened last; openAppSettingsDialog and onBackPressed both
     * overwrite it, and onDestroy releases only the one it holds then.
     */
    private DialogViewMvc mDialogViewMvc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view is built, so picArray is already filled when onStart binds it.
        loadSliderImages();
        initInterAdController();
        mHomeView = getControllerCompositionRoot().getViewMvcFactory().getHomeView(null);
        // The view must exist before these two calls, since both read from it.
        setContentView(mHomeView.getRootView());
        setSupportActionBar(mHomeView.getToolbar());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so this activity takes menu callbacks only
        // while started.
        mHomeView.registerListener(this);
        mHomeView.bindSliderImages(picArray);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHomeView.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDialogViewMvc != null) {
            mDialogViewMvc.onDestroy();
        }
    }

    private void loadSliderImages() {
        // For an array of three drawable references this gives three ids; an entry that is not a
        // resource reference becomes 0, the default passed to getResourceId.
        TypedArray images = getContext().getResources().obtainTypedArray(R.array.slider_images);
        int arrayLength = images.length();
        picArray = new int[arrayLength];
        for (int i = 0; i < picArray.length; i++) {
            picArray[i] = images.getResourceId(i, 0);
        }
        // recycle hands the TypedArray back to the system, so it must come after the last
        // getResourceId call.
        images.recycle();
    }

    // HomeView Listener Implementations Start

    @Override
    public void onBrowseFrameMenuClicked() {
        startActivity(new Intent(getContext(), BrowseFrameActivity.class));
    }

    /**
     * A grant opens MyWorksActivity, a permanent denial offers the settings dialog, and an
     * ordinary denial does nothing, so the next tap asks again.
     */
    @Override
    public void onMyWorksMenuClicked() {

        //Dexter Permission Library
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        Intent intent = new Intent(getContext(), MyWorksActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // Only a permanent denial needs the settings route, because the system
                        // prompt will no longer appear.
                        if (response.isPermanentlyDenied()) {
                            openAppSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissions,
                                                                   PermissionToken token) {
                        // Continuing at once shows the system prompt again without any custom
                        // rationale.
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }

    /**
     * Tries the store app's market scheme first; if no activity handles it, the
     * ActivityNotFoundException branch opens the web page for the same package id.
     */
    @Override
    public void onRateUsMenuClicked() {
        try {
            getContext().startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.Frame.PicsOnFrame")));
        } catch (ActivityNotFoundException e2) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.Frame.PicsOnFrame")));
        }
    }

    /**
     * Uses the same market-then-web fallback as onRateUsMenuClicked, but searches for the
     * publisher named by the developer_name string.
     */
    @Override
    public void onMoreAppsMenuClicked() {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" +
                    getResources().getString(R.string.developer_name))));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=" +
                    getResources().getString(R.string.developer_name))));
        }
    }

    /**
     * Builds the controller from the interstitial id string and calls
     * onRequestToShowInterstitialAd at once, during onCreate; the failure callback is empty, so a
     * failure does nothing here.
     */
    private void initInterAdController() {

        new AdmobInterAdController.Builder(getContext())
                .setAdmobInterstitialId(getString(R.string.admob_interstitial_id))
                .setAdFailedToShowListener(new AdmobInterAdController.AdFailedToShowListener() {
                    @Override
                    public void onFailedToLoadAd() {
                    }
                })
                .build()
                .onRequestToShowInterstitialAd(getContext());
    }

    //Open app Setting from Intent
    @Override
    public void onOpenAppSettingsMenuClicked() {
        // Opens this app's system details page, where the permission can be granted after a
        // permanent denial; the package name is written out here rather than read from
        // getPackageName.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "com.Frame.PicsOnFrame", null);
        intent.setData(uri);
        startActivity(intent);
    }

    // HomeView Listener Implementations End
    //Open AppSettingsPermission Dialog
    private void openAppSettingsDialog() {
        // Dismisses the earlier dialog before the field is replaced, so it is not left on screen
        // with nothing holding it.
        if (mDialogViewMvc != null) {
            mDialogViewMvc.dismissDialog();
        }
        mDialogViewMvc = getControllerCompositionRoot().getDialogFactory().getAppSettingsDialog(this);
        mDialogViewMvc.openDialog(null);
    }

    //BackPressed Action open Exit Dialog
    @Override
    public void onBackPressed() {
        // Back never finishes directly; it opens the exit dialog and leaves closing to
        // onExitClicked.
        mDialogViewMvc = getControllerCompositionRoot().getDialogFactory().getExitDialog(this);
        mDialogViewMvc.openDialog(null);
    }


    // ExitDialog Listener Action
    @Override
    public void onExitClicked() {
        this.finish();
    }
}
