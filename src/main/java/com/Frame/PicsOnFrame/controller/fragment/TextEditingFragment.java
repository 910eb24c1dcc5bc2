/*
 * Hosts a text editor in a dialog sized to seven eighths of the screen width and passes the
 * finished text, drawn as a bitmap, back to the host activity. The dialog is opened through one of
 * the two static show methods, with or without an existing TextEntity. When an entity is given, it
 * travels in the arguments under the TAG key and is bound into the TextEditingView in
 * onCreateView. The view reports cancel or finish through its Listener. On finish this fragment
 * dismisses itself and passes the bitmap, the entity and the isExisting flag to the host.
 */
package com.Frame.PicsOnFrame.controller.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.Frame.PicsOnFrame.controller.activity.FrameEditingActivity;
import com.Frame.PicsOnFrame.view.screen.text_editing.TextEditingView;
import com.xiaopo.flying.sticker.TextEntity;

public class TextEditingFragment extends DialogFragment implements TextEditingView.Listener {

	/**
	 * Holds the fully qualified class name, which serves both as the fragment manager tag and as
	 * the argument key for the TextEntity.
	 */
	private final static String TAG = TextEditingFragment.class.getName();
	private TextEditingView mTextEditingView;
	private Listener mListener;

	public interface Listener {
		void onAddTextBitmap(Bitmap textBitmap, TextEntity textEntity, boolean isExisting);
	}

	public static void show(FragmentManager fragmentManager) {
		TextEditingFragment fragment = new TextEditingFragment();
		fragment.show(fragmentManager, TAG);
	}

	public static void show(FragmentManager fragmentManager, TextEntity textEntity) {
		TextEditingFragment fragment = new TextEditingFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable(TAG, textEntity);
		fragment.setArguments(bundle);
		fragment.show(fragmentManager, TAG);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// Unlike the sticker sheet, a host that does not implement Listener fails at once here,
		// with a message naming both classes.
		try {
			mListener = (Listener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(String.format("%s class should implement %s class's listener interface", getActivity().getClass().getSimpleName(), TAG));
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The host must be a FrameEditingActivity, or this cast throws.
		mTextEditingView = ((FrameEditingActivity) getActivity()).getControllerCompositionRoot().getViewMvcFactory().getTextEditingView(container,((FrameEditingActivity) getActivity()).getControllerCompositionRoot().getAdapterFactory());
		mTextEditingView.registerListener(this);
		// No arguments means a new text is being created, so the view is left unbound.
		if (getArguments() != null) {
			TextEntity textEntity = getArguments().getParcelable(TAG);
			mTextEditingView.bindView(textEntity);
		}
		return mTextEditingView.getRootView();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mTextEditingView != null)
			mTextEditingView.unregisterListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			// Example: a screen 1080 px wide gives 1080 - 135 = 945 px. The division is integer,
			// so 1000 px gives 1000 - 125 = 875. The height is left to wrap the content, and the
			// size is applied again each time the dialog starts.
			int width = getScreenWidth() - ((getScreenWidth() / 8));
			//해상도와 상관없이 화면 너비의 7/8로 설정됨
			dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	/**
	 * Reads the system-wide display metrics instead of this fragment's context, so it needs no
	 * attached activity and can be static.
	 */
	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	@Override
	public void onCancelDialog() {
		dismiss();
	}

	@Override
	public void onDismissDialog(Bitmap textBitmap, TextEntity textEntity, boolean isExisting) {
		// Dismisses first and then passes the result on. mListener is null only after onDetach,
		// and in that case the result is dropped.
		dismiss();
		if (mListener != null)
			mListener.onAddTextBitmap(textBitmap, textEntity, isExisting);
	}
}
