/*
 * Contract for a dialog view: open over a parent, dismiss, destroy.
 */
package com.Frame.PicsOnFrame.view.common;

import android.view.View;

public interface DialogViewMvc {

    void openDialog(View viewParent);

    void dismissDialog();

    void onDestroy();
}
