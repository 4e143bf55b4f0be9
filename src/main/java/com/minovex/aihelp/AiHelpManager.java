package com.minovex.aihelp;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Stand-in for the AIHelp customer-support service, which cannot be had here: there is no support
 * inbox, so the count of unread support messages that the help badges show stays 0.
 */
public class AiHelpManager {

    /**
     * Starts at 0 and nothing here ever sets it, so observers only ever see 0.
     */
    private final MutableLiveData<Integer> unreadCount = new MutableLiveData<>(0);

    /**
     * Nothing to connect to: the unread count keeps its 0.
     */
    public void init(Context context, boolean enableUnreadCount, String userId) {
    }

    public LiveData<Integer> getUnreadCount() {
        return unreadCount;
    }
}
