/*
 * Covers the vehicle list and the owner screen against the portal. The list loads 20 rows, pages
 * and refreshes. A row's icon and the owner screen both ask before dialling, and an unreachable
 * portal ends in an error toast. askThenDial does the shared confirm-then-dial check and returns
 * the dial URI.
 */
package com.selritra.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selritra.apps.UI.Main.Home.CheActivity;
import com.selritra.apps.UI.Main.Home.CheYuanActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Jobs 3 and 4: the vehicle list (CheActivity) and the vehicle owner screen (CheYuanActivity). */
@RunWith(RobolectricTestRunner.class)
public class VehicleTest {

    @BeforeClass
    public static void portal() throws Exception {
        Portal.start();
    }

    @Test
    public void listLoadsMoreAndRefreshesToPageOne() throws Exception {
        CheActivity a = Robolectric.buildActivity(CheActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_content);
        // Page one holds 20 rows. Load-more adds 5 at positions 20 to 24, giving 25, and refresh
        // goes back to 20.
        Portal.await(() -> rv.getAdapter().getItemCount() == 20);
        assertEquals("车源汇总", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        Portal.failAtEnd(rv);
        // The latest dialog, created while loading, is no longer showing once the list is in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Two rounds show that refresh resets paging, so the second scroll again lands on exactly
        // 25 rows.
        for (int round = 0; round < 2; round++) {
            Portal.scrollToEnd(rv);
            Portal.await(() -> rv.getAdapter().getItemCount() == 25);
            assertEquals("梁师傅", Portal.text(rv, 20, R.id.tv_name));
            assertEquals("韩师傅", Portal.text(rv, 24, R.id.tv_name));
            Portal.refresh(a.findViewById(R.id.srf_content));
            Portal.await(() -> rv.getAdapter().getItemCount() == 20);
            assertEquals("王师傅", Portal.text(rv, 0, R.id.tv_name));
            assertEquals("罗师傅", Portal.text(rv, 19, R.id.tv_name));
        }
    }

    @Test
    public void rowOpensOwnerAndBothCallButtonsAskThenDial() throws Exception {
        CheActivity a = Robolectric.buildActivity(CheActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_content);
        Portal.await(() -> rv.getAdapter().getItemCount() == 20);
        // Length and weight are shown with their units appended.
        assertEquals("13米", Portal.text(rv, 1, R.id.tv_mishu));
        assertEquals("32吨", Portal.text(rv, 1, R.id.tv_zhong));
        // A row's icon asks to call that row's phone before dialling it.
        Portal.row(rv, 1).findViewById(R.id.iv_img).performClick();
        assertEquals("tel:13700000002", askThenDial(a, "是否拨打： 13700000002"));

        Portal.row(rv, 1).findViewById(R.id.cl_tiyu).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        CheYuanActivity owner = Robolectric.buildActivity(CheYuanActivity.class, open).setup().get();
        int[] ids = {R.id.tv_title, R.id.tv_name, R.id.tv_che_pai, R.id.tv_lei_bie, R.id.tv_che_chang,
                R.id.tv_che_zhong, R.id.tv_gong_si, R.id.tv_location};
        String[] want = {"车主信息", "李师傅", "沪B·10137", "高栏车", "13米", "32吨", "安通运输有限公司", "上海市浦东新区"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(want[i], ((TextView) owner.findViewById(ids[i])).getText().toString());
        }
        // The phone comes from the intent extra, so the owner screen's dialog is checked against
        // what the list passed along.
        String phone = open.getStringExtra("phone");
        owner.findViewById(R.id.tv_login).performClick();
        // The negative button closes the question without starting any activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        assertNull(shadowOf(owner).getNextStartedActivity());
        owner.findViewById(R.id.tv_login).performClick();
        assertEquals("tel:" + phone, askThenDial(owner, "是否拨打： " + phone));
    }

    @Test
    public void unreachablePortalToastsTheError() throws Exception {
        // The portal is reached through the http.proxyPort system property. Pointing it at port 1
        // makes the connection fail. The property is restored in finally so later tests in the
        // same JVM reach the portal again.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            Robolectric.buildActivity(CheActivity.class).setup();
            Portal.await(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // The toast shows the exception text, which starts with the ConnectException class name.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.net.ConnectException"));
    }

    /**
     * Checks the dialog text, confirms nothing was started before the positive button, then
     * returns the data of the ACTION_DIAL intent it starts.
     */
    private static String askThenDial(Activity a, String question) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) d.findViewById(R.id.tv_dialog_msg)).getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        d.findViewById(R.id.btn_pos).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        return dial.getDataString();
    }
}
