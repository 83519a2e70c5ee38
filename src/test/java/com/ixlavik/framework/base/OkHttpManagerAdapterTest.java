/*
 * Exercises OkHttpManagerAdapter and ThreadModeCallback against a small JDK HttpServer bound to a
 * free loopback port. The server records the URI, Content-Type and body of the latest request in
 * received, and answers every path with the same JSON body: status 500 for /broken and 200 for
 * everything else. HttpManager is initialised in setup after the server starts, so the adapter has
 * a configured client. The tests check form and query parameters, multipart uploads, a null or
 * error result on a server error, and failures delivered on the main looper.
 */
package com.ixlavik.framework.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorbebex.seldebex.network.HttpCallback;
import com.dorbebex.seldebex.network.HttpConfigs;
import com.dorbebex.seldebex.network.HttpManager;
import com.dorbebex.seldebex.network.HttpResponse;
import com.dorbebex.seldebex.network.ThreadMode;
import com.dorbebex.seldebex.network.core.ThreadModeCallback;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class OkHttpManagerAdapterTest {
    /**
     * Replaced in each startServer and stopped in stopServer.
     */
    private HttpServer server;

    /**
     * Written on the server's handler thread and read on the test thread. Only the most recent
     * request is kept.
     */
    private final AtomicReference<String> received = new AtomicReference<>();

    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and base reads the chosen port back after
        // start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // ISO_8859_1 maps each byte to one char, so binary multipart content goes into the
            // string without decoding errors.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            // The URI, the Content-Type header and the body are joined with newlines, so tests
            // search one string with contains.
            received.set(exchange.getRequestURI() + "\n" + exchange.getRequestHeaders().getFirst("Content-Type") + "\n" + body);
            // /broken is the only failing path, which gives the error cases a 500 with an
            // unchanged body.
            int status = exchange.getRequestURI().getPath().equals("/broken") ? 500 : 200;
            byte[] answer = "{\"code\":\"0\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // Sending the exact length gives a fixed-length body instead of a chunked one.
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        HttpManager.init(RuntimeEnvironment.getApplication(), new HttpConfigs());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void aPostSendsItsParamsAndReturnsTheBodyButNothingOnAServerError() {
        // One value goes in the POST body and one in the query string, and both must appear in the
        // recorded request.
        RequestParams params = new RequestParams(base + "/mcp/queryCart");
        params.addBodyParameter("portal", "6");
        params.addQueryStringParameter("country", "MY");

        // With a null callback, syncExecute returns the body directly.
        String answer = OkHttpManagerAdapter.syncExecute(HttpMethod.POST, params, String.class, null);

        assertEquals("{\"code\":\"0\"}", answer);
        String request = received.get();
        assertTrue(request, request.contains("portal=6"));
        assertTrue(request, request.contains("country=MY"));
        // A 500 answer makes syncExecute return null even though the body is the same JSON.
        assertNull(OkHttpManagerAdapter.syncExecute(HttpMethod.POST, new RequestParams(base + "/broken"), String.class, null));
    }

    @Test
    public void aFileParamIsUploadedAsMultipart() throws Exception {
        // A temp file with known text, so the uploaded part can be found in the recorded body.
        File image = File.createTempFile("review", ".jpg");
        Files.write(image.toPath(), "jpeg bytes".getBytes(StandardCharsets.UTF_8));
        RequestParams params = new RequestParams(base + "/rms/uploadImage");
        params.addBodyParameter("imageByte", image);
        params.addBodyParameter("userClient", "3");
        // Either onSuccess or onError releases the latch, so a failure ends the wait early and
        // shows up in the result assertion instead of as a timeout.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Object> result = new AtomicReference<>();

        // When a callback is supplied, syncExecute returns null and delivers the body to
        // onSuccess. The test waits up to ten seconds for that.
        Object returned = OkHttpManagerAdapter.syncExecute(HttpMethod.POST, params, String.class,
                new Callback.TypedCallback<Object>() {
                    @Override
                    public java.lang.reflect.Type getLoadType() {
                        return String.class;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        result.set(o);
                        done.countDown();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        done.countDown();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });

        assertNull(returned);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        String request = received.get();
        assertTrue(request, request.contains("multipart/form-data"));
        // The multipart part name comes from the body parameter key.
        assertTrue(request, request.contains("name=\"imageByte\""));
        assertTrue(request, request.contains("jpeg bytes"));
        assertEquals("{\"code\":\"0\"}", result.get());
    }

    @Test
    public void aDownloadTheServerRefusesFailsOnTheMainThread() throws Exception {
        AtomicReference<Looper> failedOn = new AtomicReference<>();
        // The 500 from /broken must arrive through onError.
        OkHttpManagerAdapter.downloadFile(new RequestParams(base + "/broken"), new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File file) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                failedOn.set(Looper.myLooper());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

        // Polls up to 500 rounds of 20 ms, about ten seconds, and idles the main looper each
        // round, because under Robolectric work posted to that looper only runs when it is idled.
        for (int wait = 0; failedOn.get() == null && wait < 500; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Comparing with the main looper shows the error was posted to the main thread and not run
        // on a worker.
        assertEquals(Looper.getMainLooper(), failedOn.get());
    }

    @Test
    public void aCallbackMadeOnAThreadWithoutALooperAnswersOnTheMainThread() throws Exception {
        AtomicReference<ThreadModeCallback> made = new AtomicReference<>();
        AtomicReference<Looper> failedOn = new AtomicReference<>();
        // Built on a plain thread that never prepared a Looper, so the callback cannot attach to a
        // looper of its own thread.
        Thread worker = new Thread(() -> made.set(new ThreadModeCallback(ThreadMode.CURRENT, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
            }

            @Override
            public void onFail(int code, Object body) {
                failedOn.set(Looper.myLooper());
            }

            @Override
            public Object getInnerCallback() {
                return null;
            }
        })));
        worker.start();
        // join makes sure made is set before the test uses it.
        worker.join();

        // Calls onFailure directly with a null call and an IOException, with no network involved.
        made.get().onFailure(null, new IOException("offline"));
        // Runs the work that onFailure posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Looper.getMainLooper(), failedOn.get());
    }
}
