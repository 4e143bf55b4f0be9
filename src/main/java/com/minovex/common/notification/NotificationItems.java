/*
 * Keeps a fixed catalogue of default notification items and picks from it. loadItems builds the
 * list on first use and caches it in a static field. getItemById searches that list, and
 * getRandomItem picks from it uniformly; NotificationHelper uses getRandomItem for alarm-driven
 * notification text.
 */
package com.minovex.common.notification;

import android.content.Context;

import com.vitastudio.sudoku.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NotificationItems {
    /**
     * Filled once by loadItems and shared by all callers; the same list instance is returned each
     * time, so anything added to it stays for later calls.
     */
    private static List<NotificationItem> items;

    /**
     * Linear search by id; an id not in the list returns the first item, id 1.
     */
    public static NotificationItem getItemById(int id) {
        List<NotificationItem> list = loadItems();
        try {
            for (NotificationItem item : list) {
                if (item.getId() == id) {
                    return item;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list.get(0);
    }

    public static NotificationItem getRandomItem(Context context) {
        List<NotificationItem> list = loadItems();
        // If the list were empty, a placeholder with id -1 and the app name as title and text
        // would be added to the cached list, so nextInt never receives 0.
        if (list.size() == 0) {
            list.add(new NotificationItem(-1, R.string.appName, R.string.appName));
        }
        Random random = new Random();
        // With the 21 items loadItems adds, nextInt(21) returns an index from 0 to 20, each
        // equally likely.
        int randomIndex = random.nextInt(list.size());
        return list.get(randomIndex);
    }

    /**
     * Builds the catalogue on the first call and returns the cached list after that; ids are not
     * contiguous.
     */
    private static List<NotificationItem> loadItems() {
        if (items != null) {
            return items;
        }


        items = new ArrayList<>();


        // Items 1 and 4 share the first title and items 5 to 7 share the second, each with its own
        // content; the rest use their own title and content strings.
        items.add(new NotificationItem(1, R.string.notification_title_1, R.string.notification_content_1));

        items.add(new NotificationItem(4, R.string.notification_title_1, R.string.notification_content_4));


        items.add(new NotificationItem(5, R.string.notification_title_2, R.string.notification_content_5));

        items.add(new NotificationItem(6, R.string.notification_title_2, R.string.notification_content_6));

        items.add(new NotificationItem(7, R.string.notification_title_2, R.string.notification_content_7));

        items.add(new NotificationItem(26, R.string.notification_title_26, R.string.notification_content_26));

        items.add(new NotificationItem(27, R.string.notification_title_27, R.string.notification_content_27));

        items.add(new NotificationItem(28, R.string.notification_title_28, R.string.notification_content_28));

        items.add(new NotificationItem(29, R.string.notification_title_29, R.string.notification_content_29));

        items.add(new NotificationItem(30, R.string.notification_title_30, R.string.notification_content_30));

        items.add(new NotificationItem(31, R.string.notification_title_31, R.string.notification_content_31));

        items.add(new NotificationItem(33, R.string.notification_title_33, R.string.notification_content_33));

        items.add(new NotificationItem(34, R.string.notification_title_34, R.string.notification_content_34));

        items.add(new NotificationItem(36, R.string.notification_title_36, R.string.notification_content_36));

        items.add(new NotificationItem(41, R.string.notification_title_41, R.string.notification_content_41));

        items.add(new NotificationItem(42, R.string.notification_title_42, R.string.notification_content_42));
        items.add(new NotificationItem(43, R.string.notification_title_43, R.string.notification_content_43));
        items.add(new NotificationItem(44, R.string.notification_title_44, R.string.notification_content_44));
        items.add(new NotificationItem(45, R.string.notification_title_45, R.string.notification_content_45));
        items.add(new NotificationItem(46, R.string.notification_title_46, R.string.notification_content_46));
        items.add(new NotificationItem(47, R.string.notification_title_47, R.string.notification_content_47));


        return items;
    }

}
