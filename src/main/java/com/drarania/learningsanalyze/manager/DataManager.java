package com.drarania.learningsanalyze.manager;

import com.drarania.learningsanalyze.AnalyticsConfig;
import com.drarania.learningsanalyze.entity.DynamicProperty;
import com.drarania.learningsanalyze.entity.EventProperty;
import com.drarania.learningsanalyze.entity.UserProperty;
import com.drarania.learningsanalyze.info.AppInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Snapshots of the user, event and public properties, each tagged with the commit it starts at
 * and kept in ascending commit order (a later snapshot of the same commit wins), so an upload
 * sends the properties its events were sent with.
 */
public class DataManager {
    private static final DataManager instance = new DataManager();
    /**
     * The running values. Each set adds a full copy as a new snapshot; older snapshots are never
     * changed.
     */
    private final Map<String, String> userValues = new HashMap<>();
    private final Map<String, String> eventValues = new HashMap<>();
    /**
     * Copy-on-write lists, so an upload can iterate them while setters append.
     */
    private final List<UserProperty> userProperties = new CopyOnWriteArrayList<>();
    private final List<EventProperty> eventProperties = new CopyOnWriteArrayList<>();
    private final List<DynamicProperty> dynamicProperties = new CopyOnWriteArrayList<>();
    private AppInfo appInfo;

    public static DataManager getInstance() {
        return instance;
    }

    public List<UserProperty> getUserProperties() {
        return userProperties;
    }

    public List<EventProperty> getEventProperties() {
        return eventProperties;
    }

    public List<DynamicProperty> getDynamicProperties() {
        return dynamicProperties;
    }

    /**
     * Created lazily, since the context exists only after AnalyticsConfig.init.
     */
    public synchronized AppInfo getAppInfo() {
        if (appInfo == null) {
            appInfo = new AppInfo(AnalyticsConfig.getInstance().getContext());
        }
        return appInfo;
    }

    public synchronized void setUserProperty(String key, String value) {
        userValues.put(key, value);
        // Tagged with the commit current at the time of the call, and appended in call order.
        userProperties.add(new UserProperty(CommitManager.getInstance().getCommitId(), userValues));
    }

    public synchronized void setEventProperty(String key, String value) {
        eventValues.put(key, value);
        eventProperties.add(new EventProperty(CommitManager.getInstance().getCommitId(), eventValues));
    }

    /**
     * Takes the public properties (ids, app and device) as they are now, once the library is set
     * up.
     */
    public synchronized void updateDynamicProperty() {
        // Before init there is no context for AppInfo, so nothing is recorded.
        if (AnalyticsConfig.getInstance().getContext() == null) return;
        // Records the time of the snapshot as well as its commit.
        dynamicProperties.add(new DynamicProperty(CommitManager.getInstance().getCommitId(),
                getAppInfo().getDefaultProperties().toString(), System.currentTimeMillis()));
    }

}
