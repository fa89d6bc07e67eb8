/*
 * Robolectric tests for the home tab inside MainActivity. One test checks the four-offer preview
 * list, the row tap into the freight detail, the five shortcut rows, the hotline dial intent and
 * the "more" link that switches to the publication tab. The other test checks the timed slogan
 * marquee and the banner tap that opens an image dialog.
 */
package com.selritra.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selritra.apps.UI.Main.Home.ChangChuInfoActivity;
import com.selritra.apps.UI.Main.Home.CheActivity;
import com.selritra.apps.UI.Main.Home.HuoWuActivity;
import com.selritra.apps.UI.Main.Home.InfoActivity;
import com.selritra.apps.UI.Main.Home.ZiXunActivity;
import com.selritra.apps.UI.Main.MainActivity;
import com.selritra.apps.UI.Main.Publication.HuoYuanActivity;
import com.selritra.apps.UI.Main.Publication.PublicationFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Job 2: the home tab (HomeFragment in MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void portal() throws Exception {
        // Starts the shared portal server once and points the JVM's HTTP proxy at it.
        Portal.start();
    }

    @Test
    public void firstFourOffersAndShortcutsOpenTheirScreens() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_che_yuan);
        // The home preview shows four offers, not a full page.
        Portal.await(() -> rv.getAdapter().getItemCount() == 4);
        TextView route = rv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_name_1);
        assertEquals("河北省-唐山市-丰南区", route.getText().toString());
        // Tapping the fourth row starts HuoYuanActivity with that offer's id "1004".
        rv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.cl_tiyu).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(HuoYuanActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1004", detail.getStringExtra("id"));

        // ids and screens are parallel arrays. getNextStartedActivity removes each intent as it
        // reads it, so every click is checked against its own screen.
        int[] ids = {R.id.ll_cheyuan, R.id.ll_huoyuan, R.id.ll_hangye, R.id.ll_dingdan, R.id.ll_fabu};
        Class<?>[] screens = {CheActivity.class, HuoWuActivity.class, ZiXunActivity.class, InfoActivity.class,
                ChangChuInfoActivity.class};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        a.findViewById(R.id.tv_kefu).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The hotline opens the dialer with the number filled in; it does not place a call
        // directly.
        assertEquals("tel:4000000000", dial.getDataString());

        a.findViewById(R.id.tv_gengduo).performClick();
        // Idles the main looper so the pending fragment transaction runs before the tab's
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The publication fragment must be present and no longer hidden.
        assertFalse(a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PublicationFragment).findFirst().get().isHidden());
    }

    @Test
    public void bannerTapShowsShownPictureAndSlogansCycle() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView marquee = a.findViewById(R.id.tv_marquee);
        String app = a.getString(R.string.app_name);
        // The marquee text is the app name followed by a slogan.
        assertEquals(app + " 服务第一，为全国的客户提供方便", marquee.getText().toString());
        // Idling just past three seconds moves the marquee to the next slogan.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(app + " 质量为本，为全国的客户提供方便", marquee.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Glide stores its request in the ImageView's tag under its custom target key. Reading the
        // request's "model" field through reflection gives the URL being loaded.
        Object request = d.findViewById(R.id.iv_dialog_image).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // The dialog loads the picture of the banner item that was tapped.
        assertTrue(ReflectionHelpers.<String>getField(request, "model").contains("1524041528.jpg"));
        d.findViewById(R.id.btn_pos).performClick();
        // The positive button only dismisses the dialog.
        assertFalse(d.isShowing());
    }
}
