/*
 * Drives the growth config fetch against a local MockWebServer whose responses are queued in
 * order, and checks three things: the request path and query, the cache file the config worker
 * writes, and what a later loadConfig hands back. The server system property is swapped in before
 * the config is built and put back in finally. Between steps, awaitConfigWorker waits for a task
 * posted to the worker, so the file checks come after the fetch's worker work.
 */
package com.drarania.grt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.drarania.grt.config.ConfigManager;
import com.drarania.grt.config.ConfigWorker;
import com.drarania.grt.config.GrtConfigBuilder;
import com.drarania.grt.event.adapter.AdRevenueAdapter;
import com.drarania.grt.event.adapter.ConfigItem;
import com.drarania.grt.utils.FileIo;
import com.minovex.push.network.HttpClientFactory;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The growth config is fetched once the app is in front and cached; the next load starts from the cache and asks with its version, which is kept only once the cache is written. */
@RunWith(RobolectricTestRunner.class)
public class ConfigFetchTest {

    @Test
    public void fetchedConfigIsCachedAndTheNextLoadDeliversTheCacheAndSendsItsVersion() throws Exception {
        // Kept so the finally block can put the property back as it was.
        String setting = System.getProperty(HttpClientFactory.SERVER_PROPERTY);
        try (MockWebServer server = new MockWebServer()) {
            String data = "{\"version\":\"v1\",\"ad_platform\":[{\"event_name\":\"grt_ad_revenue\",\"targets\":[\"learnings\"]}]}";
            // The first answer carries a full config: version v1 with one ad_platform entry. The
            // second answers the follow-up load with the same version and no entries.
            server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}"));
            server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"version\":\"v1\"}}"));
            Application app = RuntimeEnvironment.getApplication();
            // Set before the config is built and registered, so the fetch goes to the local
            // server's root URL.
            System.setProperty(HttpClientFactory.SERVER_PROPERTY, server.url("/").toString());
            InitConfig config = new GrtConfigBuilder(app).setAppId("sudoku").build();

            GrtHelper.register(config);
            // takeRequest waits up to ten seconds and returns null on timeout, so a missing fetch
            // fails on the next line.
            RecordedRequest first = server.takeRequest(10, TimeUnit.SECONDS);
            assertEquals("/grt/v1/sdk/configs", first.getRequestUrl().encodedPath());
            assertEquals("sudoku", first.getRequestUrl().queryParameter("productionId"));
            // Nothing is cached yet, so the first fetch sends no version.
            assertNull(first.getRequestUrl().queryParameter("version"));
            File cache = new File(app.getFilesDir(), "learnings_grt_config.json");
            awaitConfigWorker();
            assertEquals("v1", new JSONObject(FileIo.readFile(cache)).getString("version"));

            List<List<ConfigItem>> delivered = new CopyOnWriteArrayList<>();
            ConfigManager.getInstance().registerFrontListener();
            ConfigManager.getInstance().loadConfig(config, delivered::add);
            RecordedRequest second = server.takeRequest(10, TimeUnit.SECONDS);
            // The second load asks with the version read from the cache written above.
            assertEquals("v1", second.getRequestUrl().queryParameter("version"));
            awaitConfigWorker();
            // Only the cache: the server's unchanged version delivers nothing more.
            assertEquals(1, delivered.size());
            // The single cached ad_platform entry arrives as an AdRevenueAdapter.
            assertEquals(1, delivered.get(0).size());
            assertTrue(delivered.get(0).get(0) instanceof AdRevenueAdapter);

            // A new version whose cache can't be written is not kept: the next fetch asks with the old one.
            server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"version\":\"v2\"}}"));
            server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"version\":\"v1\"}}"));
            // A directory under the cache file's name makes writing the v2 cache fail. The &&
            // fails the assertion if either the delete or the mkdir does not succeed.
            assertTrue(cache.delete() && cache.mkdir());
            ConfigManager.getInstance().registerFrontListener();
            ConfigManager.getInstance().loadConfig(config, delivered::add);
            // Only the v2 answer matters here, so the request itself is not checked.
            server.takeRequest(10, TimeUnit.SECONDS);
            awaitConfigWorker();
            // The directory is empty, so delete succeeds, and the next load has no cache file to
            // read.
            assertTrue(cache.delete());
            ConfigManager.getInstance().registerFrontListener();
            ConfigManager.getInstance().loadConfig(config, delivered::add);
            // v1 rather than v2 shows that the version whose cache could not be written was
            // dropped.
            assertEquals("v1", server.takeRequest(10, TimeUnit.SECONDS).getRequestUrl().queryParameter("version"));
        } finally {
            System.setProperty(HttpClientFactory.SERVER_PROPERTY, setting);
        }
    }

    /**
     * Acts as a barrier: it posts a countdown to the config worker and fails the test unless that
     * task runs within ten seconds.
     */
    private static void awaitConfigWorker() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ConfigWorker.post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
