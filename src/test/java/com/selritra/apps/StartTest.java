/*
 * Starts the app as a launcher would and checks MainActivity's five bottom tabs. Tabs are switched
 * through the start extra, clicks, the permission callback and recreation. The tests also check
 * that back moves the app home, and that tearing the activity down before a slow portal reply
 * raises no uncaught exception. Every tab check goes through shownTab, which expects exactly one
 * unhidden fragment in fl_frame.
 */
package com.selritra.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selritra.apps.UI.Main.Home.HomeFragment;
import com.selritra.apps.UI.Main.MainActivity;
import com.selritra.apps.UI.Main.Member.MemberFragment;
import com.selritra.apps.UI.Main.Publication.PublicationFragment;
import com.selritra.apps.UI.Main.RegProgramme.RegProgrammeFragment;
import com.selritra.apps.UI.Main.Shopping.ShoppingFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job 1, and the app's start: the launcher activity the manifest names, with the portal behind it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Starts the portal once for the class. The home offers and the slow-reply test depend on it.
     */
    @BeforeClass
    public static void portal() throws Exception {
        Portal.start();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launcherOpensHomeWithTabsAndFirstOffers() throws Exception {
        // The package manager resolves the launch intent from the manifest, so the test follows
        // whichever activity it names.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("the manifest names no launcher activity", launch);
        Activity activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch)
                .setup().get();
        RecyclerView offers = activity.findViewById(R.id.rv_che_yuan);
        // The home list holds 4 offers from the portal. The idle afterwards lets pending UI work
        // finish before the screen's texts are collected.
        Portal.await(() -> offers.getAdapter().getItemCount() == 4);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        List<String> texts = new ArrayList<>();
        collectShownTexts(activity.getWindow().getDecorView(), texts);
        // The printed screen text is only for inspection. Only the five tab labels are asserted.
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        assertTrue(texts.containsAll(Arrays.asList("首页", "发布", "资讯", "供应链", "我的")));
        assertTrue(activity.findViewById(R.id.rv_che_yuan).isShown());
        // The accent colour on the home label marks that tab as selected.
        assertEquals(activity.getColor(R.color.colorAccent),
                ((TextView) activity.findViewById(R.id.tv_home)).getCurrentTextColor());
        // Starting the app requests these four permissions in this order, as the last permission
        // request.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void tabsExtraPermissionResultAndBack() {
        // The FRAGMENT_TYPE extra set to MEMBER_FRAGMENT opens the activity on the member tab
        // instead of home.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.FRAGMENT_TYPE, MainActivity.MEMBER_FRAGMENT)).setup().get();
        assertEquals(MemberFragment.class, shownTab(activity));

        activity.findViewById(R.id.iv_reg_programme).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(RegProgrammeFragment.class, shownTab(activity));
        // Switching tabs recolours labels: the selected one turns accent and the previous one
        // turns color_d2.
        assertEquals(activity.getColor(R.color.colorAccent),
                ((TextView) activity.findViewById(R.id.tv_reg_programme)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.color_d2),
                ((TextView) activity.findViewById(R.id.tv_member)).getCurrentTextColor());

        activity.findViewById(R.id.cl_shopping).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(ShoppingFragment.class, shownTab(activity));

        // Request code 111 with empty permission and result arrays still switches to the
        // publication tab. No grant result is needed for that.
        activity.onRequestPermissionsResult(111, new String[0], new int[0]);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(PublicationFragment.class, shownTab(activity));

        // Back is consumed (returns true) and starts the home-screen intent, so the app moves to
        // the background without finishing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void recreatedActivityKeepsFiveTabsAndSwitches() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Recreation restores the fragments. Exactly five must sit in fl_frame, with no
        // duplicates, and home must be the visible one.
        controller.recreate();
        MainActivity activity = controller.get();
        assertEquals(5, activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment.getId() == R.id.fl_frame).count());
        assertEquals(HomeFragment.class, shownTab(activity));
        activity.findViewById(R.id.cl_shopping).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(ShoppingFragment.class, shownTab(activity));
    }

    @Test
    public void leavingBeforeTheTabsRepliesDoesNotCrash() throws Exception {
        // Exceptions thrown on background threads reach the default handler. Swapping it collects
        // them instead of losing them, and the finally block restores the previous handler.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // The reply is an empty result list served slowly. The activity is destroyed at once, and
        // the one-second sleep gives the reply time to arrive after destroy.
        try (AutoCloseable slow = Portal.serve("{\"messageHelper\":{\"entity\":{\"result\":[]}}}", 300)) {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            Thread.sleep(1000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(was);
        }
        // Comparing against an empty list puts any collected crashes into the failure message.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    /** The one bottom tab whose fragment is not hidden. */
    private static Class<?> shownTab(MainActivity activity) {
        // assertEquals(null, shown) fails as soon as a second unhidden fragment is found. Returns
        // null when none is visible.
        Class<?> shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_frame && !fragment.isHidden()) {
                assertEquals(null, shown);
                shown = fragment.getClass();
            }
        }
        return shown;
    }

    /**
     * Depth-first walk that skips any view not shown, together with its whole subtree. Each
     * non-empty TextView text, buttons included, is added in tree order.
     */
    private static void collectShownTexts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShownTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
