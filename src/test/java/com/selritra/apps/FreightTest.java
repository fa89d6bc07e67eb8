/*
 * Robolectric tests for the freight hall list and the freight detail screen, run against the local
 * portal server. The hall tests check the first page, two failing end-of-list loads, paging after
 * refresh, a stale page arriving after a refresh, and row taps. The detail tests check an unknown
 * id and a full detail page that ends with the take-order dialog. Each test starts its activity
 * and then polls with Portal.await until the server's reply reaches the main looper.
 */
package com.selritra.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selritra.apps.UI.Main.Home.HuoWuActivity;
import com.selritra.apps.UI.Main.Publication.HuoYuanActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


/** Jobs 5 and 6: the freight hall (HuoWuActivity) and the freight detail (HuoYuanActivity). */
@RunWith(RobolectricTestRunner.class)
public class FreightTest {

    @BeforeClass
    public static void portal() throws Exception {
        // Starts the portal server and sets the JVM HTTP proxy to it, only if no proxy port is set
        // yet. Later test classes in the same JVM reuse that server.
        Portal.start();
    }

    @Test
    public void hallLoadsMoreRefreshesAndRowOpensDetail() throws Exception {
        HuoWuActivity a = Robolectric.buildActivity(HuoWuActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_content);
        // The first page holds ten rows.
        Portal.await(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("货源大厅", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // Makes two end-of-list loads fail, one with the connection dropped and one with a
        // non-JSON body. Both must toast and leave the count at ten.
        Portal.failAtEnd(rv);
        // Runs twice to show that a refresh resets paging. Each round, reaching the end adds five
        // rows (10 to 15), and the refresh brings the list back to 10.
        for (int round = 0; round < 2; round++) {
            Portal.scrollToEnd(rv);
            Portal.await(() -> rv.getAdapter().getItemCount() == 15);
            assertEquals("韩先生", Portal.text(rv, 14, R.id.tv_nike_name));
            Portal.refresh(a.findViewById(R.id.srf_content));
            Portal.await(() -> rv.getAdapter().getItemCount() == 10);
        }
        // Checks the first row again after the second refresh, so it shows page-one data and not
        // leftovers.
        assertEquals("运价：￥3500", Portal.text(rv, 0, R.id.tv_money));
        Portal.row(rv, 9).findViewById(R.id.cl_tiyu).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(HuoYuanActivity.class.getName(), detail.getComponent().getClassName());
        // The row at position 9 passes its offer id "1010" to the detail screen as the "id" extra.
        assertEquals("1010", detail.getStringExtra("id"));
    }

    @Test
    public void hallDropsAPageThatARefreshOvertook() throws Exception {
        HuoWuActivity a = Robolectric.buildActivity(HuoWuActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_content);
        Portal.await(() -> rv.getAdapter().getItemCount() == 10);
        // Scrolls the last of the ten rows into view so the next idle scroll state counts as
        // reaching the end.
        Portal.row(rv, 9);
        // Calls the RecyclerView's scroll-state dispatch through reflection. This fires the list's
        // scroll listeners with IDLE and starts a next-page request without a real fling.
        ReflectionHelpers.callInstanceMethod(rv, "dispatchOnScrollStateChanged",
                ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
        Portal.refresh(a.findViewById(R.id.srf_content));
        // Gives the next-page reply time to arrive after the refresh has started, so it lands on
        // top of the refreshed list.
        Thread.sleep(1000);
        Portal.await(() -> rv.getAdapter().getItemCount() == 10);
        // The refreshed first page shows "陈师傅" at position 9 and the count stays at ten. So the
        // late page was discarded, not appended.
        assertEquals("陈师傅", Portal.text(rv, 9, R.id.tv_nike_name));
    }

    @Test
    public void unknownOfferToastsInsteadOfCrashing() throws Exception {
        HuoYuanActivity a = Robolectric.buildActivity(HuoYuanActivity.class,
                new Intent().putExtra("id", "999")).setup().get();
        Portal.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the exception's toString, class name included.
        assertEquals("java.io.IOException: 数据异常", ShadowToast.getTextOfLatestToast());
        // No detail field is filled when the id is unknown.
        assertEquals("", ((TextView) a.findViewById(R.id.tv_bianhao)).getText().toString());
    }

    @Test
    public void detailFillsEveryFieldAndTakeOrderCloses() throws Exception {
        HuoWuActivity hall = Robolectric.buildActivity(HuoWuActivity.class).setup().get();
        RecyclerView rv = hall.findViewById(R.id.rv_content);
        Portal.await(() -> rv.getAdapter().getItemCount() == 10);
        Portal.row(rv, 1).findViewById(R.id.cl_tiyu).performClick();
        HuoYuanActivity a = Robolectric.buildActivity(HuoYuanActivity.class,
                shadowOf(hall).getNextStartedActivity()).setup().get();
        TextView number = a.findViewById(R.id.tv_bianhao);
        // A non-empty offer number shows that the detail reply has been bound.
        Portal.await(() -> number.length() > 0);
        // ids and want are parallel arrays: each view id is checked against the string at the same
        // index.
        int[] ids = {R.id.tv_title, R.id.tv_bianhao, R.id.tv_name_1, R.id.tv_name_2, R.id.tv_nike_name,
                R.id.tv_phone, R.id.tv_address, R.id.tv_huo_name, R.id.tv_number, R.id.tv_date, R.id.tv_juli,
                R.id.tv_money1, R.id.tv_money2, R.id.tv_sunhao};
        String[] want = {"货源详情", "001002", "江苏省-苏州市-昆山市", "山东省-济南市-历城区", "王经理", "13800000002",
                "昆山开发区前进东路88号", "机械配件", "25吨", "2021-01-18 09:30", "760公里", "面议", "6200元", "13米高栏车"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(want[i], ((TextView) a.findViewById(ids[i])).getText().toString());
        }
        a.findViewById(R.id.tv_jiedan).performClick();
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_msg);
        assertEquals("请保持电话畅通，工作人员将与您联系", msg.getText().toString());
        // Opening the dialog alone must not close the screen. Only its positive button finishes
        // the activity.
        assertFalse(a.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertTrue(a.isFinishing());
    }
}
