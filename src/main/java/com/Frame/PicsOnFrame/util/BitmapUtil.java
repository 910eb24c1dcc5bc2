package com.Frame.PicsOnFrame.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
        return new Pair<>(options.outWidth, options.outHeight);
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
        if (containerWidth * imageHeight <= containerHeight * imageWidth) {
            // The width is the limit.
            return new Pair<>((int) containerWidth, (int) (containerWidth * imageHeight / imageWidth));
        } else {
            // The height is the limit.
            return new Pair<>((int) (containerHeight * imageWidth / imageHeight), (int) containerHeight);
        }
    }

    /**
     * Decodes the image at uri (file: or content:) sampled down by the mode's rule to about
     * reqWidth x reqHeight, never smaller than that. Returns null when the uri can't be read.
     */
    public static Bitmap decodeBitmapFromUri(Context context, Uri uri, int reqWidth, int reqHeight, int mode) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }

        // The largest power of two that keeps both sides at least the requested size.
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= reqWidth
                && options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decode(context, uri, options);
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) {
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(inputStream, null, options);
        } catch (Exception e) {
            return null;
        }
    }
}
