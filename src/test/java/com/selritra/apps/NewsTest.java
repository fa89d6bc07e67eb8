/*
 * Robolectric tests for the industry news list and its detail screen, and for the news tab's web
 * channels. The list test checks failing end-of-list loads, paging, refresh back to the first
 * page, and the values a row tap passes on to the detail screen. The tab test selects each of the
 * seven channels in turn and checks the page its WebView loads and the back-key handling.
 */
package com.selritra.apps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.selritra.apps.UI.Main.Home.ZiXunActivity;
import com.selritra.apps.UI.Main.MainActivity;
import com.selritra.apps.UI.Main.RegProgramme.InfosZiXUnActivity;
import com.selritra.apps.UI.Main.RegProgramme.RegProgrammeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 7 (industry news and its detail) and 12 (news tab channels). */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @BeforeClass
    public static void portal() throws Exception {
        Portal.start();
    }

    @Test
    public void industryNewsPagesRefreshAndDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The industry-news shortcut on the home tab starts ZiXunActivity, which is then built
        // from that intent.
        main.findViewById(R.id.ll_hangye).performClick();
        ZiXunActivity a = Robolectric.buildActivity(ZiXunActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_content);
        Portal.await(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("行业动态", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // The news list is laid out as a two-column staggered grid.
        assertEquals(2, ((StaggeredGridLayoutManager) rv.getLayoutManager()).getSpanCount());
        Portal.failAtEnd(rv);
        // Scrolls far past the end so the list reaches its last row and loads the next page.
        rv.smoothScrollBy(0, 100000);
        // The second page adds five items to the ten already shown.
        Portal.await(() -> rv.getAdapter().getItemCount() == 15);
        assertEquals("甩挂运输试点经验全国推广", Portal.text(rv, 10, R.id.tv_name));

        Portal.refresh(a.findViewById(R.id.srf_content));
        Portal.await(() -> rv.getAdapter().getItemCount() == 10);
        // After the refresh, rows 0 and 9 hold first-page titles again.
        assertEquals("交通运输部：春运期间全力保障重点物资运输", Portal.text(rv, 0, R.id.tv_name));
        assertEquals("中欧班列开行数量创历史新高", Portal.text(rv, 9, R.id.tv_name));
        // Paging works again after the refresh and brings back the same second page.
        rv.smoothScrollBy(0, 100000);
        Portal.await(() -> rv.getAdapter().getItemCount() == 15);
        assertEquals("甩挂运输试点经验全国推广", Portal.text(rv, 10, R.id.tv_name));

        Portal.row(rv, 14).findViewById(R.id.cl_fahuo).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        // The row passes its picture URL to the detail screen in the "pic" extra.
        assertEquals("http://www.news-portal.example/upload/news/015.jpg", detail.getStringExtra("pic"));
        InfosZiXUnActivity d = Robolectric.buildActivity(InfosZiXUnActivity.class, detail).setup().get();
        assertEquals("北斗定位在干线运输中的应用", ((TextView) d.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2021-01-06", ((TextView) d.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("物流技术", ((TextView) d.findViewById(R.id.tv_type)).getText().toString());
        // trim() leaves out leading and trailing whitespace in the displayed content.
        assertEquals("北斗定位在干线运输中的应用。详细内容请关注本平台后续报道。",
                ((TextView) d.findViewById(R.id.tv_content)).getText().toString().trim());
    }

    @Test
    public void newsTabChannelsAndBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the news tab, and the idle lets its fragment transaction run.
        main.findViewById(R.id.iv_reg_programme).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = main.findViewById(R.id.tl_my_article_titleS);
        String[] titles = {"推荐", "综合物流", "物流技术", "头条", "一周热点", "一月热点", "社会热点"};
        // titles and pages are parallel arrays indexed by tab position.
        String[] pages = {"index_news", "zongHe", "jiShu", "TodayHot", "weekHot", "monthHot", "reDian"};
        assertEquals(7, tabs.getTabCount());
        WebView web = null;
        for (int i = 0; i < 7; i++) {
            // Selecting a tab and idling lets the pager create that position's fragment and load
            // its URL.
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab)).getText().toString());
            // FragmentPagerAdapter tags each page fragment "android:switcher:" plus the pager's
            // view id and the position. This finds the WebView of the page just selected.
            web = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RegProgrammeFragment)
                    .findFirst().get().getChildFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.vp_contentS + ":" + i).getView().findViewById(R.id.web);
            assertEquals("http://www.news-portal.example/zgwuliu/html/news/moble/" + pages[i] + ".html?app=Y",
                    shadowOf(web).getLastLoadedUrl());
        }
        // Reads the key listener set on the WebView through reflection, from View's ListenerInfo.
        View.OnKeyListener back = ReflectionHelpers.getField(
                ReflectionHelpers.callInstanceMethod(web, "getListenerInfo"), "mOnKeyListener");
        // With no history, back is not consumed and no goBack happens.
        assertFalse(back.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(web).setCanGoBack(true);
        assertTrue(back.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // With history, back is consumed and goBack is called exactly once.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }
}
