/*
 * Registry of prop counters keyed by PropsType name, built once in the constructor. Each public
 * method looks up the type's counter and delegates to it.
 */
package com.minovex.sudoku.props;

import androidx.lifecycle.LiveData;

import java.util.Collection;
import java.util.HashMap;

public class PropsManager {
    private final HashMap<String, Countable> counters = new HashMap<>();

    public PropsManager() {
        initCounters();
    }

    /**
     * Unchecked cast of the map entry. A type with no registered counter gives null, and the
     * delegating call then throws; both PropsType values are registered in initCounters.
     */
    private <T extends PropsCounter> T getCounter(PropsType type) {
        return (T) counters.get(type.getName());
    }

    private void initCounters() {
        // Hints start at 3 and fast pencils at 0 when nothing is stored yet.
        counters.put(PropsType.HINT.getName(), new PropsCounter("hint", 3));
        counters.put(PropsType.FAST_PENCIL.getName(),
                new PropsCounter("key_fast_pencil_num", 0));

    }

    public void add(PropsType type, int count) {
        getCounter(type).add(count);
    }

    public void subtract(PropsType type, int count) {
        getCounter(type).subtract(count);
    }

    public int getCount(PropsType type) {
        return getCounter(type).getCount();
    }

    public LiveData<Integer> getCountLiveData(PropsType type) {
        return getCounter(type).getLiveValue();
    }

    /**
     * Sets every counter to 0, which also persists and posts 0.
     */
    public void resetAll() {
        Collection<Countable> counterCollection = counters.values();
        for (Countable counter : counterCollection) {
            counter.setValue(0);
        }
    }

    public void setCount(PropsType type, int count) {
        getCounter(type).setValue(count);
    }
}
