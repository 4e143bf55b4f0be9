package com.minovex.cloud;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.rules.ExternalResource;

/**
 * The app's server stand-in, at the address the sudoku.server setting names: one port answers the
 * GETs over http and the POSTs NetworkModule moves to https, with a certificate made here that the
 * app's client is told to trust (javax.net.ssl.trustStore, so App must start after this rule:
 * {@code @LazyApplication}). Requests get the answer set for their "METHOD /path", else "{}".
 */
class LocalServer extends ExternalResource {
    private final MockWebServer http = new MockWebServer();
    private final MockWebServer https = new MockWebServer();
    /** Every request in order, as "METHOD scheme path". */
    final List<String> requests = new CopyOnWriteArrayList<>();
    /** The last request for each "METHOD /path". */
    final Map<String, RecordedRequest> sent = new ConcurrentHashMap<>();
    final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private final String setting = System.getProperty("sudoku.server");
    private ServerSocket front;

    @Override
    protected void before() throws Exception {
        HeldCertificate localhost = new HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build();
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        // Loading with nulls gives an empty keystore to add the one certificate to.
        trusted.load(null, null);
        trusted.setCertificateEntry("local", localhost.certificate());
        File trustStore = File.createTempFile("local-server", ".p12");
        // The file lives until the JVM exits, and the trust store properties point to it until
        // after().
        trustStore.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(trustStore)) {
            trusted.store(out, "local".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "local");
        // false serves TLS directly rather than as a tunneling proxy.
        https.useHttps(new HandshakeCertificates.Builder().heldCertificate(localhost).build().sslSocketFactory(), false);
        Dispatcher dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                // Both servers share this dispatcher, so requests land in one ordered list, and
                // the scheme shows which side answered.
                requests.add(request.getMethod() + " " + url.scheme() + " " + url.encodedPath());
                // A later request to the same method and path replaces the earlier one.
                sent.put(request.getMethod() + " " + url.encodedPath(), request);
                MockResponse answer = answers.get(request.getMethod() + " " + url.encodedPath());
                return answer != null ? answer : new MockResponse().setBody("{}");
            }
        };
        http.setDispatcher(dispatcher);
        https.setDispatcher(dispatcher);
        http.start(InetAddress.getByName("127.0.0.1"), 0);
        https.start(InetAddress.getByName("127.0.0.1"), 0);
        // front is the one port the setting names, serving both schemes. Port 0 takes a free port.
        front = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        // The accept loop ends when after() closes front, which makes accept throw.
        new Thread(() -> {
            try {
                while (true) {
                    Socket client = front.accept();
                    new Thread(() -> forward(client)).start();
                }
            } catch (IOException closed) {
                // the test is over
            }
        }).start();
        // The setting is set last, once every server is listening.
        System.setProperty("sudoku.server", "http://127.0.0.1:" + front.getLocalPort());
    }

    /** A URL on the plain http side, for files the server hands out. */
    HttpUrl url(String path) {
        return http.url(path);
    }

    /** Hands a connection to the https server when it opens with a TLS handshake record (22). */
    private void forward(Socket client) {
        try (Socket from = client) {
            // This read uses up the first byte, so it is written to the chosen server before
            // piping the rest.
            int first = from.getInputStream().read();
            try (Socket server = new Socket("127.0.0.1", (first == 22 ? https : http).getPort())) {
                server.getOutputStream().write(first);
                // One pipe per direction: the new thread carries client to server, and this thread
                // carries server to client.
                new Thread(() -> pipe(from, server)).start();
                pipe(server, from);
            }
        } catch (IOException ignored) {
            // a side hung up
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            // Half-closing passes end of stream on, while the opposite direction keeps flowing.
            to.shutdownOutput();
        } catch (IOException ignored) {
            // a side hung up
        }
    }

    @Override
    protected void after() {
        System.setProperty("sudoku.server", setting);
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        try {
            // Closing front stops new connections by ending the accept loop.
            front.close();
            http.shutdown();
            https.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
