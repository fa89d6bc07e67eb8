/*
 * Drives the publication tab of MainActivity under Robolectric, against the portal started once
 * for the class. It covers the freight-zone page's paging, refresh and city pickers, the
 * regular-route form, and the order centre reached from the tab's top link. Each test begins with
 * publicationTab, which builds MainActivity and clicks the bottom tab. page reaches a ViewPager
 * page through PublicationFragment's child fragment manager. Rows are read by binding fresh view
 * holders rather than laid-out children, and idle advances the paused main looper by whole seconds
 * so delayed header and footer animations can finish.
 */
package com.selritra.apps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.selritra.apps.UI.Main.Home.InfoActivity;
import com.selritra.apps.UI.Main.MainActivity;
import com.selritra.apps.UI.Main.Publication.ChangPaoActivity;
import com.selritra.apps.UI.Main.Publication.HuoYuanActivity;
import com.selritra.apps.UI.Main.Publication.PublicationFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 10 (publication tab), 11 (regular route) and 8 (order centre, through the tab's top link). */
@RunWith(RobolectricTestRunner.class)
public class PublicationTest {

    /**
     * Runs once before any test in the class, so all three tests share the same portal.
     */
    @BeforeClass
    public static void portal() throws Exception {
        Portal.start();
    }

    @Test
    public void freightZonePagesRefreshAndPickers() throws Exception {
        MainActivity main = publicationTab();
        View page = page(main, 0);
        RecyclerView rv = page.findViewById(R.id.rv_content);
        SmartRefreshLayout srl = page.findViewById(R.id.srf_content);
        // Paging is only exercised once the first page of 10 rows is in.
        Portal.await(() -> rv.getAdapter().getItemCount() == 10);
        // Two failing rounds, one with a null reply and one with an HTML body instead of data.
        // Each must raise a toast and leave the list at 10 rows, so the later successful load-more
        // lands at exactly 15.
        for (String reply : new String[] {null, "<html>busy</html>"}) {
            // Cleared so the await below only sees a toast raised in this round.
            ShadowToast.reset();
            // The try-with-resources closes the override before idling, so later requests get the
            // normal replies again.
            try (AutoCloseable down = Portal.serve(reply, 0)) {
                assertTrue(srl.autoLoadMore());
                Portal.await(() -> ShadowToast.getTextOfLatestToast() != null);
            }
            // Two seconds lets the load-more footer close before autoLoadMore is called again.
            idle(2);
        }
        // 10 rows plus a second page of 5 gives 15, with the new page starting at position 10.
        assertTrue(srl.autoLoadMore());
        Portal.await(() -> rv.getAdapter().getItemCount() == 15);
        assertEquals("褚先生", text(rv, 10, R.id.tv_nike_name));
        idle(2);

        // Back at the top, the drag below is taken as a pull-down refresh rather than a list
        // scroll.
        rv.scrollToPosition(0);
        idle(0);
        // Simulates a finger pulling down from y=10 to y=400 in 20-pixel steps over 500 ms, all
        // sharing down time t, so the refresh goes through the touch path rather than autoRefresh.
        long t = SystemClock.uptimeMillis();
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 400; y += 20) {
            srl.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        idle(1);
        // The refresh replaces the 15 rows with page one again, 10 rows from position 0.
        Portal.await(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("陈先生", text(rv, 0, R.id.tv_nike_name));
        assertEquals("陈师傅", text(rv, 9, R.id.tv_nike_name));
        idle(2);
        // After two idle seconds the header is closed back to None, so the next autoLoadMore can
        // start.
        assertEquals(RefreshState.None, srl.getState());
        assertTrue(srl.autoLoadMore());
        Portal.await(() -> rv.getAdapter().getItemCount() == 15);
        assertEquals("褚先生", text(rv, 10, R.id.tv_nike_name));

        // Clicking a freshly bound holder fires the adapter's listener for position 1. Robolectric
        // only records the started activity, so it is read back from the shadow.
        holder(rv, 1).itemView.findViewById(R.id.cl_tiyu).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(HuoYuanActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("id"));

        // ll_1 opens the departure picker. Confirming the default selection sets the departure
        // district, and the list still holds 15 rows straight afterwards.
        page.findViewById(R.id.ll_1).performClick();
        confirmCity();
        assertEquals("朝阳区", ((TextView) page.findViewById(R.id.tv_chufadi)).getText().toString());
        assertEquals(15, rv.getAdapter().getItemCount());
        page.findViewById(R.id.ll_2).performClick();
        // The picker's lists are found by tag. performItemClick picks province index 1 and
        // district index 2 by position, not by text.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((ListView) picker.findViewWithTag("province")).performItemClick(null, 1, 1);
        ((ListView) picker.findViewWithTag("district")).performItemClick(null, 2, 2);
        confirmCity();
        assertEquals("滨海新区", ((TextView) page.findViewById(R.id.tv_mudidi)).getText().toString());
        // With the destination set, the filtered reply holds exactly one row.
        Portal.await(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("李女士", text(rv, 0, R.id.tv_nike_name));
    }

    /**
     * The regular-route page only exists after its tab is selected and the looper has run, which
     * page relies on.
     */
    @Test
    public void regularRouteZoneOpensRouteForm() {
        MainActivity main = publicationTab();
        TabLayout tabs = main.findViewById(R.id.tl_my_article_title);
        assertEquals("货源专区", tabs.getTabAt(0).getText().toString());
        assertEquals("常跑专区", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        idle(0);
        View page = page(main, 1);
        assertEquals(View.GONE, page.findViewById(R.id.cl_1).getVisibility());
        page.findViewById(R.id.tv_changpao).performClick();
        ChangPaoActivity a = Robolectric.buildActivity(ChangPaoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // Choosing province 1 and confirming without touching the district list sets the start to
        // that province's first district. The destination keeps its prompt until chosen.
        a.findViewById(R.id.ll_1).performClick();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((ListView) root.findViewWithTag("province")).performItemClick(null, 1, 1);
        root.findViewWithTag("confirm").performClick();
        assertEquals("和平区", ((TextView) a.findViewById(R.id.tv_qishi)).getText().toString());
        assertEquals("请选择", ((TextView) a.findViewById(R.id.tv_mudi)).getText().toString());
        a.findViewById(R.id.ll_2).performClick();
        confirmCity();
        assertEquals("朝阳区", ((TextView) a.findViewById(R.id.tv_mudi)).getText().toString());

        // Submitting shows a notice dialog. Its positive button both dismisses it and finishes the
        // form.
        a.findViewById(R.id.tv_xinzeng).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("已提交，请等待工作人员审核", ((TextView) d.findViewById(R.id.tv_dialog_msg)).getText().toString());
        d.findViewById(R.id.btn_pos).performClick();
        assertFalse(d.isShowing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void topLinkOpensOrderCentreTabs() {
        MainActivity main = publicationTab();
        // linearLayout12 is the tab's top link. It starts InfoActivity, which is then built from
        // the recorded intent.
        main.findViewById(R.id.linearLayout12).performClick();
        InfoActivity a = Robolectric.buildActivity(InfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TabLayout tabs = a.findViewById(R.id.tl_my_article_title);
        String[] titles = {"全部", "待运输", "运输中", "待结算", "待打款", "已完成", "已取消"};
        assertEquals(7, tabs.getTabCount());
        for (int i = 0; i < 7; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        // Only the selected tab carries a custom view with tv_tab. Selecting tab 3 moves the pager
        // to page 3, gives tab 3 the custom view and leaves tab 0 with none.
        assertEquals("全部", tabText(tabs, 0));
        tabs.getTabAt(3).select();
        idle(0);
        assertEquals(3, ((ViewPager) a.findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals("待结算", tabText(tabs, 3));
        assertNull(tabs.getTabAt(0).getCustomView());
    }

    private static MainActivity publicationTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cl_reservation).performClick();
        idle(0);
        return main;
    }

    /**
     * Finds the first PublicationFragment and looks up page i by the tag FragmentPagerAdapter
     * gives its pages: "android:switcher:" plus the pager id plus the position. The page must
     * already have been created, or findFragmentByTag returns null.
     */
    private static View page(MainActivity main, int i) {
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PublicationFragment)
                .findFirst().get().getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_content + ":" + i).getView();
    }

    /**
     * Assumes the newest dialog is the city picker just opened and clicks its view tagged
     * "confirm".
     */
    private static void confirmCity() {
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("confirm").performClick();
    }

    /**
     * Throws if the tab has no custom view, which after a selection holds for every tab but the
     * selected one.
     */
    private static String tabText(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab)).getText().toString();
    }

    /**
     * idleFor moves the main looper's clock forward and runs every message due within that many
     * seconds. 0 runs only what is already due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Binds a new holder for the position instead of using a laid-out child, so any row can be
     * read whether or not it is on screen. The adapter's holder type is raw, hence the unchecked
     * warning.
     */
    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder holder(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) holder(rv, position).itemView.findViewById(id)).getText().toString();
    }
}
