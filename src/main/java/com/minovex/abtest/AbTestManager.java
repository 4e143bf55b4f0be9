package com.minovex.abtest;

import android.content.Context;
import android.text.TextUtils;

import com.minovex.abtest.util.AbTestUtil;

import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

/**
 * The user's A/B group and the tags the user was "dyed" with (features the user has met).
 */
public class AbTestManager {

    static final String KEY_GROUP_ID = "abtest-group-id";
    /**
     * Group ids run from 0 to 99.
     */
    static final int GROUP_COUNT = 100;

    private static final AbTestManager instance = new AbTestManager();

    /**
     * Keeps insertion order and drops duplicates, so the joined string lists each tag once, in the
     * order it was first dyed.
     */
    private final Set<String> dyedTags = new LinkedHashSet<>();

    public static AbTestManager getInstance() {
        return instance;
    }

    /**
     * The persisted group; a new user is put into a random one of GROUP_COUNT groups.
     */
    public String getGroupId(Context context) {
        long groupId = AbTestUtil.getLongValue(context, KEY_GROUP_ID, -1);
        // -1 is the default for a missing value, so any negative stored value also draws a new
        // group.
        if (groupId < 0) {
            // Drawn once and stored; later calls read the stored value.
            groupId = new Random().nextInt(GROUP_COUNT);
            AbTestUtil.setLongValue(context, KEY_GROUP_ID, groupId);
        }
        return String.valueOf(groupId);
    }

    public synchronized void dyeingTag(String tag) {
        dyedTags.add(tag);
    }

    synchronized String getDyedTags() {
        return TextUtils.join(",", dyedTags);
    }
}
