/*
 * Persists one prop count under a preference key and mirrors each change into LiveData for
 * observers. The stored preference is the source of truth: getCount and add read it, while the
 * LiveData only follows writes.
 */
package com.minovex.sudoku.props;

import androidx.lifecycle.MutableLiveData;

import com.minovex.data.PrefsManager;
import com.minovex.anchor.ServiceLocator;

public class PropsCounter implements Countable {

    private final MutableLiveData<Integer> liveValue = new MutableLiveData<>();
    private final String key;
    private final int defaultValue;

    public PropsCounter(String key, int defaultValue) {
        PrefsManager prefsManager = ServiceLocator.get(PrefsManager.class);
        // Uses setValue rather than postValue so the LiveData holds the count at once; LiveData
        // requires this call on the main thread.
        liveValue.setValue(prefsManager.getInt(key, defaultValue));
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public void setValue(int value) {
        // Negative values are ignored and nothing is written.
        if (value < 0) {
            return;
        }
        PrefsManager prefsManager = ServiceLocator.get(PrefsManager.class);
        prefsManager.putInt(key, value);
        liveValue.postValue(value);
    }

    public void add(int value) {
        PrefsManager prefsManager = ServiceLocator.get(PrefsManager.class);
        // Adds to the stored count and clamps at 0, so stored 2 and add(-5) store 0; postValue
        // hands the new value to observers later on the main thread.
        value = prefsManager.getInt(key, defaultValue) + value;
        if (value < 0) {
            value = 0;
        }
        prefsManager.putInt(key, value);
        liveValue.postValue(value);
    }

    public void subtract(int value) {
        add(-value);
    }

    public int getCount() {
        PrefsManager prefsManager = ServiceLocator.get(PrefsManager.class);
        return prefsManager.getInt(key, defaultValue);
    }

    public MutableLiveData<Integer> getLiveValue() {
        return liveValue;
    }
}
