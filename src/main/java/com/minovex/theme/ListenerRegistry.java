/*
 * Keeps a set of NumberInputTouchListener callbacks and passes each value given to
 * notifyValueChanged to every registered one. The set is created in the constructor, so a listener
 * added twice is held and called once.
 */
package com.minovex.theme;

import java.util.HashSet;
import java.util.Set;

public class ListenerRegistry {
    private Set<NumberInputTouchListener> listeners;

    public ListenerRegistry() {
        initListeners();
    }

    private void initListeners() {
        listeners = new HashSet<>();
    }

    public void addListener(NumberInputTouchListener listener) {
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(NumberInputTouchListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public void notifyValueChanged(int value) {
        for (NumberInputTouchListener listener : listeners) {
            listener.onValueChanged(value);
        }
    }
}
