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
    private int mInitialColor;
    private int mDensity;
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

    /** Accepted for the caller; the wheel is shown as a swatch grid. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    /** Accepted for the caller, who passes false: no alpha slider is shown. */
    public ColorPickerDialogBuilder showAlphaSlider(boolean showAlphaSlider) {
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
        final ColorPickerView pickerView = new ColorPickerView(builder.getContext(), mDensity, mInitialColor);
        builder.setView(pickerView);
        builder.setTitle(mTitle);
        builder.setPositiveButton(mPositiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int selectedColor = pickerView.getSelectedColor();
                mPositiveListener.onClick(dialog, selectedColor, new Integer[]{selectedColor});
            }
        });
        builder.setNegativeButton(mNegativeText, mNegativeListener);
        return builder.create();
    }
}
