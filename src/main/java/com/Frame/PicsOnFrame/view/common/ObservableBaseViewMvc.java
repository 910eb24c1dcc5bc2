/*
 * Base for views that keep a root view and notify registered listeners. A subclass must call
 * setRootView before findViewById or getContext, since both read the root. Listeners go in a set,
 * so registering one twice keeps a single entry.
 */
package com.Frame.PicsOnFrame.view.common;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ObservableBaseViewMvc<ListenerType> implements ObservableViewMvc<ListenerType> {

    private View mRootView;
    // Backed by a concurrent map, so a listener may unregister while the set is being iterated.
    private final Set<ListenerType> mListeners =
            Collections.newSetFromMap(new ConcurrentHashMap<ListenerType, Boolean>(1));

    protected void setRootView(View rootView) {
        mRootView = rootView;
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) mRootView.findViewById(id);
    }

    protected Context getContext() {
        return mRootView.getContext();
    }

    @Override
    public void registerListener(ListenerType listener) {
        mListeners.add(listener);
    }

    @Override
    public void unregisterListener(ListenerType listener) {
        mListeners.remove(listener);
    }

    /**
     * Subclasses iterate this read-only view of the live set, so it reflects later registrations
     * rather than a snapshot.
     */
    protected Set<ListenerType> getListeners() {
        return Collections.unmodifiableSet(mListeners);
    }
}
