/*
 * Hosts two tabs in a ViewPager, each a PublicationItemFragment created with key "1" (the cargo
 * list) or "2" (the route panel). initView inflates the layout and calls initData. initData
 * rebuilds the page and title lists, attaches ArticleAdapter and links the TabLayout so each
 * page's title labels its tab. The selected tab is drawn with the item_tab custom view and
 * unselected tabs drop it. A header row opens InfoActivity.
 */
package com.selritra.apps.UI.Main.Publication;

import android.content.Intent;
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
import com.selritra.apps.UI.Main.Home.InfoActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class PublicationFragment extends BasicFragment {

    public static final String ALL = "1";
    public static final String ALL_2 = "2";

    private TabLayout mTabLayout;
    private ViewPager mVpContent;

    /**
     * Static, so it is shared by every instance of this class. initData clears it before
     * re-adding, and ArticleAdapter reads it by position, so entry n must pair with entry n of
     * mTitles.
     */
    private static ArrayList<PublicationItemFragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_publication, null);

        view.findViewById(R.id.linearLayout12).setOnClickListener(this);

        mTabLayout = view.findViewById(R.id.tl_my_article_title);
        mVpContent = view.findViewById(R.id.vp_content);

        initData();
        return view;
    }

    private void initData() {

        mFragments.clear();
        mTitles.clear();

        mFragments.add(PublicationItemFragment.newInstance(ALL));
        mFragments.add(PublicationItemFragment.newInstance(ALL_2));

        mTitles.add("货源专区");
        mTitles.add("常跑专区");

        //TabLayout的模式
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        //设置缓存界面的数量
        mVpContent.setOffscreenPageLimit(2);
        // The adapter must be attached before setupWithViewPager below, because the tabs are
        // created from its count and page titles.
        mVpContent.setAdapter(new ArticleAdapter(getChildFragmentManager()));

        //绑定
        mTabLayout.setupWithViewPager(mVpContent);
        //颜色的变化
        TabLayout.Tab tabAt = mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition());
        // setupWithViewPager has already selected the first tab before the listener is added
        // below, so onTabSelected never runs for that tab. Its custom view is therefore set here
        // by hand; without this it would lack the item_tab style until the user switched tabs.
        tabAt.setCustomView(R.layout.item_tab);
        TextView textView = tabAt.getCustomView().findViewById(R.id.tv_tab);
        textView.setText(tabAt.getText());
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.setCustomView(R.layout.item_tab);
                TextView item_tv = tab.getCustomView().findViewById(R.id.tv_tab);
                item_tv.setText(tab.getText().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Removing the custom view falls back to the default tab view, so only the
                // selected tab carries item_tab.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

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
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position n of mTitles must match position n of mFragments, e.g. position 1 gives the
            // second title for the key "2" page.
            return mTitles.get(position);
        }
    }


    @Override
    public void reShow() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // linearLayout12 is the only view this fragment registers for clicks.
            case R.id.linearLayout12:
                startActivity(new Intent(getActivity(), InfoActivity.class));
                break;
        }

    }
}
