/*
 * Replacement for com.flask.colorpicker.ColorPickerView (not served by any registry here): the
 * colour chooser inside the dialog ColorPickerDialogBuilder makes. Instead of a wheel it shows a
 * grid of swatches, density columns wide: hues round the wheel at full colour, paler and darker,
 * then greys from black to white. A tap selects a swatch (outlined); a strip below shows the
 * selected colour.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the library's picker, which draws a colour wheel, with a LinearLayout grid of
 * tappable swatch Views. Only the grid's colours can be chosen: three hue rows (full, pale, dark)
 * and a grey row, each density cells wide. The tapped colour is kept in mSelectedColor, and
 * getSelectedColor reads it.
 */
public class ColorPickerView extends LinearLayout {

    public enum WHEEL_TYPE {
        FLOWER
    }

    private static final float[][] HUE_ROWS = {
            // saturation, value
            {1f, 1f},
            {0.45f, 1f},
            {1f, 0.6f},
    };

    private final float mDensity;
    private final List<View> mSwatches = new ArrayList<>();
    private final List<Integer> mSwatchColors = new ArrayList<>();
    private final View mPreview;
    private int mSelectedColor;

    public ColorPickerView(Context context, int density, int initialColor) {
        super(context);
        setOrientation(VERTICAL);
        mDensity = context.getResources().getDisplayMetrics().density;
        mSelectedColor = initialColor;
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);

        for (float[] row : HUE_ROWS) {
            int[] colors = new int[density];
            for (int c = 0; c < density; c++) {
                colors[c] = Color.HSVToColor(new float[]{360f * c / density, row[0], row[1]});
            }
            addRow(colors);
        }
        int[] greys = new int[density];
        for (int c = 0; c < density; c++) {
            int level = Math.round(255f * c / (density - 1));
            greys[c] = Color.rgb(level, level, level);
        }
        addRow(greys);

        mPreview = new View(context);
        LayoutParams previewParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(28));
        previewParams.topMargin = dp(12);
        addView(mPreview, previewParams);
        refresh();
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    private void addRow(int[] colors) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        for (final int color : colors) {
            View swatch = new View(getContext());
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSelectedColor = color;
                    refresh();
                }
            });
            LayoutParams params = new LayoutParams(0, dp(32), 1f);
            params.setMargins(dp(2), dp(2), dp(2), dp(2));
            row.addView(swatch, params);
            mSwatches.add(swatch);
            mSwatchColors.add(color);
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Outlines the swatch of the selected colour (if it is in the grid) and paints the preview.
     */
    private void refresh() {
        for (int i = 0; i < mSwatches.size(); i++) {
            int color = mSwatchColors.get(i);
            boolean selected = (color & 0x00FFFFFF) == (mSelectedColor & 0x00FFFFFF);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            drawable.setCornerRadius(dp(4));
            if (selected) {
                boolean light = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000 > 128;
                drawable.setStroke(dp(3), light ? Color.BLACK : Color.WHITE);
            } else {
                drawable.setStroke(dp(1), Color.LTGRAY);
            }
            mSwatches.get(i).setBackground(drawable);
            mSwatches.get(i).setSelected(selected);
        }
        GradientDrawable preview = new GradientDrawable();
        preview.setColor(mSelectedColor);
        preview.setCornerRadius(dp(4));
        preview.setStroke(dp(1), Color.LTGRAY);
        mPreview.setBackground(preview);
    }

    private int dp(int value) {
        return Math.round(value * mDensity);
    }
}
