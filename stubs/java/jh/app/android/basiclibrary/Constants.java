// Stand-in for the basiclibrary's Constants: the folder cropped photos are written to and a fresh
// photo file name for each crop (MemberFragment, ChangChuInfoActivity).
package jh.app.android.basiclibrary;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class Constants {

    /** A writable folder (created on first use) under the JVM's temporary directory. */
    public static final String MAIN_PATH = makeMainPath();

    private static final AtomicInteger COUNTER = new AtomicInteger();

    private Constants() {
    }

    private static String makeMainPath() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "com.selritra.apps/photos");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** A new, unique ".jpg" file name on every call (time stamp plus a running number). */
    public static String getPhotoName() {
        new File(MAIN_PATH).mkdirs();
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return "IMG_" + stamp + "_" + COUNTER.incrementAndGet() + ".jpg";
    }
}
