/*
 * A view exposing its root view and typed listener registration.
 */
package com.Frame.PicsOnFrame.view.common;

import android.view.View;

public interface ObservableViewMvc<ListenerType> {

    View getRootView();

    void registerListener(ListenerType listener);

    void unregisterListener(ListenerType listener);
}
