package com.Frame.PicsOnFrame.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Pair;

import java.io.InputStream;

public class BitmapUtil {

    /** Mode for decodeBitmapFromUri: inSampleSize is a power of two. */
    private static final int IN_SAMPLE_SIZE_POWER_2 = 1;

    private BitmapUtil() {
    }

    public static int getInSampleSizePower2() {
        return IN_SAMPLE_SIZE_POWER_2;
    }

    /**
     * The true pixel size (width, height) of a drawable resource, without density scaling and
     * without decoding its pixels.
     */
    public static Pair<Integer, Integer> originalSizeOfImage(Resources resources, int drawableId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inScaled = false;
        BitmapFactory.decodeResource(resources, drawableId, options);
        if (options.outWidth > 0 && options.outHeight > 0) {
            return new Pair<>(options.outWidth, options.outHeight);
        }
        // Not a bitmap file (an XML drawable, for one): use the drawable's own size.
        Drawable drawable = resources.getDrawable(drawableId, null);
        return new Pair<>(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /**
     * The largest (width, height) that fits inside container and has the shape of image.
     */
    public static Pair<Integer, Integer> getImageViewSizeBasedOnBitmapSize(Pair<Integer, Integer> container,
                                                                        Pair<Integer, Integer> image) {
        long containerWidth = container.first;
        long containerHeight = container.second;
        long imageWidth = image.first;
        long imageHeight = image.second;
        if (imageWidth <= 0 || imageHeight <= 0) {
            return new Pair<>((int) containerWidth, (int) containerHeight);
        }
        if (containerWidth * imageHeight <= containerHeight * imageWidth) {
            // The width is the limit.
            return new Pair<>((int) containerWidth, (int) (containerWidth * imageHeight / imageWidth));
        } else {
            // The height is the limit.
            return new Pair<>((int) (containerHeight * imageWidth / imageHeight), (int) containerHeight);
        }
    }

    /**
     * Decodes the image at uri (file: or content:) sampled down to about reqWidth x reqHeight,
     * never smaller than that. Returns null when the uri can't be read or isn't an image.
     */
    public static Bitmap decodeBitmapFromUri(Context context, Uri uri, int reqWidth, int reqHeight, int mode) {
        if (context == null || uri == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (!decodeStream(context, uri, options)) {
            return null;
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }

        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight, mode);
        options.inJustDecodeBounds = false;
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeStream(inputStream, null, options);
            } finally {
                inputStream.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean decodeStream(Context context, Uri uri, BitmapFactory.Options options) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                return false;
            }
            try {
                BitmapFactory.decodeStream(inputStream, null, options);
            } finally {
                inputStream.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight, int mode) {
        if (reqWidth <= 0 || reqHeight <= 0 || (width <= reqWidth && height <= reqHeight)) {
            return 1;
        }
        if (mode == IN_SAMPLE_SIZE_POWER_2) {
            // The largest power of two that keeps both sides at least the requested size.
            int inSampleSize = 1;
            while (width / (inSampleSize * 2) >= reqWidth && height / (inSampleSize * 2) >= reqHeight) {
                inSampleSize *= 2;
            }
            return inSampleSize;
        }
        // Any other mode: the plain ratio, again keeping both sides at least the requested size.
        return Math.max(1, Math.min(width / reqWidth, height / reqHeight));
    }
}
