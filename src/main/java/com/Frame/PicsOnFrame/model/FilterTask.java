/*
 * Produces image filter previews and full-size filtered bitmaps with GPUImage.
 * loadFilteredPreviews starts a background thread. That thread builds, once, a list of Frame
 * entries whose drawableId is an index into getFilter and FILTER_NAMES, then gives each entry a
 * small preview of the given image under that filter. Callers check isFilteredPreviewLoaded, read
 * getFilterList once it is true, and call getFilteredBitmap to render a chosen entry at a larger
 * size. The GPUImage instance and the filter list stay on the task and are reused across calls,
 * and earlier preview bitmaps are recycled before new ones are made.
 */
package com.Frame.PicsOnFrame.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.Frame.PicsOnFrame.application.GlobalApplication;
import com.Frame.PicsOnFrame.model.pojo.Frame;
import com.Frame.PicsOnFrame.util.AppSharedUtil;
import com.Frame.PicsOnFrame.util.BitmapUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLaplacianFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceThresholdFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNonMaximumSuppressionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSolarizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageThresholdEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTransformFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWeakPixelInclusionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

public class FilterTask extends ObservableTask<FilterTask.Listener> {

	/**
	 * Declares no callbacks; results are exposed through isFilteredPreviewLoaded and getFilterList
	 * instead.
	 */
	public interface Listener {

	}

	/**
	 * Built on the first load and kept afterwards. Entry i has id and drawableId i, so its
	 * position, its name and its filter all use the same index.
	 */
	private List<Frame> mFilterList;

	/**
	 * False while a load runs and after a load that could not read the image. It is set true only
	 * at the end of a full pass.
	 */
	private boolean mFilteredPreviewLoaded = false;
	/**
	 * Bound to the looper of the thread that constructs the task.
	 */
	private Handler mHandler = new Handler(Looper.myLooper());
	private AppSharedUtil mAppSharedUtil;
	private Context context;
	/**
	 * Cache of bitmaps keyed by integer; each load recycles its contents and empties it.
	 */
	private HashMap<Integer, Bitmap> mHashMap;
	/**
	 * Created lazily by whichever method needs it first and shared by both. Each use sets its
	 * filter immediately before rendering.
	 */
	private GPUImage mGpuImage;

	public FilterTask() {
		mAppSharedUtil = GlobalApplication.getInstance().getAppSharedPref();
		this.context = GlobalApplication.getInstance();
	}

