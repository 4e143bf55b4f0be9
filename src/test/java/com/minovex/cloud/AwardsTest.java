/*
 * Checks that awards fetched at app start are granted through PropsManager, with the LocalServer
 * rule answering the awards GET and POST. With LazyApplication ON, the application is created only
 * when RuntimeEnvironment.getApplication() is first called. That lets the answers be registered
 * before the app starts and asks for them. The test then polls until the hint count changes.
 */
package com.minovex.cloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.minovex.anchor.ServiceLocator;
import com.minovex.sudoku.props.PropsManager;
import com.minovex.sudoku.props.PropsType;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AwardsTest {
    @Rule
    public final LocalServer server = new LocalServer();

    /**
     * At the app's start RightsManager fetches the player's awards and grants them once the server
     * confirms; an award of a type the app doesn't know (coins) is passed over, not the end.
     */
    @Test
    public void confirmedAwardsAfterAnUnknownTypeAreGranted() {
        // Answers are keyed by method and path. The coins entry comes before the Hint award of 1,
        // so a granted hint shows that processing went on past the unknown type.
        server.answers.put("GET /sudoku/v1/user/awards", new MockResponse().setBody("{\"status\":{\"code\":200},"
                + "\"data\":[{\"id\":\"r1\",\"awards\":[{\"type\":\"coins\",\"count\":9},{\"type\":\"Hint\",\"count\":1}]}]}"));
        // A status code of 200 is the confirmation after which the award is granted.
        server.answers.put("POST /sudoku/v1/user/awards", new MockResponse().setBody("{\"status\":{\"code\":200},\"data\":{}}"));
        // This call creates the application, which starts the fetch.
        RuntimeEnvironment.getApplication();
        PropsManager props = ServiceLocator.get(PropsManager.class);
        // The count before the grant, which the award must raise by exactly one.
        int hints = props.getCount(PropsType.HINT);
        // Each round advances the main looper's clock by 10 ms and parks the thread for 10 ms so
        // the network work can finish. That is up to 1000 rounds, roughly ten seconds of real
        // waiting.
        for (int i = 0; i < 1000 && props.getCount(PropsType.HINT) == hints; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            LockSupport.parkNanos(10_000_000);
        }
        assertEquals(hints + 1, props.getCount(PropsType.HINT));
    }
}
