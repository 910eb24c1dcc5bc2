/* Plain stand-in for the GPU image renderer's filter of this name (see GPUImageFilter.java). */
package jp.co.cyberagent.android.gpuimage.filter;
public class GPUImageBilateralBlurFilter extends GPUImageFilter { }
