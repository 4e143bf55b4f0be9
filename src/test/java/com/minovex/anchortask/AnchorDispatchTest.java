package com.minovex.anchortask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnchorDispatchTest {

    private final List<String> done = new CopyOnWriteArrayList<>();

    /**
     * f() says the task must run on the main thread, isBlocking() says g() waits for it, and d()
     * names the tasks it waits on. The 20 ms sleep makes the finishing order visible.
     */
    private AnchorTask task(String name, boolean mainThread, boolean blocking, String... dependencies) {
        return new AnchorTask(name) {
            @Override
            public void run() {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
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
     * A task starts only after the tasks it names; g() waits for the blocking ones, and main-thread
     * tasks that became ready on a worker run once the main looper turns.
     */
    @Test
    public void runsTasksAfterTheirDependenciesAndWaitsForBlockingOnes() throws InterruptedException {
        // Two workers let db and prefs run at the same time.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        new AnchorDispatch.Builder()
                .a(task("main", true, false, "db"))
                .a(task("repository", false, true, "db", "prefs"))
                .a(task("db", false, false))
                .a(task("prefs", false, false))
                .m(executor)
                .b()
                .g();

        // g() returns once repository, the blocking task, is done: db, prefs, repository. main
        // became ready after db, but it waits for the main looper, which nothing has turned yet.
        assertEquals("repository", done.get(done.size() - 1));
        assertEquals(3, done.size());
        executor.shutdown();
        executor.awaitTermination(5, TimeUnit.SECONDS);
        // Turning the looper runs main, which makes it the fourth and last.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, done.size());
        assertEquals("main", done.get(3));
    }
}
