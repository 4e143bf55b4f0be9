package com.minovex.debugmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.minovex.BuildConfigValues;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.ui.activity.HomeActivity;
import com.minovex.ui.activity.MainRoute;
import com.minovex.ui.activity.SplashActivity;
import com.minovex.ui.dc.DcActivityTest;
import com.minovex.ui.dialog.debug.AbTestDialog;
import com.minovex.ui.dialog.debug.DebugMenuDialog;
import com.minovex.ui.dialog.debug.GameModeDialog;
import com.minovex.ui.dialog.debug.PropsDialog;
import com.vitastudio.sudoku.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DebugMenuTest {

    /**
     * With the auto-test launch the home screen carries the debug panel; its entries open the
     * dialog gallery, the A/B config, the props, and the
     * "open a given game" dialog, which starts that game in the picked mode.
     */
    @Test
    public void homeDebugPanelOpensItsDialogs() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory("minovex-auto-test");
        Robolectric.buildActivity(SplashActivity.class, launch).create();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DcActivityTest.waitFor(() -> true);

        assertTrue(pick(home, "查看弹窗") instanceof DebugMenuDialog);
        assertTrue(pick(home, "查看当前AbTest配置") instanceof AbTestDialog);
        assertTrue(pick(home, "查看道具") instanceof PropsDialog);

        Dialog open = pick(home, "开指定局");
        assertTrue(open instanceof GameModeDialog);
        open.findViewById(R.id.hard).performClick();
        ((EditText) open.findViewById(R.id.input)).setText("31234");
        open.findViewById(R.id.submit).performClick();
        MainRoute.RecordGameMsg msg = (MainRoute.RecordGameMsg) MainRoute.getMainMsg(shadowOf(home).getNextStartedActivity());
        assertEquals(GameMode.HARD, msg.getMode());
        assertEquals(GameType.NORMAL, msg.gameType);
        assertEquals("31234", msg.questionStr);
    }

    @After
    public void debugPanelsOff() {
        BuildConfigValues.setFlag(false);
    }

    /**
     * Opens the page's debug panel that lists the title, picks it, and returns the dialog it shows.
     */
    private static Dialog pick(Activity page, String title) {
        ViewGroup decor = (ViewGroup) page.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (!(child instanceof TextView) || !"DEBUG".contentEquals(((TextView) child).getText())) {
                continue;
            }
            child.performClick();
            AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
            int index = Arrays.asList(shadowOf(menu).getItems()).indexOf(title);
            if (index >= 0) {
                shadowOf(menu).clickOnItem(index);
                DcActivityTest.waitFor(() -> true);
                return ShadowDialog.getLatestDialog();
            }
            menu.dismiss();
        }
        throw new AssertionError("no debug entry " + title);
    }
}
