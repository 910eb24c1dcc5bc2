/*
 * Replacement for com.flask.colorpicker.builder.ColorPickerDialogBuilder (not served by any
 * registry here): builds an android.app.AlertDialog, in the theme given, holding a
 * ColorPickerView; the positive button hands the selected colour to its listener.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.flask.colorpicker.ColorPickerView;

public class ColorPickerDialogBuilder {

    private final Context mContext;
    private final int mTheme;
    private CharSequence mTitle;
    private boolean mAlphaSlider;
    private int mInitialColor = 0xFFFFFFFF;
    private int mDensity = 8;
    private CharSequence mPositiveText;
    private ColorPickerClickListener mPositiveListener;
    private CharSequence mNegativeText;
    private DialogInterface.OnClickListener mNegativeListener;

    private ColorPickerDialogBuilder(Context context, int theme) {
        mContext = context;
        mTheme = theme;
    }

    public static ColorPickerDialogBuilder with(Context context, int theme) {
        return new ColorPickerDialogBuilder(context, theme);
    }

    public ColorPickerDialogBuilder setTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    /**
     * Accepted for the caller; every wheel type is shown as the same swatch grid.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder showAlphaSlider(boolean showAlphaSlider) {
        mAlphaSlider = showAlphaSlider;
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        mInitialColor = initialColor;
        return this;
    }

    /**
     * The number of swatches in each row of the grid.
     */
    public ColorPickerDialogBuilder density(int density) {
        mDensity = density;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
        return this;
    }

    public AlertDialog build() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, mTheme);
        final ColorPickerView pickerView = new ColorPickerView(builder.getContext(), mDensity, mInitialColor, mAlphaSlider);
        builder.setView(pickerView);
        if (mTitle != null) {
            builder.setTitle(mTitle);
        }
        if (mPositiveText != null) {
            builder.setPositiveButton(mPositiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mPositiveListener != null) {
                        int selectedColor = pickerView.getSelectedColor();
                        mPositiveListener.onClick(dialog, selectedColor, new Integer[]{selectedColor});
                    }
                }
            });
        }
        if (mNegativeText != null) {
            builder.setNegativeButton(mNegativeText, mNegativeListener);
        }
        return builder.create();
    }
}
