/*
 * Hosts the seven news channels as swipeable pages under a scrolling tab bar. initView inflates
 * the layout and calls initData, which rebuilds a page list and a title list in matching order. It
 * then attaches a FragmentPagerAdapter that reads both lists by position and links the tabs to the
 * pager. The selected tab gets a custom layout with larger white text, and a listener moves that
 * layout whenever the selection changes. RegItemFragment reads the key constants to choose each
 * channel's page.
 */
package com.selritra.apps.UI.Main.RegProgramme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selritra.apps.R;
import com.selritra.apps.UI.Basic.BasicFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class RegProgrammeFragment extends BasicFragment{

    /**
     * Keys handed to RegItemFragment.newInstance; each value must match a case in
     * RegItemFragment.setWebView, or that page stays empty.
     */
    public static final String ALL = "1";
    public static final String ALL_2 = "2";
    public static final String ALL_3 = "3";
    public static final String ALL_4 = "4";
    public static final String ALL_5 = "5";
    public static final String ALL_6 = "6";
    public static final String ALL_7 = "7";
    private TabLayout mTabLayouts;
    private ViewPager mVpContents;
    /**
     * Static, so the list is shared by every instance of this class and outlives any one of them;
     * initData clears it before refilling.
     */
    private static ArrayList<RegItemFragment> mFragments = new ArrayList<>();
    /**
     * Titles pair with pages by index, so both lists must be filled in the same order and with the
     * same count; a page without a title makes getPageTitle throw IndexOutOfBoundsException.
     */
    private ArrayList<String> mTitles = new ArrayList<>();

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_reg_programme, null);
        mTabLayouts = contentView.findViewById(R.id.tl_my_article_titleS);
        mVpContents = contentView.findViewById(R.id.vp_contentS);
        initData();
        return contentView;
    }


    private void initData(){
        // 创建Fragment
        mFragments.clear();
        // Both lists are cleared so that a re-created view does not append a second set of seven
        // pages.
        mTitles.clear();
        mFragments.add(RegItemFragment.newInstance(ALL));
        mFragments.add(RegItemFragment.newInstance(ALL_2));
        mFragments.add(RegItemFragment.newInstance(ALL_3));
        mFragments.add(RegItemFragment.newInstance(ALL_4));
        mFragments.add(RegItemFragment.newInstance(ALL_5));
        mFragments.add(RegItemFragment.newInstance(ALL_6));
        mFragments.add(RegItemFragment.newInstance(ALL_7));
        mTitles.add("推荐");
        mTitles.add("综合物流");
        mTitles.add("物流技术");
        mTitles.add("头条");
        mTitles.add("一周热点");
        mTitles.add("一月热点");
        mTitles.add("社会热点");
        mTabLayouts.setTabMode(TabLayout.MODE_SCROLLABLE);//标题可横向滚动
        // With 7 pages the farthest page is 6 positions away, within the limit of 7. All fragments
        // therefore stay alive, and each WebView loads once instead of reloading when the user
        // swipes back to it.
        mVpContents.setOffscreenPageLimit(7);
        // The child fragment manager is used because the pages are nested inside this fragment.
        mVpContents.setAdapter(new ArticleAdapter(getChildFragmentManager()));
        // setupWithViewPager builds one tab per adapter page, titled from getPageTitle, so the
        // tabs exist only after the adapter is set.
        mTabLayouts.setupWithViewPager(mVpContents);
        // 初始化时被选中的Tab使用自定义布局
        TabLayout.Tab tab = mTabLayouts.getTabAt(mTabLayouts.getSelectedTabPosition());
        tab.setCustomView(R.layout.item_tab);      //此处的布局为Tab的布局
        TextView tv_tab = tab.getCustomView().findViewById(R.id.tv_tab);
        tv_tab.setText(tab.getText());
        tv_tab.setTextSize(20);
        tv_tab.setTextColor(getResources().getColor(R.color.white));

        mTabLayouts.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //获得选中的Tab并定义其中的布局,选中的tab的布局的字体颜色和大小
                tab.setCustomView(R.layout.item_tab);      //此处的布局为Tab的布局
                TextView tv_tab = tab.getCustomView().findViewById(R.id.tv_tab);
                tv_tab.setText(tab.getText().toString());
                tv_tab.setTextColor(getResources().getColor(R.color.white));
                tv_tab.setTextSize(20);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //tab未被选择的时候，恢复默认布局
                tab.setCustomView(null);
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
    }


    /**
     * A non-static inner class that reads the outer fragment's lists. getItem returns the prebuilt
     * instance; FragmentPagerAdapter asks for an item only when it holds no fragment for that
     * position.
     */
    public class ArticleAdapter extends FragmentPagerAdapter {

        public ArticleAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the page list alone, so the title list must be at least as
            // long.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void reShow() {

    }

}
