/*
 * Drives the photo editor where a picked or captured image is cropped, shown under a chosen frame,
 * decorated with stickers, text and filters, and saved. User actions arrive as listener callbacks
 * from the view, dialogs and fragments. The activity routes them to FrameEditingTask, FrameTask
 * and FilterTask and pushes results back into FrameEditingView. Shared state lives in static
 * AppConstants fields: SELECTED_FRAME is the frame in use, and TEMP_FRAME is the one last tapped,
 * which a rewarded ad can unlock. Listeners attach in onStart and detach in onStop, and picking a
 * frame whose shape needs the other orientation restarts the activity.
 */
package com.Frame.PicsOnFrame.controller.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.Frame.PicsOnFrame.R;
import com.Frame.PicsOnFrame.controller.ad.AdmobRewardAdController;
import com.Frame.PicsOnFrame.controller.common.BaseActivity;
import com.Frame.PicsOnFrame.controller.fragment.StickerBottomSheetFragment;
import com.Frame.PicsOnFrame.controller.fragment.TextEditingFragment;
import com.Frame.PicsOnFrame.model.FilterTask;
import com.Frame.PicsOnFrame.model.FrameEditingTask;
import com.Frame.PicsOnFrame.model.FrameTask;
import com.Frame.PicsOnFrame.model.pojo.Frame;
import com.Frame.PicsOnFrame.util.AppConstants;
import com.Frame.PicsOnFrame.util.AppSharedUtil;
import com.Frame.PicsOnFrame.util.BitmapUtil;
import com.Frame.PicsOnFrame.view.common.DialogViewMvc;
import com.Frame.PicsOnFrame.view.dialog.AppSettingsDialog;
import com.Frame.PicsOnFrame.view.dialog.ImagePickerDialog;
import com.Frame.PicsOnFrame.view.dialog.WatchAdDialog;
import com.Frame.PicsOnFrame.view.screen.frame_editing.FrameEditingView;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.TextDrawableSticker;
import com.xiaopo.flying.sticker.TextEntity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements every listener interface itself, so one object receives view, task, dialog, ad and
 * fragment callbacks, and each dialog or fragment is handed this activity as its listener.
 */
public class FrameEditingActivity extends BaseActivity implements StickerBottomSheetFragment.Listener, FrameEditingView.Listener, FrameEditingTask.Listener, FrameTask.Listener, ImagePickerDialog.Listener, AdmobRewardAdController.OnRewardedAdListener, WatchAdDialog.Listener, AppSettingsDialog.Listener, TextEditingFragment.Listener {

    private FrameEditingView mFrameEditingView;
    private FrameEditingTask mFrameEditingTask;
    private FrameTask mFrameTask;
    private FilterTask mFilterTask;
    /**
     * Holds at most one open dialog; every opener dismisses the previous one before replacing this
     * reference, and onDestroy releases the last one.
     */
    private DialogViewMvc mDialogViewMvc;

    /**
     * Holds the ActivityInfo constant requested in onCreate; later frame choices compare against
     * it to decide whether the activity must restart in the other orientation.
     */
    private int mCurrentOrientationMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * Set in turn by a gallery pick, by the camera output target and by the crop result, so after
     * cropping it points at the cropped image that filters read from. It is kept in the saved
     * instance state.
     */
    private Uri mImageUri; // image to edit


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The orientation_mode resource forces portrait or forces landscape; any other value lets
        // the shape of the selected frame decide.
        if (getResources().getInteger(R.integer.orientation_mode) == getResources().getInteger(R.integer.portrait_mode)) {
            mCurrentOrientationMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; //1(portrait), 0(landscape)
        } else if (getResources().getInteger(R.integer.orientation_mode) == getResources().getInteger(R.integer.landscape_mode)) {
            mCurrentOrientationMode = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; //0(landscape), 1(portrait)
        } else { // else: use selected frame size
            if (AppConstants.SELECTED_FRAME != null) {
                // The pair is read as width then height of the frame drawable; for example
                // 1080x1920 gives width < height and so portrait, while a square frame falls to
                // landscape.
                Pair<Integer, Integer> dimensions = BitmapUtil.originalSizeOfImage(getContext().getResources(), AppConstants.SELECTED_FRAME.getDrawableId());
                int selectedFrameWidth = dimensions.first;
                int selectedFrameHeight = dimensions.second;

                if (selectedFrameWidth < selectedFrameHeight) { // portrait frame
                    mCurrentOrientationMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; //1(portrait), 0(landscape)
                } else { // landscape frame
                    mCurrentOrientationMode = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; //0(landscape), 1(portrait)
                }
            } else {
                // With no frame chosen yet, portrait is the default.
                mCurrentOrientationMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; //1(portrait), 0(landscape)
            }
        }
        // Requested before setContentView so the layout is built for the chosen orientation.
        setRequestedOrientation(mCurrentOrientationMode);


