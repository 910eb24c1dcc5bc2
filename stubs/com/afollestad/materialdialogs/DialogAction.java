/*
 * Replacement for com.afollestad.materialdialogs.DialogAction (not served by any registry here
 * on AndroidX): which button of a MaterialDialog was pressed.
 */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE
}
