/* Plain stand-in for the GPU image renderer's filter group (see GPUImageFilter.java). */
package jp.co.cyberagent.android.gpuimage.filter;
public class GPUImageFilterGroup extends GPUImageFilter { public GPUImageFilterGroup(java.util.List<GPUImageFilter> filters) { } }
