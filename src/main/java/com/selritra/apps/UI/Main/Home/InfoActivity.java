/*
 * Shows an order screen with a back button, a title and seven tabbed pages, one per order status
 * from "全部" to "已取消". initData builds an ItemFragment for each status code ALL to ALL_7, plus a
 * title at the same list position, and ArticleAdapter serves both lists to the ViewPager, which
 * TabLayout mirrors as tabs. Only the selected tab carries the item_tab custom view: the listener
 * swaps it in on selection and removes it on unselection. Every page inflates the same
 * fragment_list_2 layout.
 */
package com.selritra.apps.UI.Main.Home;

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
import com.selritra.apps.UI.Basic.BasicActivity;
import com.selritra.apps.UI.Basic.BasicFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

//订单中心
public class InfoActivity extends BasicActivity {

    private TabLayout mTabLayout;
    private ViewPager mVpContent;
    private ArrayList<String> mTitles = new ArrayList<>();
    /**
     * Static, so one list is shared by every instance of this activity; initData clears and
     * refills it, and the adapter reads whatever the latest call left there.
     */
    private static ArrayList<ItemFragment> mFragments = new ArrayList<>();
    private TextView tv_title;//标题
    /**
     * Status codes passed to ItemFragment.newInstance; their order lines up with the titles added
     * in initData, so position 0 pairs "1" with "全部".
     */
    public static final String ALL = "1";
    public static final String ALL_2 = "2";
    public static final String ALL_3 = "3";
    public static final String ALL_4 = "4";
    public static final String ALL_5 = "5";
    public static final String ALL_6 = "6";
    public static final String ALL_7 = "7";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        mTabLayout = findViewById(R.id.tl_my_article_title);
        mVpContent = findViewById(R.id.vp_content);
        tv_title.setText("订单中心");
        initData();
    }

    private void initData() {
        // Both lists are cleared first so a repeated call does not double the seven pages.
        // Fragments and titles must be added in the same order because the adapter reads both by
        // one position.
        mFragments.clear();
        mTitles.clear();
        //添加fragment
        mFragments.add(ItemFragment.newInstance(ALL));
        mFragments.add(ItemFragment.newInstance(ALL_2));
        mFragments.add(ItemFragment.newInstance(ALL_3));
        mFragments.add(ItemFragment.newInstance(ALL_4));
        mFragments.add(ItemFragment.newInstance(ALL_5));
        mFragments.add(ItemFragment.newInstance(ALL_6));
        mFragments.add(ItemFragment.newInstance(ALL_7));
        //添加title
        mTitles.add("全部");
        mTitles.add("待运输");
        mTitles.add("运输中");
        mTitles.add("待结算");
        mTitles.add("待打款");
        mTitles.add("已完成");
        // This is the seventh title; with seven pages, the offscreen limit of 7 below covers all
        // six neighbours, so every page stays created while the pager is shown.
        mTitles.add("已取消");
        //设置title可滚动显示
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        //设置预加载数量
        mVpContent.setOffscreenPageLimit(7);
        //设置viewpager适配器
        mVpContent.setAdapter(new ArticleAdapter(getSupportFragmentManager()));
        //设置关联
        mTabLayout.setupWithViewPager(mVpContent);
        //设置自定义样式
        TabLayout.Tab mTab = mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition());
        // The tab that setupWithViewPager already selected gets its custom view here by hand,
        // because the listener is added afterwards and is not called for that first selection.
        mTab.setCustomView(R.layout.item_tab);
        View customView = mTab.getCustomView();
        TextView textView = customView.findViewById(R.id.tv_tab);
        textView.setText(mTab.getText());
        //监听tablayout选中状态的变化并修改状态
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Inflates item_tab for the newly selected tab and copies the tab's title into its
                // tv_tab text.
                tab.setCustomView(R.layout.item_tab);
                View customView = tab.getCustomView();
                TextView textView = customView.findViewById(R.id.tv_tab);
                textView.setText(tab.getText().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Removing the custom view returns the tab to TabLayout's default look, so only
                // the selected tab shows item_tab.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Serves fragments and titles straight from the activity's lists; getCount follows mFragments,
     * so mTitles must hold at least as many entries or getPageTitle would index past its end.
     */
    public class ArticleAdapter extends FragmentPagerAdapter {

        public ArticleAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * One page of the order list; newInstance stores the status code under "key" in the fragment
     * arguments, which the framework keeps when it re-creates the fragment.
     */
    public static class ItemFragment extends BasicFragment {


        @Override
        public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because the pager adds the returned view to the container
            // itself.
            View inflate = inflater.inflate(R.layout.fragment_list_2, container, false);
            return inflate;
        }

        @Override
        public void reShow() {

        }

        @Override
        public void onClick(View v) {
        }

        public static ItemFragment newInstance(String all) {
            Bundle args = new Bundle();
            args.putString("key",all);
            ItemFragment itemFragment = new ItemFragment();
            itemFragment.setArguments(args);
            return itemFragment;
        }

    }

}
