/*
 * Shows a sticker picker as a bottom sheet and hands the chosen sticker back to the host activity.
 * getInstance stores the sticker drawable ids in the arguments. onCreateView reads them back and
 * binds them into a BrowseStickerView obtained from the host FrameEditingActivity's composition
 * root, and this fragment listens to that view for clicks. A click is passed to the host's
 * Listener, if the host implements it, and then the sheet is dismissed. After the first layout
 * pass the sheet is forced into its expanded state.
 */
package com.Frame.PicsOnFrame.controller.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Frame.PicsOnFrame.R;
import com.Frame.PicsOnFrame.controller.activity.FrameEditingActivity;
import com.Frame.PicsOnFrame.util.AppConstants;
import com.Frame.PicsOnFrame.view.screen.browse_sticker.BrowseStickerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class StickerBottomSheetFragment extends BottomSheetDialogFragment implements BrowseStickerView.Listener {

	private BrowseStickerView mBrowseStickerView;
	private int[] mStickers;
	private Listener mListener;

	@Override
	public void onStickerItemClicked(int drawableId, int position) {
		if (mListener != null)
			mListener.onStickerItemClicked(drawableId, position);
		dismiss();
	}

	public interface Listener {
		void onStickerItemClicked(int drawableId, int position);
	}

	/**
	 * The system restores arguments when it recreates a fragment, so the id array is kept across
	 * recreation.
	 */
	public static StickerBottomSheetFragment getInstance(int[] stickers) {
		StickerBottomSheetFragment fragment = new StickerBottomSheetFragment();
		Bundle bundle = new Bundle();
		bundle.putIntArray(AppConstants.KEY_STICKERS, stickers);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// A host that does not implement Listener is accepted: the failed cast is swallowed and
		// mListener stays null.
		try {
			mListener = (Listener) context;
		} catch (ClassCastException ignore) {
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The hosting activity must be a FrameEditingActivity; any other host makes this cast
		// throw.
		mBrowseStickerView = ((FrameEditingActivity) getActivity()).getControllerCompositionRoot().getViewMvcFactory().getBrowseStickerView(container,((FrameEditingActivity) getActivity()).getControllerCompositionRoot().getAdapterFactory());

		Bundle bundle = getArguments();
		if (bundle != null) {
			mStickers = bundle.getIntArray(AppConstants.KEY_STICKERS);
		}
		// If the fragment was created without arguments, mStickers is still null when it is passed
		// here.
		mBrowseStickerView.bindStickers(mStickers);
		mBrowseStickerView.registerListener(this);
		return mBrowseStickerView.getRootView();
	}

	@Override
	public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
			public void onGlobalLayout() {
				// The listener removes itself before doing anything else, so the sheet is expanded
				// only once, after the first layout pass, and not on every later layout. Below
				// Jelly Bean the older method name is used.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				// design_bottom_sheet is the container the material bottom sheet dialog places the
				// content in, and its behavior controls the sheet's state.
				BottomSheetBehavior behavior = BottomSheetBehavior.from(getDialog().findViewById(R.id.design_bottom_sheet));
				behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistering and dropping the view stops it from calling back into a fragment whose
		// view is gone. A new view is built on the next onCreateView.
		mBrowseStickerView.unregisterListener(this);
		mBrowseStickerView = null;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}
}
