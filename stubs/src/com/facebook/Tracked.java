// Part of the Facebook SDK stand-in (a sign-in service, not rebuilt): a current value, such as
// the access token or the profile, and the trackers told of each change.
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class Tracked<T> {
    interface Listener<T> {
        void changed(T oldValue, T currentValue);
    }

    private final List<Listener<T>> listeners = new CopyOnWriteArrayList<Listener<T>>();
    private T current;

    T get() {
        return current;
    }

    void set(T value) {
        T old = current;
        current = value;
        for (Listener<T> listener : listeners) {
            listener.changed(old, value);
        }
    }

    void add(Listener<T> listener) {
        listeners.add(listener);
    }

    void remove(Listener<T> listener) {
        listeners.remove(listener);
    }
}
