package com.minovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.minovex.AppConfig;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;
import com.minovex.sudoku.GameMode;
import com.minovex.ui.dialog.PrivacyDialog;
import com.vitastudio.sudoku.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The launch screen from the manifest's launcher intent: consent and its routes. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Activity splash;

    private Activity start(Intent intent) {
        intent.setClassName(app, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle(4);
        return splash;
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The screens the splash started, first one first. */
    private List<Intent> routed() {
        idle(6);
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) started.add(0, next);
        return started;
    }

    private void returningUser() {
        AppConfig.INSTANCE.agreedPrivacy(app);
        ServiceLocator.get(PrefsManager.class).putInt("isNewUser", 1);
    }

    @Test
    public void firstRunAsksConsentThenOpensHomeWithTheGuideGame() {
        start(new Intent());
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof PrivacyDialog);
        consent.findViewById(R.id.acceptBtn).performClick();
        assertFalse(consent.isShowing());
        assertTrue(AppConfig.INSTANCE.isAgreedPrivacy(app));

        List<Intent> started = routed();
        assertEquals(HomeActivity.class.getName(), started.get(0).getComponent().getClassName());
        MainRoute.NewGameMenuMsg guide = (MainRoute.NewGameMenuMsg) MainRoute.getMainMsg(started.get(1));
        assertTrue(guide.fromGuide);
        assertEquals(GameMode.EASY, guide.getMode());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunGoesHomeWithoutAsking() {
        returningUser();
        start(new Intent());
        assertNull(ShadowDialog.getLatestDialog());
        List<Intent> started = routed();
        assertEquals(1, started.size());
        assertTrue(started.get(0).getSerializableExtra(HomeRoute.KEY_HOME_MSG) instanceof HomeRoute.InHomeMsg);
    }

    /** A notification's type and extras pick the screen; an incomplete one goes home. */
    @Test
    public void notificationOpensTheScreenItNames() {
        returningUser();
        start(new Intent().putExtra("type", "specific").putExtra("mode", "hard").putExtra("question", "q1"));
        MainRoute.NewGameNotificationMsg msg = (MainRoute.NewGameNotificationMsg) MainRoute.getMainMsg(routed().get(0));
        assertEquals(GameMode.HARD, msg.getMode());

        start(new Intent().putExtra("type", "specific").putExtra("mode", "hard"));
        assertTrue(routed().get(0).getSerializableExtra(HomeRoute.KEY_HOME_MSG) instanceof HomeRoute.InHomeMsg);

        start(new Intent().putExtra("type", "dc"));
        assertTrue(routed().get(0).getSerializableExtra(HomeRoute.KEY_HOME_MSG) instanceof HomeRoute.HomeDcBackMsg);
    }
}
