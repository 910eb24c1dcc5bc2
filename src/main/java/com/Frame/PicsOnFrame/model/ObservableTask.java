/*
 * Holds the listeners in a set backed by ConcurrentHashMap, so loader threads can iterate it while
 * others register or unregister. getListeners returns a read-only view of that live set, and a
 * listener added twice is stored once.
 */
package com.Frame.PicsOnFrame.model;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ObservableTask<ListenerType> {
    private Set<ListenerType> mListeners;

    public ObservableTask() {
        mListeners = Collections.newSetFromMap(new ConcurrentHashMap<ListenerType, Boolean>(1));
    }

    public void registerListener(ListenerType listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(ListenerType listener) {
        mListeners.remove(listener);
    }

    public Set<ListenerType> getListeners() {
        return Collections.unmodifiableSet(mListeners);
    }
}
