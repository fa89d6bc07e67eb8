/*
 * Robolectric tests for the news API calls made through Account, with a loopback recorder between
 * the app and the portal server. The recorder keeps each request's headers, then forwards the
 * method, path, Content-Type and body to the portal and relays the reply. Setup starts the portal
 * first, reads its proxy port, then points the JVM proxy at the recorder, and teardown points the
 * proxy back. The tests check the success path and its headers, an error code, a file upload with
 * no files, a non-JSON reply and a token error code.
 */
package com.selritra.apps;

import static org.junit.Assert.*;

import android.content.Context;

import com.selritra.apps.NetWork.module.Account;
import com.selritra.apps.NetWork.request.GetNewsReq;
import com.selritra.apps.NetWork.request.UploadHeadReq;
import com.selritra.apps.NetWork.respond.GetNewsData;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import jh.app.android.basiclibrary.entity.BasicResponseBody;
import jh.app.android.basiclibrary.network.ReqCallBack;

/** Job 21: the news API module, with a recorder between the app and the portal that keeps the headers. */
@RunWith(RobolectricTestRunner.class)
public class NewsApiTest {

    /**
     * Headers of every request the recorder saw, newest last. A copy-on-write list is used because
     * the server thread adds to it while the test thread reads it.
     */
    private static final List<Headers> SENT = new CopyOnWriteArrayList<>();
    private static HttpServer recorder;
    /**
     * The portal's port, saved before the proxy is pointed at the recorder. It is both the forward
     * target and the value put back at teardown.
     */
    private static String portalPort;

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Holds the reply given to onReqSuccess. The failed field holds the one given to onReqFailed.
     * A test waits until either one is set.
     */
    private final AtomicReference<BasicResponseBody<GetNewsData>> ok = new AtomicReference<>();
    private final AtomicReference<BasicResponseBody> failed = new AtomicReference<>();
    private final ReqCallBack<BasicResponseBody<GetNewsData>> back = new ReqCallBack<BasicResponseBody<GetNewsData>>() {
        @Override
        public void onReqSuccess(BasicResponseBody<GetNewsData> result) {
            ok.set(result);
        }

        @Override
        public void onReqFailed(BasicResponseBody error) {
            failed.set(error);
        }
    };

    @BeforeClass
    public static void recorder() throws Exception {
        // The portal must be running first so the proxy port property holds its port.
        Portal.start();
        portalPort = System.getProperty("http.proxyPort");
        // Port 0 lets the system choose a free loopback port.
        recorder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        recorder.createContext("/", ex -> {
            SENT.add(ex.getRequestHeaders());
            // Only the path is forwarded, so any query string is dropped. Proxy.NO_PROXY keeps
            // this connection from going through the proxy setting, which points back at the
            // recorder.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + portalPort
                    + ex.getRequestURI().getPath()).openConnection(Proxy.NO_PROXY);
            c.setRequestMethod(ex.getRequestMethod());
            // Content-Type is the only request header passed on.
            c.setRequestProperty("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(ex.getRequestBody().readAllBytes());
            }
            byte[] body = c.getInputStream().readAllBytes();
            // Asks the client to close the connection after each reply.
            ex.getResponseHeaders().set("Connection", "close");
            ex.sendResponseHeaders(c.getResponseCode(), body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        recorder.start();
        // From here the app's HTTP requests go through the recorder.
        System.setProperty("http.proxyPort", String.valueOf(recorder.getAddress().getPort()));
    }

    @AfterClass
    public static void restore() {
        System.setProperty("http.proxyPort", portalPort);
        recorder.stop(0);
    }

    @Test
    public void newsReachSuccessWithHeadersAndToken() throws Exception {
        // Writes the token straight into the same "user_info" file and "token" key that
        // PreferencesUtil reads. commit() stores it before the request is built.
        app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("token", "tk-7").commit();
        GetNewsReq req = new GetNewsReq();
        req.setType("keji");
        req.setKey("k1");
        new Account(app).Get_News(req, back);
        Portal.await(() -> ok.get() != null || failed.get() != null);
        assertNull(failed.get());
        assertEquals("0", ok.get().getError_code());
        assertEquals(3, ok.get().getResult().getData().size());
        assertEquals("无人驾驶重卡开展干线测试", ok.get().getResult().getData().get(0).getTitle());
        // The last recorded headers belong to this request.
        Headers h = SENT.get(SENT.size() - 1);
        assertEquals("Android", h.getFirst("platform"));
        assertEquals("XIAOMI MIUI9.0", h.getFirst("platform-v"));
        assertEquals("1.0.0", h.getFirst("version-name"));
        assertEquals("tk-7", h.getFirst("token"));
    }

    @Test
    public void otherCodesAndMissingFileFail() throws Exception {
        // An empty request makes the portal answer error code "10001", which the callback receives
        // as a failure. No token is stored here, and the request then carries no token header.
        new Account(app).Get_News(new GetNewsReq(), back);
        Portal.await(() -> ok.get() != null || failed.get() != null);
        assertNull(ok.get());
        assertEquals("10001", failed.get().getError_code());
        assertNull(SENT.get(SENT.size() - 1).getFirst("token"));

        int sent = SENT.size();
        failed.set(null);
        // No await is needed: with no files the failure comes back during the call, and no request
        // reaches the recorder.
        new Account(app).fileUpload(app, Account.MODULE_URL, new UploadHeadReq(), back, GetNewsData.class);
        assertEquals("no files", failed.get().getReason());
        assertEquals(sent, SENT.size());

        for (String reply : new String[] {"<html>busy</html>", "{\"error_code\":\"202\",\"reason\":\"token\"}"}) {
            failed.set(null);
            // Portal.serve points the proxy at a server that gives one fixed reply, bypassing the
            // recorder until it is closed.
            try (AutoCloseable other = Portal.serve(reply, 0)) {
                new Account(app).Get_News(new GetNewsReq(), back);
                Portal.await(() -> failed.get() != null);
            }
            assertNull(ok.get());
        }
        // Each reply ends in onReqFailed. After the loop, failed holds the JSON reply's error
        // code, "202".
        assertEquals("202", failed.get().getError_code());
    }
}
