/* Plain stand-in for the base filter class of the GPU image-filter renderer
 * (jp.co.cyberagent.android.gpuimage.filter): the served 2.1.0 needs OpenGL ES and EGL, which the
 * Android host here (Robolectric) lacks. No filter is rendered (GPUImage returns the input
 * unchanged), so this class and every filter in this package only name a filter: they keep no
 * state and ignore their constructor arguments. */
package jp.co.cyberagent.android.gpuimage.filter;
public class GPUImageFilter { }
