package com.selritra.apps;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.concurrent.Callable;

import portal.PortalServer;

/**
 * Starts the stand-in portal server once per JVM and points the app's hosts at it through the
 * JVM's HTTP proxy setting; waits for replies that arrive on the main looper.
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
}
