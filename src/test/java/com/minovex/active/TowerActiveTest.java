package com.minovex.active;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.minovex.active.activity.TowerActiveActivity;
import com.minovex.active.manager.ActiveController;
import com.minovex.active.manager.ActiveManager;
import com.minovex.anchor.ServiceLocator;
import com.minovex.sudoku.GameMode;
import com.minovex.ui.activity.MainActivity;
import com.minovex.ui.activity.MainRoute;
import com.minovex.ui.dc.DcActivityTest;
import com.vitastudio.sudoku.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TowerActiveTest {

    /**
     * A running tower event, as the app keeps it on disk (its config and its unpacked level file),
     * is loaded by the event manager; its screen, opened the way the home card opens it, lists the
     * levels from the current one, and the play button starts the current level of the event.
     */
    @Test
    public void towerScreenShowsLevelsAndPlaysTheCurrentOne() throws IOException {
        long now = System.currentTimeMillis();
        writeEventFile("new_active_config.json", "[{\"id\":7,\"type\":\"tower\",\"theme\":\"others\","
                + "\"will_start_at\":" + (now - 86400000L) + ",\"will_end_at\":" + (now + 86400000L)
                + ",\"release_start_at\":" + (now - 86400000L) + ",\"release_end_at\":" + (now + 86400000L)
                + ",\"medal_icons\":[\"medal\"]}]");
        writeEventFile("7/active_question.json", "[{\"level\":1,\"difficulty\":\"medium\",\"reward\":0},"
                + "{\"level\":2,\"difficulty\":\"hard\",\"reward\":1}]");
        ActiveManager events = ServiceLocator.get(ActiveManager.class);
        events.loadActives();
        DcActivityTest.waitFor(() -> events.getActiveController(7) != null);

        Activity home = Robolectric.buildActivity(Activity.class).create().get();
        events.getActiveController(7).launch(home, new ActiveController.ActiveLaunchParams(7, "homepage_scr"));
        Intent open = shadowOf(home).getNextStartedActivity();
        TowerActiveActivity tower = Robolectric.buildActivity(TowerActiveActivity.class, open).setup().get();
        RecyclerView levels = tower.findViewById(R.id.levelList);
        DcActivityTest.waitFor(() -> levels.getAdapter() != null && levels.getAdapter().getItemCount() >= 2);

        tower.findViewById(R.id.newGameBt).performClick();
        Intent started = shadowOf(tower).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        MainRoute.ActiveRankBeginGamMsg msg = (MainRoute.ActiveRankBeginGamMsg) MainRoute.getMainMsg(started);
        assertEquals(7, msg.activeId);
        assertEquals(1, msg.activeShardId);
        assertEquals(GameMode.MEDIUM, msg.getMode());
    }

    private static void writeEventFile(String name, String content) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "file/active/" + name);
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(content);
        }
    }
}
