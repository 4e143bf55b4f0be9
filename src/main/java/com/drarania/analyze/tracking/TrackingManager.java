package com.drarania.analyze.tracking;

import com.drarania.analyze.event.SessionEvent;
import com.drarania.analyze.tracking.event.AppStartEvent;
import com.drarania.analyze.tracking.event.FirstScreenCreateEvent;
import com.drarania.analyze.tracking.event.SessionStartEvent;
import com.drarania.learningsanalyze.sender.EventSender;

import java.util.List;

/**
 * The session tracker: app start, session start and first screen events, plus the upload of
 * stored events on every heartbeat and every move to the background.
 */
public class TrackingManager extends BaseTracker {
    /**
     * Compared by fully qualified name, so moving or renaming that activity ends the exclusion.
     */
    private static final String EXCLUDED_ACTIVITY = "com.drarania.analyze.inner.debug.InnerEventDebugActivity";
    /**
     * Starts at 1, a normal launch, until setUserSource reports a push launch.
     */
    private int userSource = 1;

    public static TrackingManager getInstance() {
        return Holder.instance;
    }

    @Override
    void initialize(long aTime, List<SessionEvent> mEvents) {
        // All three share one time, aTime, and keep this order.
        mEvents.add(new AppStartEvent(aTime));
        mEvents.add(new SessionStartEvent(aTime));
        mEvents.add(new FirstScreenCreateEvent(aTime));
    }

    @Override
    public void onBackground() {
        super.onBackground();
        scheduleUpload();
    }

    @Override
    public void onHeartbeat() {
        super.onHeartbeat();
        scheduleUpload();
    }

    private void scheduleUpload() {
        EventSender sender = EventSender.getInstance();
        // Older events are queued only when some exist. The newest upload is scheduled every time.
        if (sender.hasHistoryEvents()) {
            sender.scheduleHistoryUpload();
        }
        sender.scheduleNewestUpload();
    }

    /**
     * 1 for a normal launch, 2 for a launch from a push notification.
     */
    public void setUserSource(int userSource) {
        this.userSource = userSource;
    }

    public String getUserSource() {
        // Given as text, e.g. "2" for a push launch.
        return String.valueOf(userSource);
    }

    /**
     * The analytics debug screen does not count as app use.
     */
    public boolean isExcludedActivity(Class<?> activityClass) {
        return EXCLUDED_ACTIVITY.equals(activityClass.getName());
    }

    private static class Holder {
        private static final TrackingManager instance = new TrackingManager();
    }
}
