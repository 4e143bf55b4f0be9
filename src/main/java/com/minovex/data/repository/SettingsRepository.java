/*
 * Exposes stored settings as LiveData, keeping one MutableLiveData per key in two maps so every
 * observer of a key shares the same object and sees later writes. Booleans are stored as int 1 or
 * 0 and longs as strings; each setter writes storage first and then pushes the value to the cached
 * LiveData. Because setValue is used throughout, every observe and set method must run on the main
 * thread.
 */
package com.minovex.data.repository;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.minovex.data.PrefsManager;

import java.util.HashMap;

public class SettingsRepository {

    private final PrefsManager preferences;
    private final Context context;
    private HashMap<String, MutableLiveData<Boolean>> boolLiveData = new HashMap<>();
    private HashMap<String, MutableLiveData<Long>> longLiveData = new HashMap<>();

    public SettingsRepository(Context context, PrefsManager preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * Created without a value; every caller sets one immediately afterward.
     */
    private MutableLiveData<Boolean> getBooleanData(String key) {
        MutableLiveData<Boolean> liveData = boolLiveData.get(key);
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            boolLiveData.put(key, liveData);
        }
        return liveData;
    }

    /**
     * The value seeds only a newly created holder; setLong sets it again anyway, so an existing
     * holder is also updated.
     */
    private MutableLiveData<Long> getLongData(String key, long value) {
        MutableLiveData<Long> liveData = longLiveData.get(key);
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            liveData.setValue(value);
            longLiveData.put(key, liveData);
        }
        return liveData;
    }

    /**
     * Reads through PreferenceUtils with the given context rather than PrefsManager, yet shares
     * the same LiveData map, so both read paths notify the same observers for one key. Any stored
     * int other than 1 reads as false.
     */
    public LiveData<Boolean> observeBooleanPref(Context context, String key, boolean defaultVal) {
        Boolean val = com.minovex.common.utils.PreferenceUtils.getInt(context, key, defaultVal ? 1 : 0) == 1;
        MutableLiveData<Boolean> liveData = getBooleanData(key);
        liveData.setValue(val);
        return liveData;
    }

    public LiveData<Boolean> observeBooleanRes(@StringRes int keyId, boolean defaultVal) {
        return observeBooleanKey(context.getString(keyId), defaultVal);
    }

    public MutableLiveData<Boolean> observeBooleanKey(String key, boolean defaultVal) {
        int val = preferences.getInt(key, (defaultVal ? 1 : 0));
        MutableLiveData<Boolean> liveData = getBooleanData(key);
        liveData.setValue(val == 1);
        return liveData;
    }

    public void setLongRes(@StringRes int keyId, long value) {
        setLong(context.getString(keyId), value);
    }

    public void setLong(String key, long value) {
        preferences.putString(key, "" + value);
        MutableLiveData<Long> liveData = getLongData(key, value);
        liveData.setValue(value);
    }

    public void setBooleanPref(Context context, String key, boolean value) {
        com.minovex.common.utils.PreferenceUtils.putInt2(context, key, value ? 1 : 0);
        MutableLiveData<Boolean> liveData = getBooleanData(key);
        liveData.setValue(value);
    }

    public void setBooleanRes(@StringRes int keyId, boolean value) {
        setBoolean(context.getString(keyId), value);
    }

    public void setBoolean(String key, boolean value) {
        preferences.putInt(key, (value ? 1 : 0));
        MutableLiveData<Boolean> liveData = getBooleanData(key);
        liveData.setValue(value);
    }
}
