/*
 * Shows one saved image with share and delete actions. The image path and a from-my-works flag
 * come from the launching intent on first creation and from saved state after that, and both are
 * handed to the view on each onStart. Sharing wraps the file in a FileProvider content uri and
 * sends it either to a named package or through a chooser. Deleting asks for confirmation through
 * a dialog, then removes the file and finishes. onCreate also tries to show the interstitial ad
 * and ignores any failure.
 */
package com.Frame.PicsOnFrame.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.Frame.PicsOnFrame.R;
import com.Frame.PicsOnFrame.controller.ad.AdmobInterAdController;
import com.Frame.PicsOnFrame.controller.common.BaseActivity;
import com.Frame.PicsOnFrame.util.AppConstants;
import com.Frame.PicsOnFrame.util.Utils;
import com.Frame.PicsOnFrame.view.common.DialogViewMvc;
import com.Frame.PicsOnFrame.view.dialog.DeleteConfirmationDialog;
import com.Frame.PicsOnFrame.view.screen.share.ShareView;

import java.io.File;

public class ShareActivity extends BaseActivity implements ShareView.Listener,
        DeleteConfirmationDialog.Listener {

    private ShareView mShareView;

    private DialogViewMvc mDialogViewMvc;

    /**
     * Path of the image file, used for both sharing and deleting; replaced by the path the view
     * reports when delete is requested.
     */
    private String imageLocation;

    private boolean fromMyWorks;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the saved-state values are used instead of the intent extras; both
        // sources use the same keys.
        if (savedInstanceState == null) {
            imageLocation = getIntent().getStringExtra(AppConstants.IMAGE_LOCATION);
            fromMyWorks = getIntent().getBooleanExtra(AppConstants.FROM_MY_WORKS, false);
        }else {
            imageLocation = savedInstanceState.getString(AppConstants.IMAGE_LOCATION);
            fromMyWorks = savedInstanceState.getBoolean(AppConstants.FROM_MY_WORKS, false);
        }

        mShareView = getControllerCompositionRoot().getViewMvcFactory().getShareView(null);
        setContentView(mShareView.getRootView());

        //Show AdMob Interstitial Ad
        try {
            // Any exception from the ad controller is swallowed, so a failed ad never stops the
            // screen from opening.
            AdmobInterAdController.getInstance().showAdmobInterstitialAd(getContext());
        }catch (Exception exception) {}
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Same keys as the intent extras, so onCreate reads either source in the same way.
        outState.putString(AppConstants.IMAGE_LOCATION, imageLocation);
        outState.putBoolean(AppConstants.FROM_MY_WORKS, fromMyWorks);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, after onCreate has already set the content view.
        mShareView.bindImage(imageLocation, fromMyWorks);
        mShareView.registerListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mShareView.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mShareView.onDestroy();
        if (mDialogViewMvc != null) {
            mDialogViewMvc.onDestroy();
        }
    }


    // ShareView Listener Implementations Start

    @Override
    public void onImageShare(String packageInfo) {
        Uri uri = getUriFromImagePath(imageLocation);
        onSaveAndShareActionHandler(uri, packageInfo, this);
    }

    @Override
    public void onImageDeleteMenuClicked(String imageLoc) {
        // The confirmation acts on whatever path the view reports, which overwrites the one from
        // the intent.
        imageLocation = imageLoc;
        // Dismisses the earlier dialog before the field is replaced, so repeated delete taps do
        // not stack dialogs.
        if (mDialogViewMvc != null) {
            mDialogViewMvc.dismissDialog();
        }
        mDialogViewMvc = getControllerCompositionRoot().getDialogFactory()
                .getDeleteConfirmationDialog(this);
        mDialogViewMvc.openDialog(null);
    }

    // ShareView Listener Implementations End

    Uri getUriFromImagePath(String imagePath) {
        // The authority is the package name plus .provider and must match a FileProvider declared
        // for this app; getUriForFile throws IllegalArgumentException if the file lies outside
        // that provider's configured paths.
        return FileProvider.getUriForFile(this,
                getApplicationContext().getPackageName() + ".provider",
                new File(imagePath));
    }

    protected void  onSaveAndShareActionHandler(Uri uri, String packageName, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // NEW_TASK lets the passed context start the intent even when that context is not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType(getResources().getString(R.string.image_type));
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        // Fall back to Facebook Lite when the Facebook app is not installed
        String pkgName = packageName;
        // When the requested package cannot handle the intent, the alternative name from
        // pkg_fb_lite is tried instead, and the check below runs again on that name.
        if (packageName.equalsIgnoreCase(ShareView.FB) &&
                !Utils.filterByPackageName(context, intent, pkgName)) {
            pkgName = getResources().getString(R.string.pkg_fb_lite);
        }

        // An empty name skips package filtering and goes straight to the chooser.
        if (pkgName.length() > 0) {
            if (Utils.filterByPackageName(context, intent, pkgName)) {
                intent.setPackage(pkgName);
                context.startActivity(intent);
            } else {
                // A request of "all" falls into the chooser without the app-not-found toast; any
                // other package that cannot handle the intent shows the toast first and then the
                // chooser.
                if (!packageName.equalsIgnoreCase(ShareView.ALL)) {
                    Toast.makeText(context, getResources().getString(R.string.app_not_found), Toast.LENGTH_LONG).show();
                }
                context.startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_image_title)));
            }
        } else {
            context.startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_image_title)));
        }
    }

    @Override
    public void onDeleteMenuClicked() {
        // finally makes finish run even when an exception is caught, so the screen always closes
        // after a confirmed delete.
        try {
            File file = new File(imageLocation);
            file.delete();
            Toast.makeText(getContext(), getResources().getString(R.string.toast_image_deleted), Toast.LENGTH_LONG).show();
        } catch (Exception e) {

        } finally {
            finish();
        }
    }
}
