/* Plain stand-in for the GPU image-filter renderer (jp.co.cyberagent.android.gpuimage): the served
 * 2.1.0 needs OpenGL ES and EGL, which the Android host here (Robolectric) lacks. It renders no
 * filter: getBitmapWithFilterApplied returns a new bitmap of the input unchanged. */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {

    public enum ScaleType { CENTER_INSIDE }

    public GPUImage(Context context) {
    }

    /** No rendering surface here, so the scale type has nothing to act on. */
    public void setScaleType(ScaleType scaleType) {
    }

    /** Filters are not rendered here (see the header). */
    public void setFilter(GPUImageFilter filter) {
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        return bitmap.copy(config, true);
    }
}