        // Ad setup failures are caught and ignored, so the editor opens even when the ad
        // controller cannot start.
        try {
            AdmobRewardAdController.getInstance().setCurrentContext(this);
            AdmobRewardAdController.getInstance().setOnRewardedAdListener(this);
            AdmobRewardAdController.getInstance().initAndLoadAdmobRewardAds();
        } catch (Exception e) {

        }


        // The view is built first and set as content last; its listener is attached later, in
        // onStart.
        mFrameEditingView = getControllerCompositionRoot().getViewMvcFactory().getFrameEditingView(null, getControllerCompositionRoot().getAdapterFactory());
        mFrameEditingTask = new FrameEditingTask();
        mFrameTask = new FrameTask();

        mFilterTask = new FilterTask();

        setContentView(mFrameEditingView.getRootView());

        // The system may destroy the editor while the camera, gallery or cropper is open; the
        // recreated one takes the image back, shows it and loads its filter previews again.
        if (savedInstanceState != null && (mImageUri = savedInstanceState.getParcelable(KEY_IMAGE_URI)) != null) {
            mFilterTask.loadFilteredPreviews(mImageUri);
            mFrameEditingView.bindImage(mImageUri);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (RESULT_OK != resultCode) {
            return;
        }

        if (REQUEST_PICK_IMAGE == requestCode) { // gallery image select
            // The picker returns a list, but single-choice mode in openGalleryIntent means only
            // the first entry matters. Its file path is wrapped in a FileProvider content URI for
            // the cropper to read.
            ArrayList<MediaFile> mediaFiles = data.getParcelableArrayListExtra("MEDIA_FILES");
            mImageUri = FileProvider.getUriForFile(this, "com.Frame.PicsOnFrame.provider", new File(mediaFiles.get(0).getPath()));
        }


        // A camera result needs no extraction here, because dispatchTakePictureIntent stored the
        // output URI in mImageUri before launching the camera.
        if (REQUEST_PICK_IMAGE == requestCode || REQUEST_TAKE_PHOTO == requestCode) { // crop the picked or captured image
            openCropIntent();

        } else if (CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE == requestCode) {
            mImageUri = CropImage.getActivityResult(data).getUri();
            // Filter previews start loading from the cropped image at once; onFilterMenuClicked
            // shows a wait message until they are ready.
            mFilterTask.loadFilteredPreviews(mImageUri);
            mFrameEditingView.bindImage(mImageUri);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_IMAGE_URI, mImageUri);
    }

    @Override
    protected void onStart() {
        super.onStart();

        mFrameEditingView.registerListener(this);
        mFrameEditingTask.registerListener(this);
        mFrameTask.loadFrames();
    }

