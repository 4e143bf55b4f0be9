/*
 * Builds a five-task graph for AnchorDispatch on a two-thread pool. Each task sleeps 20 ms and
 * then records its name in done. The test checks that dependencies finish first and that g() comes
 * back only after the blocking tasks. A watchdog interrupt turns a hang in g() into a failure, and
 * the main looper is idled at the end so any main-thread task posted to the handler gets to run.
 */
package com.minovex.anchortask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnchorDispatchTest {

    /**
     * Names are added from pool threads and the main thread, hence a concurrent list.
     */
    private final List<String> done = new CopyOnWriteArrayList<>();

    /**
     * Arrays.asList gives d() a fixed-size view of the varargs; an empty array means a task that
     * is ready at once.
     */
    private AnchorTask task(String name, boolean mainThread, boolean blocking, String... dependencies) {
        return new AnchorTask(name) {
            @Override
            public void run() {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // Rethrown unchecked; AnchorDispatch's finally still counts the task as
                    // finished.
                    throw new RuntimeException(e);
                }
                done.add(name);
            }

            @Override
            public boolean f() {
                return mainThread;
            }

            @Override
            public boolean isBlocking() {
                return blocking;
            }

            @Override
            public @NonNull List<String> d() {
                return Arrays.asList(dependencies);
            }
        };
    }

    /**
     * A task starts only after the tasks it names; g() waits for the blocking ones, a main-thread
     * one that waits on a worker task too, and the rest run once the main looper turns.
     */
    @Test
    public void runsTasksAfterTheirDependenciesAndWaitsForBlockingOnes() throws InterruptedException {
        // Two core threads with an unbounded queue let db and prefs run at the same time.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // Interrupts g() if it hangs.
        ScheduledExecutorService watchdog = Executors.newSingleThreadScheduledExecutor();
        // After five seconds the test thread is interrupted; g() catches that, sets the flag again
        // and returns early.
        watchdog.schedule(Thread.currentThread()::interrupt, 5, TimeUnit.SECONDS);
        new AnchorDispatch.Builder()
                .a(task("main", true, true, "db"))
                .a(task("repository", false, true, "db", "prefs"))
                .a(task("db", false, false))
                .a(task("prefs", false, false))
                .a(task("late", true, false, "main", "repository"))
                .m(executor)
                .b()
                .g();
        watchdog.shutdownNow();

        // Thread.interrupted also clears the flag, so a watchdog interrupt shows up only here.
        assertFalse(Thread.interrupted());
        assertTrue(done.indexOf("db") < done.indexOf("main"));
        assertTrue(done.indexOf("prefs") < done.indexOf("repository"));
        executor.shutdown();
        executor.awaitTermination(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // late depends on main and repository, which wait on db and prefs, so it must be the fifth
        // and last name.
        assertEquals(5, done.size());
        assertEquals("late", done.get(4));
    }
}
