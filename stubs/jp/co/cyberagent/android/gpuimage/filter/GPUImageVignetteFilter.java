/* Plain stand-in for the GPU image renderer's filter of this name (see GPUImageFilter.java). */
package jp.co.cyberagent.android.gpuimage.filter;
public class GPUImageVignetteFilter extends GPUImageFilter { public GPUImageVignetteFilter(android.graphics.PointF vignetteCenter, float[] vignetteColor, float vignetteStart, float vignetteEnd) { } }
