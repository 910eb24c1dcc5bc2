/*
 * Replacement for com.theartofdev.edmodo.cropper.CropImageActivity (not served by any registry
 * here): the crop screen CropImage.ActivityBuilder.start opens. It shows the photo in a
 * CropImageView with a Crop button and, when allowed, a Rotate button (a quarter turn each press;
 * the window starts over as the whole photo). Crop writes the window's part of the full-size
 * photo, turned as shown, as a JPEG file in the cache folder and returns its file uri; Back
 * cancels.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decodes the photo twice: once at no more than PREVIEW_MAX_SIDE for the screen, and again at no
 * more than SAVE_MAX_SIDE when Crop is pressed. The second copy is turned by mRotation so that it
 * matches the orientation shown. mRotation is saved in onSaveInstanceState, so the turn survives
 * the activity being recreated.
 */
public class CropImageActivity extends Activity {

    private static final String TAG = "CropImageActivity";
    /**
     * Longest side of the photo on screen; the saved photo may be larger (SAVE_MAX_SIDE).
     */
    private static final int PREVIEW_MAX_SIDE = 2048;
    private static final int SAVE_MAX_SIDE = 4096;
    private static final String STATE_ROTATION = "rotation";

    private Uri mSourceUri;
    private int mRotation;
    private Bitmap mPreview;
    private CropImageView mCropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mSourceUri = intent.getParcelableExtra(CropImage.EXTRA_SOURCE_URI);
        boolean allowRotation = intent.getBooleanExtra(CropImage.EXTRA_ALLOW_ROTATION, true);
        if (savedInstanceState != null) {
            mRotation = savedInstanceState.getInt(STATE_ROTATION);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        mPreview = mSourceUri == null ? null : decode(mSourceUri, PREVIEW_MAX_SIDE);
        if (mPreview == null) {
            TextView message = new TextView(this);
            message.setText("The photo cannot be read.");
            message.setGravity(Gravity.CENTER);
            root.addView(message, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        } else {
            mPreview = rotate(mPreview, mRotation);
            mCropImageView = new CropImageView(this);
            mCropImageView.setImageBitmap(mPreview);
            root.addView(mCropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        }

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (allowRotation && mPreview != null) {
            Button rotate = new Button(this);
            rotate.setText("Rotate");
            rotate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRotation = (mRotation + 90) % 360;
                    mPreview = rotate(mPreview, 90);
                    mCropImageView.setImageBitmap(mPreview);
                }
            });
            buttons.addView(rotate, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setEnabled(mPreview != null);
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCropClicked();
            }
        });
        buttons.addView(crop, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_ROTATION, mRotation);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    private void onCropClicked() {
        Bitmap photo = decode(mSourceUri, SAVE_MAX_SIDE);
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        if (photo == null) {
            // A photo that cannot be read, or later cannot be written, ends as RESULT_CANCELED
            // with no error attached. The library instead reports such failures with its own error
            // result code and puts the exception in the result.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        photo = mCropImageView.crop(rotate(photo, mRotation));
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!photo.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("JPEG encoding failed");
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
            setResult(RESULT_CANCELED);
            finish();
            return;
        } finally {
            close(out);
        }
        Intent result = new Intent();
        result.putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(file));
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Decodes the photo through the content resolver, halving its size until its longest side
     * is at most maxSide; null when it cannot be read.
     */
    private Bitmap decode(Uri uri, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "cannot read " + uri, e);
            return null;
        } finally {
            close(in);
        }
        int sampleSize = 1;
        while (options.outWidth / sampleSize > maxSide || options.outHeight / sampleSize > maxSide) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try {
            in = getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "cannot read " + uri, e);
            return null;
        } finally {
            close(in);
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do with a stream that will not close
            }
        }
    }
}