    @Override
    protected void onStop() {
        super.onStop();

        mFrameEditingView.unregisterListener(this);
        mFrameEditingTask.unregisterListener(this);
        mFrameTask.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(mDialogViewMvc != null) {
            mDialogViewMvc.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        if (mFrameEditingView.onBackPressed()) {
            finish();
        }

    }

    /**
     * Resolves the stickers array resource into drawable IDs, with 0 for any entry that is not a
     * resource. The TypedArray is recycled before returning because it is a pooled object.
     */
    private int[] getStickers() {
        TypedArray ta = getContext().getResources().obtainTypedArray(R.array.stickers);
        int[] stickers = new int[ta.length()];
        for (int i = 0; i < stickers.length; i++) {
            stickers[i] = ta.getResourceId(i, 0);
        }
        ta.recycle();
        return stickers;
    }

    @Override
    public void onStickerItemClicked(int drawableId, int position) {
        mFrameEditingView.addSticker(new DrawableSticker(ContextCompat.getDrawable(getContext(), drawableId)));
    }

    @Override
    public void onStickerPickMenuClicked() {
        // Sticker IDs are resolved again on every open and passed to the bottom sheet.
        StickerBottomSheetFragment.getInstance(getStickers()).show(getSupportFragmentManager(), AppConstants.TAG_STICKER_BOTTOM_NAV);
    }

    @Override
    public void onImagePickMenuClicked() {
        if(mDialogViewMvc != null) {
            mDialogViewMvc.dismissDialog();
        }

        mDialogViewMvc = getControllerCompositionRoot().getDialogFactory().getImagePickerDialog(this);
        mDialogViewMvc.openDialog(null);
    }

    @Override
    public void onSaveMenuClicked() {
        if (AppConstants.SELECTED_FRAME == null) {
            return;
        }
        requestStorageWritePermission();
    }

    @Override
    public void onFrameItemSelected(final Frame frame, int position) {
        if (frame.getType() == Frame.TYPE_FILTER) { // filter item
            if (mImageUri != null) {
                // Filtering runs off the main thread, and onPostExecute binds the bitmap back on
                // the main thread. Without an image, a filter tap does nothing.
                new AsyncTask<Void, Void, Bitmap>() {

                    @Override
                    protected Bitmap doInBackground(Void... voids) {
                        return mFilterTask.getFilteredBitmap(frame, mImageUri);
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        super.onPostExecute(bitmap);

                        mFrameEditingView.bindImage(bitmap);
                    }
                }.execute();
            }
            return;
        }

        // TEMP_FRAME records the tapped frame even when it is locked, so onRewarded and onAdClosed
        // know which frame the ad should unlock.
        AppConstants.TEMP_FRAME = frame;

        if (AppConstants.TEMP_FRAME.isLocked()) {
            if(mDialogViewMvc != null) {
                mDialogViewMvc.dismissDialog();
            }

            // A locked frame is not applied; the watch-ad dialog opens instead, and the frame may
            // be applied later in onAdClosed.
            mDialogViewMvc = getControllerCompositionRoot().getDialogFactory().getWatchAdDialog(this);
            mDialogViewMvc.openDialog(null);
        } else {
            AppConstants.SELECTED_FRAME = AppConstants.TEMP_FRAME;

            // With a forced orientation the frame binds in place, whatever its shape.
            if (getResources().getInteger(R.integer.orientation_mode) == getResources().getInteger(R.integer.portrait_mode) || getResources().getInteger(R.integer.orientation_mode) == getResources().getInteger(R.integer.landscape_mode)) { // orientation fixed to portrait/landscape by config
                mFrameEditingView.bindFrame(frame.getDrawableId());
            } else {
                Pair<Integer, Integer> dimensions = BitmapUtil.originalSizeOfImage(getContext().getResources(), AppConstants.SELECTED_FRAME.getDrawableId());
                int selectedFrameWidth = dimensions.first;
                int selectedFrameHeight = dimensions.second;

                int orientationModeToCompareBeforeSettingSelectedFrame;
                if (selectedFrameWidth < selectedFrameHeight) { // portrait frame
                    orientationModeToCompareBeforeSettingSelectedFrame = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; //1(portrait), 0(landscape)
                } else { // landscape frame
                    orientationModeToCompareBeforeSettingSelectedFrame = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; //0(landscape), 1(portrait)
                }

                // For example, a screen in portrait and a chosen 1920x1080 frame give landscape,
                // which differs, so the activity restarts and the new onCreate reads landscape
                // from SELECTED_FRAME. The new instance starts with no image, since mImageUri is
                // not carried over.
                if (mCurrentOrientationMode != orientationModeToCompareBeforeSettingSelectedFrame) { // re-create activity on different orientation as current
                    finish();
                    startActivity(new Intent(getApplicationContext(), FrameEditingActivity.class));
                } else {
                    mFrameEditingView.bindFrame(frame.getDrawableId());
                }

            }
        }
    }

    @Override
    public void onAddTextMenuClicked(TextEntity textEntity) {
        TextEditingFragment.show(getSupportFragmentManager(), textEntity);

    }

    @Override
    public void onFilterMenuClicked() {
        if (mFilterTask.isFilteredPreviewLoaded()) {
            mFrameEditingView.bindFrames(mFilterTask.getFilterList());
        } else if (mImageUri == null) {
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.image_not_selected), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.please_wait), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFrameMenuClicked() {
        if (mFrameTask.isFramesLoaded()) {
            mFrameEditingView.bindFrames(mFrameTask.getFrameList());
        }
    }

    private void requestStorageWritePermission() {
        // On grant, makes a DCIM subfolder named after the app and a file named from the current
        // millisecond time plus the saved_image_format suffix, then hands it to FrameEditingTask
        // with the view's content; onFileSaved follows. onSameThread has Dexter call back on the
        // calling thread.
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        File folder = new File(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DCIM), getResources().getString(R.string.app_name));
                        try {
                            // mkdirs returns false when the folder already exists; that result and
                            // any exception are ignored.
                            folder.mkdirs();
                        } catch (Exception e) {
                        }

                        File file = new File(folder, System.currentTimeMillis() + getResources().getString(R.string.saved_image_format));
                        try {
                            file.createNewFile();
                        } catch (Exception e) {
                        }

                        mFrameEditingTask.saveFile(file, mFrameEditingView.getImageContent());
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // Only a permanent denial offers the settings dialog; an ordinary denial
                        // just ends the flow.
                        if (response.isPermanentlyDenied()) {
                            openAppSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continues straight to the system prompt without showing an extra
                        // explanation.
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }

    private void requestCameraPermission() {
        // The camera flow also asks for write storage. Capture starts only when both are granted,
        // and a permanent denial of either opens the settings dialog; the two checks are
        // independent.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            dispatchTakePictureIntent();
                        }
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            openAppSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }

