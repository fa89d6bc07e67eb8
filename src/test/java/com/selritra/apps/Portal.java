package com.selritra.apps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import portal.PortalServer;

/**
 * Starts the stand-in portal server once per JVM and points the app's hosts at it through the
 * JVM's HTTP proxy setting; waits for replies that arrive on the main looper; drives the lists.
 */
public final class Portal {

    private Portal() {
    }

    public static synchronized void start() throws Exception {
        if (System.getProperty("http.proxyPort") != null) {
            return;
        }
        PortalServer server = PortalServer.start(
                new File(System.getProperty("portal.data", "stubs/server/portal-data.json")), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /**
     * Until closed, the app's hosts answer every request with body after delayMs; a null body
     * drops the connection unanswered, as a broken network does.
     */
    public static AutoCloseable serve(String body, long delayMs) throws IOException {
        String portal = System.getProperty("http.proxyPort");
        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        other.createContext("/", ex -> {
            try {
                Thread.sleep(delayMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (body != null) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(bytes);
                }
            }
            ex.close();
        });
        other.start();
        System.setProperty("http.proxyPort", String.valueOf(other.getAddress().getPort()));
        return () -> {
            System.setProperty("http.proxyPort", portal);
            other.stop(0);
        };
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the portal's reply");
            }
            Thread.sleep(20);
        }
    }

    /** Scrolls from the top to the last row, as a user reaching the end of the list. */
    public static void scrollToEnd(RecyclerView rv) {
        row(rv, 0);
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Reaches the list's end twice, once with the network broken and once with a reply that is no
     * JSON: each ends in a toast and leaves the list as it was.
     */
    public static void failAtEnd(RecyclerView rv) throws Exception {
        int count = rv.getAdapter().getItemCount();
        for (String reply : new String[] {null, "<html>busy</html>"}) {
            ShadowToast.reset();
            try (AutoCloseable down = serve(reply, 0)) {
                scrollToEnd(rv);
                await(() -> ShadowToast.getTextOfLatestToast() != null);
            }
            assertEquals(count, rv.getAdapter().getItemCount());
        }
    }

    public static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    public static String text(RecyclerView rv, int pos, int id) {
        return ((TextView) row(rv, pos).findViewById(id)).getText().toString();
    }

    /** What a pull on the SwipeRefreshLayout ends in: its refresh listener. */
    public static void refresh(View swipeRefreshLayout) {
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipeRefreshLayout, "mListener").onRefresh();
    }
}
