/*
 * Shows one page of the publication tabs, set up by the "key" argument from newInstance. With key
 * "1" it shows the cl_1 section and a paged cargo list. getHuoYuanData fetches one page filtered
 * by the chosen origin and destination, appends the rows to hyData on the UI thread and hands that
 * list to HuoYuanAdapter. Tapping a row opens HuoYuanActivity with that row's id. Pull-to-refresh
 * restarts at page 1, load-more asks for the next page, and picking a destination clears the list
 * and reloads it. With key "2" only cl_2 is shown and no list is requested; its button opens
 * ChangPaoActivity.
 */
package com.selritra.apps.UI.Main.Publication;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selritra.apps.Adapter.HuoYuanAdapter;
import com.selritra.apps.NetWork.respond.HuoYuanData;
import com.selritra.apps.R;
import com.selritra.apps.UI.Basic.BasicFragment;
import com.selritra.apps.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PublicationItemFragment extends BasicFragment {

    /**
     * Either PublicationFragment.ALL or ALL_2, compared with equals. Any other value leaves both
     * sections as the layout sets them and loads nothing.
     */
    private String key;

    private ConstraintLayout cl_1, cl_2;
    private TextView tv_chufadi, tv_mudidi;

    private SmartRefreshLayout srf_content;
    private RecyclerView rv_content;
    /**
     * Holds the rows of every page loaded so far. It is cleared on refresh and on a new
     * destination, and it is read by position when a row is tapped, so it must match what the
     * adapter shows.
     */
    private ArrayList<HuoYuanData.MessageHelperBean.EntityBean.ResultBean> hyData = new ArrayList<>();
    private HuoYuanAdapter huoYuanAdapter;

    /**
     * Number of the last page requested, starting at 1. Load-more raises it, refresh or a
     * destination pick resets it to 1, and a failed request for the current page steps it back.
     */
    private int index = 1;
    /**
     * 选中的出发地、目的地（省、市、区），未选时为空，随列表请求一起发送
     */
    private String[] chufadi = {"", "", ""}, mudidi = {"", "", ""};

    /**
     * The key travels in the arguments Bundle, which Android restores when it recreates the
     * fragment.
     */
    public static PublicationItemFragment newInstance(String key) {
        Bundle args = new Bundle();
        args.putString("key", key);
        PublicationItemFragment fragment = new PublicationItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_3, container, false);

        view.findViewById(R.id.ll_1).setOnClickListener(this);
        view.findViewById(R.id.ll_2).setOnClickListener(this);
        view.findViewById(R.id.tv_changpao).setOnClickListener(this);

        // A fragment built without newInstance would have no arguments here; key must be set
        // before the branch below reads it.
        key = getArguments().getString("key");
        cl_1 = view.findViewById(R.id.cl_1);
        cl_2 = view.findViewById(R.id.cl_2);
        tv_chufadi = view.findViewById(R.id.tv_chufadi);
        tv_mudidi = view.findViewById(R.id.tv_mudidi);

        srf_content = view.findViewById(R.id.srf_content);
        rv_content = view.findViewById(R.id.rv_content);

        initAdapter();

        if (key.equals(PublicationFragment.ALL)) {
            cl_1.setVisibility(View.VISIBLE);
            cl_2.setVisibility(View.GONE);

            // Only the cargo tab loads when the view is created, starting from page 1 with empty
            // filters.
            getHuoYuanData(index);

        } else if (key.equals(PublicationFragment.ALL_2)) {
            cl_1.setVisibility(View.GONE);
            cl_2.setVisibility(View.VISIBLE);

        }

        return view;
    }

    private void initAdapter() {
        // finishRefresh(1000) and finishLoadMore(1000) below close the spinners after a fixed
        // delay, regardless of when the request answers.
        srf_content.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        srf_content.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                if (key.equals(PublicationFragment.ALL)) {
                    hyData.clear();
                    index = 1;
                    // hyData is cleared and index reset before page 1 is requested, so any older
                    // page still in flight fails the index check in onResponse.
                    getHuoYuanData(1);
                }

                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Incremented for either key, but only the cargo tab sends a request.
                index++;
                if (key.equals(PublicationFragment.ALL)) {
                    getHuoYuanData(index);
                }

                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

            }
        });

        rv_content.setLayoutManager(new LinearLayoutManager(getActivity()));
        huoYuanAdapter = new HuoYuanAdapter(getActivity(), new HuoYuanAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {

                // getId() + "" turns the id into the string extra that HuoYuanActivity reads with
                // getStringExtra("id").
                startActivity(new Intent(getActivity(), HuoYuanActivity.class)
                        .putExtra("id", hyData.get(position).getId() + ""));
            }
        });
        rv_content.setAdapter(huoYuanAdapter);
    }

    /**
     * The parameter shadows the field. The callbacks read the field as
     * PublicationItemFragment.this.index, so a late answer can be compared with the page now
     * expected.
     */
    private void getHuoYuanData(int index) {

        OkHttpClient client = new OkHttpClient();

        // Filters not yet chosen are sent as empty values. chufadi and mudidi hold province, city
        // and district at indices 0 to 2, so e.g. area takes chufadi[2] and toCity takes
        // mudidi[1].
        Request request = new Request.Builder()
                .get()
                .url("http://www.freight-api.example/zgwuliu/findSearchReceipt.action?area=" + chufadi[2] + "&number=" + index + "&tprovince=" + mudidi[0]
                        + "&toarea=" + mudidi[2] + "&toCity=" + mudidi[1] + "&type1=Z&fromCity=" + chufadi[1] + "&userid=USER_OPEN_ID&fprovince=" + chufadi[0])
                .build();

        //new call
        Call call = client.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // 列表的 post 在页面离开后不再执行，不碰已为 null 的 Activity
                rv_content.post(new Runnable() {
                    @Override
                    public void run() {
                        // 失败的那一页下次再加载
                        if (index == PublicationItemFragment.this.index) PublicationItemFragment.this.index--;
                        showToast(e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String data = response.body().string();
                Type type = new TypeToken<HuoYuanData>() {
                }.getType();

                // A null parse result, or any missing level down to the result list, is routed
                // through onFailure, which also steps the page counter back.
                HuoYuanData res = GsonUtil.fromJsonOrNull(data, type);
                if (res == null || res.getMessageHelper() == null || res.getMessageHelper().getEntity() == null
                        || res.getMessageHelper().getEntity().getResult() == null) {
                    onFailure(call, new IOException("数据异常"));
                    return;
                }

                final ArrayList<HuoYuanData.MessageHelperBean.EntityBean.ResultBean> page = res.getMessageHelper().getEntity().getResult();

                rv_content.post(new Runnable() {
                    @Override
                    public void run() {

                        // 刷新或换目的地之前请求的页不再加入
                        if (index <= PublicationItemFragment.this.index) hyData.addAll(page);
                        // The adapter gets the whole accumulated hyData, not only this page. E.g.
                        // after a refresh sets the field to 1, a late page-3 answer fails the
                        // check (3 <= 1 is false), so its rows are skipped, though the adapter is
                        // still updated.
                        huoYuanAdapter.setDatas(hyData);
                    }
                });

            }
        });
    }

    /**
     * Same picker setup as in ChangPaoActivity, but here the choice is stored as a filter as well
     * as shown.
     */
    private void showCityPickerView(final TextView view) {

        CityPicker cityPicker = new CityPicker.Builder(getActivity())
                .textSize(14)
                .title("地址选择")
                .titleBackgroundColor("#FFFFFF")
                .confirTextColor("#696969")
                .cancelTextColor("#696969")
                .province("北京市")
                .city("北京市")
                .district("朝阳区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(15)
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .onlyShowProvinceAndCity(false)
                .build();

        cityPicker.show();


        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                String province = citySelected[0];
                String city = citySelected[1];
                String district = citySelected[2];
                view.setText(district.trim());
                String[] picked = {province.trim(), city.trim(), district.trim()};
                // The comparison is by identity: tv_chufadi replaces the origin, and any other
                // label replaces the destination.
                if (view == tv_chufadi) chufadi = picked; else mudidi = picked;

                // Only a destination pick reloads the list. A new origin stays in chufadi until
                // the next refresh, load-more or destination pick. The list is cleared and
                // notified first so old rows vanish before page 1 arrives, and resetting index
                // makes older in-flight pages fail the check in onResponse.
                if (view == tv_mudidi) {
                    hyData.clear();
                    huoYuanAdapter.notifyDataSetChanged();
                    index = 1;
                    getHuoYuanData(1);

                }
            }
        });
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ll_1:
                showCityPickerView(tv_chufadi);
                break;

            case R.id.ll_2:
                showCityPickerView(tv_mudidi);
                break;

            case R.id.tv_changpao:
                startActivity(new Intent(getActivity(), ChangPaoActivity.class));
                break;

        }
    }

    @Override
    public void reShow() {

    }
}