    private void requestStorageReadPermission() {
        // A granted read permission leads straight into the gallery picker; a permanent denial
        // offers the app settings.
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        openGalleryIntent();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            openAppSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }

    @Override
    public void onFileSaved(File file) {
        // Hands the saved file's absolute path to ShareActivity under the _image_location_ key;
        // this activity stays on the back stack.
        Intent intent = new Intent(getContext(), ShareActivity.class);
        intent.putExtra(AppConstants.IMAGE_LOCATION, file.getAbsolutePath());
        startActivity(intent);

    }

    /**
     * Request codes that tell camera and gallery results apart in onActivityResult; they must stay
     * distinct from CROP_IMAGE_ACTIVITY_REQUEST_CODE, since they are tested before it.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_PICK_IMAGE = 2;
    private static final String KEY_IMAGE_URI = "_image_uri_";

    @Override
    public void onCameraMenuClicked() {
        requestCameraPermission();

    }

    @Override
    public void onGalleryMenuClicked() {
        requestStorageReadPermission();
    }


    private void openCropIntent() {

        // Free-aspect cropping with rotation and guidelines; the result comes back under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(mImageUri)
                .setAllowRotation(true)
                .setAutoZoomEnabled(true)
                .setFixAspectRatio(false)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
    }

    private void openGalleryIntent() {
        Intent intent = new Intent(this, FilePickerActivity.class);
        // Limits the picker to images only, chosen with a single tap, one at a time, skipping
        // zero-size files.
        intent.putExtra("CONFIGS", new Configurations.Builder()
                .setShowImages(true)
                .setSingleChoiceMode(true)
                .setSingleClickSelection(true)
                .setSkipZeroSizeFiles(true)
                .setShowVideos(false)
                .setShowAudios(false)
                .build());
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Launches only when some app can handle the capture intent. The camera writes full-size
        // output to a temp file exposed through FileProvider, and that URI is kept in mImageUri
        // because the result intent does not carry it back.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();

                mImageUri = FileProvider.getUriForFile(getContext(), "com.Frame.PicsOnFrame.provider", photoFile);
            } catch (IOException ex) {
                // Logged, and no capture starts, since the camera would have no file to write.
                Log.e("TakePicture", ex.getMessage());
                return;
            }
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            // On Lollipop and earlier, the URI grant must travel in ClipData with explicit read
            // and write flags for the camera app to write to the content URI.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                takePictureIntent.setClipData(ClipData.newRawUri("", mImageUri));
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile inserts a unique part between prefix and suffix, so captures never
        // overwrite each other. The app-specific pictures directory is used as the folder.
        return File.createTempFile(
                imageFileName,  /* prefix */
                getResources().getString(R.string.saved_image_format),         /* suffix */
                storageDir      /* directory */
        );
    }

    @Override
    public void onRewarded() {
        if (AppConstants.TEMP_FRAME == null) {
            return;
        }

        AppSharedUtil.getInstance(getContext()).setBoolValue(AppConstants.TEMP_FRAME.getId() +"_" + AppConstants.TEMP_FRAME.getDrawableId(), false);
        AppConstants.TEMP_FRAME.setLocked(false);

        mFrameEditingView.notifyDatasetChanged();
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdLoadFailed() {
    }

    @Override
    public void onAdClosed() {
        if (AppConstants.TEMP_FRAME == null) {
            return;
        }

        if (!AppConstants.TEMP_FRAME.isLocked()) { // if user won reward for the frame in TEMP_FRAME
            AppConstants.SELECTED_FRAME = AppConstants.TEMP_FRAME;

            if (getResources().getInteger(R.integer.orientation_mode) == getResources().getInteger(R.integer.portrait_mode) || getResources().getInteger(R.integer.orientation_mode) == getResources().getInteger(R.integer.landscape_mode)) { // orientation fixed to portrait/landscape by config
                mFrameEditingView.bindFrame(AppConstants.SELECTED_FRAME.getDrawableId());
            } else {
                Pair<Integer, Integer> dimensions = BitmapUtil.originalSizeOfImage(getContext().getResources(), AppConstants.SELECTED_FRAME.getDrawableId());
                int selectedFrameWidth = dimensions.first;
                int selectedFrameHeight = dimensions.second;

                int orientationModeToCompareBeforeSettingSelectedFrame;
                if (selectedFrameWidth < selectedFrameHeight) { // portrait frame
                    orientationModeToCompareBeforeSettingSelectedFrame = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; //1(portrait), 0(landscape)
                } else { // landscape frame
                    orientationModeToCompareBeforeSettingSelectedFrame = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; //0(landscape), 1(portrait)
                }

                // Same restart rule as a direct frame pick: a frame whose shape mismatches the
                // current orientation relaunches the activity.
                if (mCurrentOrientationMode != orientationModeToCompareBeforeSettingSelectedFrame) { // re-create activity on different orientation as current
                    finish();
                    startActivity(new Intent(getApplicationContext(), FrameEditingActivity.class));
                } else {
                    mFrameEditingView.bindFrame(AppConstants.SELECTED_FRAME.getDrawableId());
                }
            }
        }
    }

    @Override
    public void onWatchMenuClicked() {
        try {
            if (AdmobRewardAdController.getInstance().isLoaded()) {
                AdmobRewardAdController.getInstance().show();
            } else if (AdmobRewardAdController.getInstance().isLoadFailed()) {
                AdmobRewardAdController.getInstance().initAndLoadAdmobRewardAds();
                Toast.makeText(getContext(), getResources().getString(R.string.toast_reward_ad_not_loaded), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getContext(), getResources().getString(R.string.toast_reward_ad_loading), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The view sees every touch before normal dispatch, but any result it returns is ignored,
        // so it cannot stop the event.
        mFrameEditingView.dispatchTouchEvent(ev);

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onFramesLoaded(List<Frame> frames) {

    }

    @Override
    public void onFramesEmpty() {

    }

    public void onGlobalLayoutFinished() {
        // Binds SELECTED_FRAME again, so a restarted activity shows the frame chosen before the
        // restart.
        if(AppConstants.SELECTED_FRAME != null) {
            mFrameEditingView.bindFrame(AppConstants.SELECTED_FRAME.getDrawableId());
        }
    }


    @Override
    public void onOpenAppSettingsMenuClicked() {
        // Opens the system details page for this app's package, where permissions denied
        // permanently can be granted by hand.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "com.Frame.PicsOnFrame", null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void openAppSettingsDialog() {
        if(mDialogViewMvc != null) {
            mDialogViewMvc.dismissDialog();
        }
        // Reached from either permission flow after a permanent denial; its button leads to
        // onOpenAppSettingsMenuClicked.
        mDialogViewMvc = getControllerCompositionRoot().getDialogFactory().getAppSettingsDialog(this);
        mDialogViewMvc.openDialog(null);
    }

    @Override
    public void onAddTextBitmap(Bitmap textBitmapImage, TextEntity textEntity, boolean isForUpdating) {
        // The rendered text becomes a bitmap sticker that keeps its TextEntity, so the text can be
        // opened and edited again. An update swaps it in through replaceSticker instead of adding
        // a new sticker.
        TextDrawableSticker sticker = new TextDrawableSticker(new BitmapDrawable(getResources(), textBitmapImage));
        sticker.setTextEntity(textEntity);

        if(isForUpdating) {
            mFrameEditingView.replaceSticker(sticker);
        }
        else {
            mFrameEditingView.addSticker(sticker);
        }
    }
}