	/**
	 * Returns at once, and each call starts its own thread. Because loadFilteredImages is
	 * synchronized on the task, overlapping calls run one after another, not at the same time.
	 */
	public void loadFilteredPreviews(@NonNull final Uri fileUri) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadFilteredImages(fileUri);
			}
		}).start();
	}

	private synchronized void loadFilteredImages(@NonNull Uri uri) {
		// Cleared first so that a reader does not see true while the previews below are being
		// replaced.
		mFilteredPreviewLoaded = false;

		if (mHashMap == null) {
			mHashMap = new HashMap<>();
		} else {
			for (Integer key : mHashMap.keySet()) {
				// Failures while recycling, including OutOfMemoryError, are ignored so that one
				// bad entry does not stop the reload.
				try {
					mHashMap.get(key).recycle();
				} catch (Exception | OutOfMemoryError ignore) {
				}
			}
			mHashMap.clear();
		}


		// The list is built only when it is missing or empty. On later loads the same Frame
		// objects are reused and only their bitmaps are replaced.
		if (mFilterList == null || mFilterList.size() == 0) {
			mFilterList = new ArrayList<>();
			Frame filter;
			// One entry is made per name, so the list length equals FILTER_NAMES.length and every
			// index from 0 to that length minus one is a valid getFilter case.
			for (int i = 0; i < FILTER_NAMES.length; i++) {
				filter = new Frame();
				filter.setId(i);
				filter.setDrawableId(i);
				filter.setLocked(false);
				filter.setType(Frame.TYPE_FILTER);
				filter.setName(getFilterName(i));
				mFilterList.add(filter);
			}
		} else {
			for (Frame filter : mFilterList) {
				// Exceptions here are ignored, such as the one thrown when an entry has no bitmap
				// yet.
				try {
					filter.getBitmap().recycle();
				} catch (Exception ignore) {
				}
			}
		}


		// Same setup as in getFilteredBitmap, so previews and full renders are scaled the same
		// way.
		if (mGpuImage == null) {
			mGpuImage = new GPUImage(context.getApplicationContext());
			mGpuImage.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
		}

		Bitmap filterApplied, sample = null;
		try {
			// A blocking Picasso load, which is why this method runs on the worker thread. A
			// target height of 0 lets Picasso derive the height from the aspect ratio, so a 1120 x
			// 840 image becomes 280 x 210.
			sample = Picasso.get().load(uri).resize(280, 0).get();
		} catch (Exception ignore) {

		}
		// Any load failure leaves sample null and ends the pass early, with mFilteredPreviewLoaded
		// still false.
		if (sample == null) {
			return;
		}

		for (Frame frame : mFilterList) {
			// Index 0 is the unfiltered entry. getFilter(0) returns null, so the sample itself is
			// stored instead of being run through GPUImage.
			if (frame.getDrawableId() == 0) {
				frame.setBitmap(sample);
			} else {
				mGpuImage.setFilter(getFilter(frame.getDrawableId()));
				// Each filtered preview is a new bitmap made from the same shared sample.
				filterApplied = mGpuImage.getBitmapWithFilterApplied(sample);
				frame.setBitmap(filterApplied);
			}
		}

		// This is true whenever execution gets here, since the list was filled above and every
		// entry now has a preview.
		mFilteredPreviewLoaded = mFilterList.size() > 0;
	}

	public boolean isFilteredPreviewLoaded() {
		return mFilteredPreviewLoaded;
	}

	/**
	 * Returns the live list, not a copy. It is null until the first load reaches the building
	 * step, and its bitmaps change on each reload.
	 */
	public List<Frame> getFilterList() {
		return mFilterList;
	}

	/**
	 * Decodes the image within 512 x 512 through BitmapUtil. For any entry other than index 0, it
	 * runs the decoded bitmap through that entry's filter. It works on the calling thread and
	 * reuses the shared GPUImage, creating it if no preview load has done so yet.
	 */
	public Bitmap getFilteredBitmap(Frame filter, Uri uri) {
		int size = 512;

		if (filter.getDrawableId() == 0) {
			return BitmapUtil.decodeBitmapFromUri(context, uri, size, size, BitmapUtil.getInSampleSizePower2());
		} else {
			Bitmap sample;
			if (mGpuImage == null) {
				mGpuImage = new GPUImage(context.getApplicationContext());
				mGpuImage.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
			}
			mGpuImage.setFilter(getFilter(filter.getDrawableId()));
			sample = BitmapUtil.decodeBitmapFromUri(context, uri, size, size, BitmapUtil.getInSampleSizePower2());
			return mGpuImage.getBitmapWithFilterApplied(sample);
		}
	}


       /**
        * Builds a new filter object on every call, so no filter state is carried from one render
        * to the next. Index 0, and any value outside 0 to 50, returns null, which means no filter.
        */
       public static GPUImageFilter getFilter(int drawableId) {
		GPUImageFilter filter = null;
		switch (drawableId) {
			case 0:
				break;
			case 1:
				filter = new GPUImageContrastFilter(2.0f);
				break;
			case 2:
				filter = new GPUImageGammaFilter(2.0f);
				break;
			case 3:
				filter = new GPUImageColorInvertFilter();
				break;
			case 4:
				filter = new GPUImagePixelationFilter();
				break;
			case 5:
				filter = new GPUImageHueFilter(90.0f);
				break;
			case 6:
				filter = new GPUImageBrightnessFilter(0.39f);
				break;
			case 7:
				filter = new GPUImageGrayscaleFilter();
				break;
			case 8:
				filter = new GPUImageSepiaToneFilter();
				break;
			case 9:
				filter = new GPUImageSharpenFilter();
				break;
			case 10:
				filter = new GPUImageSobelEdgeDetectionFilter();
				break;
			case 11:
				filter = new GPUImageThresholdEdgeDetectionFilter();
				break;
			case 12:
				filter = new GPUImage3x3ConvolutionFilter();
				break;
			case 13:
				filter = new GPUImageEmbossFilter();
				break;
			case 14:
				filter = new GPUImagePosterizeFilter();
				break;
			case 15:
				// Index 15 chains three filters in list order: contrast, then directional Sobel
				// edge detection, then grayscale.
				filter = new GPUImageFilterGroup(Arrays.asList(new GPUImageFilter[]{new GPUImageContrastFilter(), new GPUImageDirectionalSobelEdgeDetectionFilter(), new GPUImageGrayscaleFilter()}));
				break;
			case 16:
				filter = new GPUImageSaturationFilter(1.0f);
				break;
			case 17:
				filter = new GPUImageExposureFilter(0.0f);
				break;
			case 18:
				filter = new GPUImageHighlightShadowFilter(0.0f, 1.0f);
				break;
			case 19:
				filter = new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
				break;
			case 20:
				filter = new GPUImageOpacityFilter(1.0f);
				break;
			case 21:
				filter = new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
				break;
			case 22:
				filter = new GPUImageWhiteBalanceFilter(5000.0f, 0.0f);
				break;
			case 23:
				filter = new GPUImageVignetteFilter(new PointF(0.5f, 0.5f),
						new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
				break;
			case 24:
				filter = new GPUImageLuminanceThresholdFilter(0.5f);
				break;
			case 25:
				filter = new GPUImageGaussianBlurFilter();
				break;
			case 26:
				filter = new GPUImageCrosshatchFilter();
				break;
			case 27:
				filter = new GPUImageBoxBlurFilter();
				break;
			case 28:
				filter = new GPUImageCGAColorspaceFilter();
				break;
			case 29:
				filter = new GPUImageDilationFilter();
				break;
			case 30:
				filter = new GPUImageKuwaharaFilter();
				break;
			case 31:
				filter = new GPUImageRGBDilationFilter();
				break;
			case 32:
				filter = new GPUImageSketchFilter();
				break;
			case 33:
				filter = new GPUImageToonFilter();
				break;
			case 34:
				filter = new GPUImageSmoothToonFilter();
				break;
			case 35:
				filter = new GPUImageBulgeDistortionFilter();
				break;
			case 36:
				filter = new GPUImageGlassSphereFilter();
				break;
			case 37:
				filter = new GPUImageHazeFilter();
				break;
			case 38:
				filter = new GPUImageLaplacianFilter();
				break;
			case 39:
				filter = new GPUImageNonMaximumSuppressionFilter();
				break;
			case 40:
				filter = new GPUImageSphereRefractionFilter();
				break;
			case 41:
				filter = new GPUImageSwirlFilter();
				break;
			case 42:
				filter = new GPUImageWeakPixelInclusionFilter();
				break;
			case 43:
				filter = new GPUImageFalseColorFilter();
				break;
			case 44:
				filter = new GPUImageColorBalanceFilter();
				break;
			case 45:
				filter = new GPUImageLevelsFilter();
				break;
			case 46:
				filter = new GPUImageHalftoneFilter();
				break;
			case 47:
				filter = new GPUImageBilateralBlurFilter();
				break;
			case 48:
				filter = new GPUImageTransformFilter();
				break;
			case 49:
				filter = new GPUImageSolarizeFilter();
				break;
			case 50:
				filter = new GPUImageVibranceFilter();
				break;

		}
		return filter;
	}

	/**
	 * Display names indexed like getFilter: there are 51 entries for cases 0 to 50, so
	 * FILTER_NAMES[i] labels the filter that getFilter(i) builds. A new filter needs a name here
	 * and a case there at the same index.
	 */
	public static final String[] FILTER_NAMES = new String[]{
			"None", "Contrast", "Gamma", "Invert", "Pixelation",
			"Hue", "Brightness", "B&W", "Sepia", "Sharpen",
			"Sobel", "Thresh", "Three", "Emboss", "Poster",
			"Group", "Saturation", "Exposure", "Shadow", "Monochrome",
			"Opacity", "RGB", "White Balance", "Vignette", "Luminance",
			"Gaussian", "Crosshatch", "Box", "CGA", "Dilation",
			"Kuwahara", "RGB Dilation", "Sketch", "Toon", "Smooth Toon",
			"Bulge", "Glass", "Haze", "Laplacian", "Non",
			"Sphere", "Swirl", "Weak Pixel", "False", "Balance",
			"Level", "Halftone", "Bilateral", "Transform",
			"Solarize", "Vibrance"};

	/**
	 * There is no bounds check; an index outside the array throws ArrayIndexOutOfBoundsException.
	 */
	public static String getFilterName(int position) {
		return FILTER_NAMES[position];
	}

}
