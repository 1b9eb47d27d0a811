package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.http.request.HttpCommonDataRequest;
import com.valrerix.smarthome.model.http.response.HttpCommonBodyResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/** The app's cloud API goes to the server that the setting names, signed, and reads its answer. */
@RunWith(RobolectricTestRunner.class)
public class CloudApiTest {
    private HttpServer server;
    private final AtomicReference<String> received = new AtomicReference<>();
    private final AtomicReference<String> authorization = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/common", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            received.set(exchange.getRequestMethod() + " " + body.toString("UTF-8"));
            authorization.set(exchange.getRequestHeaders().getFirst("Authorization"));
            byte[] answer = "{\"error_code\":0,\"body\":\"encrypted-answer\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("valrerix_server", Context.MODE_PRIVATE).edit()
                .putString("server_url", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void aCommonRequestReachesTheConfiguredServerAndItsAnswerIsRead() {
        HttpCommonDataRequest request = new HttpCommonDataRequest();
        request.setCmd("UserTokenRequest");
        request.setBody("encrypted-question");

        HttpCommonBodyResponse response = ValreRixAppManager.instance().getAppComponent()
                .getDataSource().post(request).blockingFirst();

        assertEquals(Integer.valueOf(0), response.getError_code());
        assertEquals("encrypted-answer", response.getBody());
        assertTrue(received.get(), received.get().startsWith("POST "));
        assertTrue(received.get(), received.get().contains("\"cmd\":\"UserTokenRequest\""));
        assertTrue(authorization.get() != null && !authorization.get().isEmpty());
    }
}
