/*
 * Replacement for com.flask.colorpicker.builder.ColorPickerClickListener (not served by any
 * registry here): the positive button's callback of the colour dialog.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    /**
     * @param selectedColor the chosen colour (ARGB)
     * @param allColors     the chosen colours; here just the one
     */
    void onClick(DialogInterface d, int selectedColor, Integer[] allColors);
}
