/*
 * Checks two parts of the scanned-code code. The first tells a gateway code from a device code by
 * the deviceType field. The second posts a picture body with form parameters to an HTTP server and
 * reads the decoded code out of its JSON answer. The server is a JDK HttpServer on a loopback
 * port. It gzips its answer only when the request's Accept-Encoding allows it, so the assertion
 * holds whether or not the client asks for compression.
 */
package com.google.zxing.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.valrerix.smarthome.model.dto.NDeviceQrCodeInfo;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

/** A scanned code of the new layout is told a gateway by its device type, G for a gateway, D for a device. */
public class QrCodeUtilsTest {

    @Test
    public void aGatewayCodeIsToldFromADeviceCode() {
        // The two codes differ only in the letter after the prefix, and deviceType is set directly
        // to match that letter.
        NDeviceQrCodeInfo gateway = new NDeviceQrCodeInfo("HYG0E2401AX3F9K2");
        gateway.deviceType = "G";
        NDeviceQrCodeInfo device = new NDeviceQrCodeInfo("HYD0E2401AX3F9K2");
        device.deviceType = "D";

        assertTrue(QrCodeUtils.isGateWay(gateway));
        assertFalse(QrCodeUtils.isGateWay(device));
    }

    @Test
    public void aPictureSentForDecodingReadsTheAnswerOfAServerThatCompressesIt() throws Exception {
        String answer = "{\"result\":\"1\",\"jiema\":\"HYG0E2401AX3F9K2\"}";
        // Port 0 lets the system pick a free port, which is read back from getAddress().getPort()
        // when the URL is built. Backlog 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> { // compresses its answer as the request allows
            // The upload is drained before the reply is written, so the client finishes sending
            // before it reads.
            exchange.getRequestBody().readAllBytes();
            String accepted = exchange.getRequestHeaders().getFirst("Accept-Encoding");
            boolean gzip = accepted != null && accepted.contains("gzip");
            if (gzip) {
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            // A length of 0 selects chunked transfer, which is needed because the gzipped size is
            // not known in advance.
            exchange.sendResponseHeaders(200, 0);
            // Closing the stream writes the gzip trailer and closes the exchange's body, which
            // ends the response.
            try (OutputStream out = gzip ? new GZIPOutputStream(exchange.getResponseBody()) : exchange.getResponseBody()) {
                out.write(answer.getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        try {
            Map<String, String> params = new HashMap<>();
            params.put("type", "image/jpeg");
            // The body is only a few bytes because this server never inspects it.
            String res = WweiBarcodeUtil.doPostSubmitBody("http://127.0.0.1:" + server.getAddress().getPort() + "/", params,
                    "code.jpg", new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}, "utf-8");
            assertEquals("HYG0E2401AX3F9K2", WweiBarcodeUtil.getQrCodeInfo(res));
        } finally {
            // stop(0) returns without waiting for open exchanges. It sits in finally so the port
            // is released even when the assertion fails.
            server.stop(0);
        }
    }
}
