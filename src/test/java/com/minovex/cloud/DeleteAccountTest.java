/*
 * Drives account deletion end to end under Robolectric. It seeds a signed-in user, a saved game, a
 * win count and a hint count, then opens the settings screen, taps the delete row and confirms in
 * the dialog it shows. The LocalServer rule answers the DELETE call and records it. The test polls
 * until a ForceExitDialog is showing, then checks the recorded request body and its sign
 * parameter, and that prefs, props and the game table are back at their defaults. @LazyApplication
 * delays the app so that it starts after the rule has set its system properties.
 */
package com.minovex.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.minovex.anchor.ServiceLocator;
import com.minovex.common.utils.Md5Util;
import com.minovex.data.PrefsManager;
import com.minovex.data.db.dao.SudokuGameDao;
import com.minovex.data.db.entity.SudokuGame;
import com.minovex.di.module.DatabaseModule;
import com.minovex.sudoku.props.PropsManager;
import com.minovex.sudoku.props.PropsType;
import com.minovex.ui.activity.SettingActivity;
import com.minovex.ui.dialog.ForceExitDialog;
import com.vitastudio.sudoku.R;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeleteAccountTest {
    @Rule
    public final LocalServer server = new LocalServer();

    /**
     * A signed-in player deletes the account from the settings and the server agrees: the device
     * forgets the user, the games, props and records (a new player's start), and the dialog whose every way out ends the
     * process shows.
     */
    @Test
    public void deletingTheAccountWipesTheDeviceAndShowsTheExitDialog() {
        // The key uses LocalServer's "METHOD /path" form; any other request gets a bare "{}"
        // answer, not this status code 0.
        server.answers.put("DELETE /sudoku/v1/user/me", new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{}}"));
        // The same DAO is queried at the end to show that the inserted row is gone.
        SudokuGameDao games = new DatabaseModule().provideDatabase(RuntimeEnvironment.getApplication()).sudokuGameDao();
        games.insertGame(new SudokuGame());
        PrefsManager prefs = ServiceLocator.get(PrefsManager.class);
        // This id is the one the request body must carry, as the later body assertion expects.
        prefs.putString("key_account_user_id", "user-1");
        // These nonzero values make a wipe visible: a win count of 0 and a hint count of 3 can
        // only come from a reset.
        prefs.putIntByResId(R.string.key_player_win_count, 4);
        ServiceLocator.get(PropsManager.class).setCount(PropsType.HINT, 9);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View row = settings.findViewById(R.id.outLogin);
        assertEquals("Delete account", ((TextView) row.findViewById(R.id.settingTitleTv)).getText().toString());
        // The click goes to bgView inside the row, not to the row itself.
        row.findViewById(R.id.bgView).performClick();
        TextView delete = ShadowDialog.getLatestDialog().findViewById(R.id.outLoginBtn);
        assertEquals("Delete account", delete.getText().toString());
        delete.performClick();
        // Each round advances the main looper 10 ms and also parks the real thread 10 ms, giving
        // at most about 10 s. Real time lets the network call finish on its background thread, and
        // the looper advance runs the callbacks it posts to the main thread.
        for (int i = 0; i < 1000 && !(ShadowDialog.getLatestDialog() instanceof ForceExitDialog); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            LockSupport.parkNanos(10_000_000);
        }
        Dialog goodbye = ShadowDialog.getLatestDialog();
        assertTrue(goodbye instanceof ForceExitDialog && goodbye.isShowing());

        RecordedRequest sent = server.sent.get("DELETE /sudoku/v1/user/me");
        // readUtf8 consumes the recorded buffer, so the body is read once and reused below.
        String body = sent.getBody().readUtf8();
        assertEquals("{\"user_id\":\"user-1\"}", body);
        HttpUrl url = sent.getRequestUrl();
        // The sign is the MD5 of the body, then the request's own timestamp query value, then the
        // salt text, joined in that order.
        assertEquals(Md5Util.md5OfString(body + url.queryParameter("timestamp") + "YOUR_SIGNING_SALT"), url.queryParameter("sign"));
        // Each getter's default equals the reset value, so these pass whether a key was cleared or
        // rewritten to its default.
        assertEquals("", prefs.getString("key_account_user_id", ""));
        assertEquals(0, prefs.getIntByResId(R.string.key_player_win_count, 0));
        // the settings are wiped after the props, so the hints are back at a new player's 3
        assertEquals(3, ServiceLocator.get(PropsManager.class).getCount(PropsType.HINT));
        assertTrue(games.getAllGames().isEmpty());
    }
}
