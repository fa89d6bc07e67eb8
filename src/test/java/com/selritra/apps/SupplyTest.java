/*
 * Exercises the supply-chain tab and the supplier detail. The list pages and refreshes against the
 * portal, and a row opens the detail screen, whose fields, picture dialog and call confirmation
 * are checked. Portal helpers do the scrolling, refreshing and row binding.
 */
package com.selritra.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selritra.apps.UI.Main.Home.GongYongActivity;
import com.selritra.apps.UI.Main.MainActivity;
import com.selritra.apps.UI.Main.Shopping.ShoppingFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;


/** Job 13: the supply-chain tab (ShoppingFragment) and the supplier detail (GongYongActivity). */
@RunWith(RobolectricTestRunner.class)
public class SupplyTest {

    @BeforeClass
    public static void portal() throws Exception {
        Portal.start();
    }

    @Test
    public void suppliersPageRefreshAndDetailPictureAndCall() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cl_shopping).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab's view is reached through the first ShoppingFragment in the activity's fragment
        // manager.
        View tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShoppingFragment).findFirst().get().getView();
        RecyclerView rv = tab.findViewById(R.id.rv_content);
        Portal.await(() -> rv.getAdapter().getItemCount() == 10);
        Portal.failAtEnd(rv);
        // Two rounds show that refresh resets paging. A second scroll to the end yields page two
        // again, giving 15 rows, rather than a third page.
        for (int round = 0; round < 2; round++) {
            Portal.scrollToEnd(rv);
            Portal.await(() -> rv.getAdapter().getItemCount() == 15);
            assertEquals("高翔", Portal.text(rv, 14, R.id.tv_date));
            Portal.refresh(tab.findViewById(R.id.srf_content));
            Portal.await(() -> rv.getAdapter().getItemCount() == 10);
        }
        // Row 1's click records the detail intent, which is then used to build GongYongActivity.
        Portal.row(rv, 1).findViewById(R.id.cl_tiyu).performClick();
        GongYongActivity a = Robolectric.buildActivity(GongYongActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Clears any starts recorded during setup, so the null check before dialling only sees
        // what the call button causes.
        shadowOf(a).clearNextStartedActivities();
        int[] ids = {R.id.tv_title, R.id.tv_name, R.id.tv_date, R.id.tv_lianxiren, R.id.tv_address, R.id.tv_content,
                R.id.tv_jianjie};
        String[] want = {"供应链详情", "上海沪运国际物流有限公司", "2020-12-02 10:00:00", "李娜", "上海市浦东新区张江路168号",
                "仓储配送、城市配送", "上海沪运国际物流有限公司成立多年，拥有自有车辆和仓库，服务网络覆盖全国主要城市。"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(want[i], ((TextView) a.findViewById(ids[i])).getText().toString());
        }

        a.findViewById(R.id.iv_pic).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Reads the model field of the object Glide stored under its view-target tag, which is the
        // image address the dialog asked Glide to load.
        assertEquals("http://www.news-portal.example/upload/company/02.jpg", ReflectionHelpers.getField(
                d.findViewById(R.id.iv_dialog_image).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag), "model"));
        d.findViewById(R.id.btn_pos).performClick();
        assertFalse(d.isShowing());

        a.findViewById(R.id.tv_login).performClick();
        d = ShadowDialog.getLatestDialog();
        // The call button asks first, so no intent exists until the positive button is pressed.
        assertEquals("是否拨打： 13600000002", ((TextView) d.findViewById(R.id.tv_dialog_msg)).getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        d.findViewById(R.id.btn_pos).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in. It places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13600000002", dial.getDataString());
    }
}
