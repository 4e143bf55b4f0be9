package com.minovex.debugmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drarania.grt.debug.DebugSettings;
import com.drarania.grt.debug.GrtDebugActivity;
import com.minovex.BuildConfigValues;
import com.minovex.SdkInitializer;
import com.minovex.anchor.ServiceLocator;
import com.minovex.core.service.LogConfig;
import com.minovex.data.PrefsManager;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.ui.activity.FakeAdActivity;
import com.minovex.ui.activity.HomeActivity;
import com.minovex.ui.activity.MainRoute;
import com.minovex.ui.activity.SplashActivity;
import com.minovex.ui.dc.DcActivityTest;
import com.minovex.ui.dialog.NumberInputDialog;
import com.minovex.ui.dialog.SimpleDialog;
import com.minovex.ui.dialog.debug.AbTestDialog;
import com.minovex.ui.dialog.debug.DebugMenuDialog;
import com.minovex.ui.dialog.debug.GameModeDialog;
import com.minovex.ui.dialog.debug.PropsDialog;
import com.vitastudio.sudoku.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Debug panels and the seed dialog reached through the auto-test launch. Each test turns the debug
 * flag off afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugMenuTest {

    /**
     * With the auto-test launch the home screen carries the debug panel; its entries open the
     * dialog gallery, the A/B config, the props, and the
     * "open a given game" dialog, which starts that game in the picked mode.
     */
    @Test
    public void homeDebugPanelOpensItsDialogs() {
        HomeActivity home = debugHome();

        // Titles must match the panel's items exactly, because choose looks them up with indexOf.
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

    /**
     * The panel's "GRT" entry opens the growth debug screen; a picked install date is stored and
     * shown as the install time the growth parameters take in place of the real one.
     */
    @Test
    public void grtEntryOpensTheGrtScreenWhichStoresThePickedInstallDate() {
        HomeActivity home = debugHome();
        choose(home, "GRT");
        // The screen is built from the started intent, so it gets what the panel put into it.
        GrtDebugActivity grt = Robolectric.buildActivity(GrtDebugActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        grt.findViewById(R.id.btn_set_install_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months start at zero, so MARCH is 2.
        picker.updateDate(2024, Calendar.MARCH, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picker's result reaches the screen only once the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        // The label is matched exactly, full-width colon included.
        assertEquals("installTime：2024年03月15日", ((TextView) grt.findViewById(R.id.tv_install_time)).getText().toString());
        // The stored install time falls on the picked day in the default time zone.
        assertEquals("2024-03-15", new SimpleDateFormat("yyyy-MM-dd").format(new Date(DebugSettings.getInstance().getInstallTime())));
    }

    /**
     * The dialog gallery's free-hints offer: watching plays the rewarded ad (the auto-test ad
     * screen), keeps the offer on, clears the skip count, and the reward closes the offer.
     */
    @Test
    public void freeHintsOfferWatchesTheRewardedAdAndClosesOnTheReward() {
        HomeActivity home = debugHome();
        PrefsManager prefs = ServiceLocator.get(PrefsManager.class);
        // The count starts at 2 so that the reset to 0 is visible.
        prefs.putInt("skipComebackCount", 2);
        pick(home, "查看弹窗").findViewById(R.id.game10).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof SimpleDialog);

        offer.findViewById(R.id.watchAd).performClick();
        // The defaults, false here and -1 below, make a missing key fail.
        assertTrue(prefs.getBoolean("is_continue_show_free_hint", false));
        assertEquals(0, prefs.getInt("skipComebackCount", -1));
        Intent ad = shadowOf(home).getNextStartedActivity();
        assertEquals(FakeAdActivity.class.getName(), ad.getComponent().getClassName());
        // Finishing the ad screen delivers the reward, which closes the offer.
        Robolectric.buildActivity(FakeAdActivity.class, ad).setup().get().finish();
        assertFalse(offer.isShowing());
    }

    /**
     * A debug (auto-test) first launch asks for the seed after consent; the entered number starts
     * the SDKs as their log level, and the splash goes on home (and its guide game).
     */
    @Test
    public void debugFirstLaunchAsksTheSeedAfterConsentAndStartsWithIt() throws Exception {
        // The auto-test category is what makes this a debug launch.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory("minovex-auto-test");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The consent dialog comes up within these 4 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptBtn).performClick();
        Dialog seed = ShadowDialog.getLatestDialog();
        assertTrue(seed instanceof NumberInputDialog);
        // a fresh process: the SDKs have not started yet
        Field initialized = SdkInitializer.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        // The flag is cleared after consent but before confirming, so the confirm starts the SDKs
        // again.
        initialized.set(null, false);

        ((EditText) seed.findViewById(R.id.messageET)).setText("7");
        seed.findViewById(R.id.confirmBtn).performClick();
        assertFalse(seed.isShowing());
        Field level = LogConfig.class.getDeclaredField("logLevel");
        level.setAccessible(true);
        // The entered 7 becomes the log level.
        assertEquals(7, level.get(null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        List<String> started = new ArrayList<>();
        // All started activities are drained, because home need not be the latest one started.
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) started.add(next.getComponent().getClassName());
        assertTrue(started.contains(HomeActivity.class.getName()));
    }

    /** A seed that is no int (past the int range) leaves the seed dialog open. */
    @Test
    public void seedOutsideTheIntRangeKeepsTheDialogOpen() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory("minovex-auto-test");
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptBtn).performClick();
        Dialog seed = ShadowDialog.getLatestDialog();
        ((EditText) seed.findViewById(R.id.messageET)).setText("3000000000");
        seed.findViewById(R.id.confirmBtn).performClick();
        assertTrue(seed.isShowing());
    }

    @After
    public void debugPanelsOff() {
        // The flag is static and the auto-test launch turns it on. Without this reset, later tests
        // would see the panels.
        BuildConfigValues.setFlag(false);
    }

    /** The home screen after an auto-test launch, which turns the debug panels on. */
    private static HomeActivity debugHome() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory("minovex-auto-test");
        // Creating the splash is enough to turn the debug flag on.
        Robolectric.buildActivity(SplashActivity.class, launch).create();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DcActivityTest.waitFor(() -> true);
        return home;
    }

    /** Picks the title in the page's debug panels and returns the dialog it shows. */
    private static Dialog pick(Activity page, String title) {
        choose(page, title);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Opens the page's debug panel that lists the title and picks it.
     */
    private static void choose(Activity page, String title) {
        ViewGroup decor = (ViewGroup) page.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            // Only "DEBUG" text views on the decor are panels, and a page may carry several.
            if (!(child instanceof TextView) || !"DEBUG".contentEquals(((TextView) child).getText())) {
                continue;
            }
            child.performClick();
            AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
            // indexOf gives -1 when this panel lacks the title.
            int index = Arrays.asList(shadowOf(menu).getItems()).indexOf(title);
            if (index >= 0) {
                shadowOf(menu).clickOnItem(index);
                DcActivityTest.waitFor(() -> true);
                return;
            }
            // The non-matching panel's menu is closed before the next panel is tried.
            menu.dismiss();
        }
        // No panel on the page lists this title.
        throw new AssertionError("no debug entry " + title);
    }
}
