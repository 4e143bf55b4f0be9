package com.minovex.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.minovex.sudoku.GameMode;

import org.joda.time.DateTime;

import java.io.Serializable;

/**
 * Brings the home screen to the front, closing the screens above it, with a message that says
 * where the user comes from (the Serializable extra "homeMsg").
 */
public class HomeRoute {

    /**
     * Package-visible so HomeActivity reads the message under the same key.
     */
    static final String KEY_HOME_MSG = "homeMsg";

    public static void startHomeActivity(Context context, HomeMsg msg) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(KEY_HOME_MSG, msg);
        // An open home screen is reused and gets the message in onNewIntent; the screens above it
        // are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A start from a non-Activity context needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Sent as a Serializable extra, so every field of a subclass must be serializable too, or
     * sending the intent fails.
     */
    public static class HomeMsg implements Serializable {
        public final String from;

        public HomeMsg(String from) {
            this.from = from;
        }
    }

    public static class InHomeMsg extends HomeMsg {
        public InHomeMsg(String from) {
            super(from);
        }
    }

    /**
     * Back from a classic game: its mode, the time played in seconds and whether it was finished.
     */
    public static class HomeNormalBackMsg extends HomeMsg {
        public final GameMode mode;
        public final int time;
        public final boolean finished;

        public HomeNormalBackMsg() {
            // No mode, 0 seconds, not finished.
            this(null, 0, false);
        }

        public HomeNormalBackMsg(GameMode mode, int time, boolean finished) {
            // from is always "main" for this message.
            super("main");
            this.mode = mode;
            this.time = time;
            this.finished = finished;
        }
    }

    /**
     * Opens the daily challenge calendar at the given day over the home screen.
     */
    public static class HomeDcBackMsg extends HomeMsg {
        public final DateTime date;

        public HomeDcBackMsg(DateTime date, String from) {
            super(from);
            this.date = date;
        }
    }
}
