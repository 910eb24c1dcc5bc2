/*
 * Creates the app's dialogs on the Context given at construction. Each call builds a new dialog
 * wired to the caller's listener and returns it as DialogViewMvc. Callers therefore use only the
 * common DialogViewMvc interface, while the listener type tells them which events each dialog
 * reports. Nothing is kept, so every call gives a separate dialog.
 */
package com.Frame.PicsOnFrame.controller.common;

import android.content.Context;

import com.Frame.PicsOnFrame.view.common.DialogViewMvc;
import com.Frame.PicsOnFrame.view.dialog.AppSettingsDialog;
import com.Frame.PicsOnFrame.view.dialog.DeleteConfirmationDialog;
import com.Frame.PicsOnFrame.view.dialog.ExitDialog;
import com.Frame.PicsOnFrame.view.dialog.ImagePickerDialog;
import com.Frame.PicsOnFrame.view.dialog.WatchAdDialog;

public class DialogFactory {

    private Context mContext;

    public DialogFactory(Context context) {
        mContext = context;
    }

    public DialogViewMvc getImagePickerDialog(ImagePickerDialog.Listener listener) {
        return new ImagePickerDialog(mContext, listener);
    }

    public DialogViewMvc getWatchAdDialog(WatchAdDialog.Listener listener) {
        return new WatchAdDialog(mContext, listener);
    }

    public DialogViewMvc getExitDialog(ExitDialog.Listener listener) {
        return new ExitDialog(mContext, listener);
    }

    public DialogViewMvc getDeleteConfirmationDialog(DeleteConfirmationDialog.Listener listener) {
        return new DeleteConfirmationDialog(mContext, listener);
    }

    public DialogViewMvc getAppSettingsDialog(AppSettingsDialog.Listener listener) {
        return new AppSettingsDialog(mContext, listener);
    }
}
