/*
 * Base Activity that creates one ControllerCompositionRoot on first request and returns that same
 * instance for the rest of the Activity's life.
 */
package com.Frame.PicsOnFrame.controller.common;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    private ControllerCompositionRoot mControllerCompositionRoot;

    public ControllerCompositionRoot getControllerCompositionRoot() {
        // Created lazily, so Activities that never ask for it build nothing.
        if (mControllerCompositionRoot == null) {
            mControllerCompositionRoot = new ControllerCompositionRoot(this);
        }

        return mControllerCompositionRoot;
    }

    /**
     * Returns the Activity itself; it is final so subclasses get a fixed way to pass this as a
     * Context.
     */
    protected final Context getContext() {
        return this;
    }
}
