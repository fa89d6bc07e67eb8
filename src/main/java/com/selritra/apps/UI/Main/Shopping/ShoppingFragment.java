/*
 * Shows a paged list of entries fetched from a server in a RecyclerView. initView wires
 * pull-to-refresh, which clears the list and restarts at page 1, and bottom-of-list paging, which
 * advances the page counter, then builds the adapter and requests the first page.
 * getGongYingLianData fetches one page with OkHttp, parses it with Gson and posts the result to
 * the list's UI thread, where it is appended to data and handed to the adapter. Tapping an item
 * opens GongYongActivity with that entry's fields as extras. The loading flag and the page counter
 * change only on the main thread.
 */
package com.selritra.apps.UI.Main.Shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selritra.apps.Adapter.ContentAdapter;
import com.selritra.apps.NetWork.respond.GongYingLianData;
import com.selritra.apps.R;
import com.selritra.apps.UI.Basic.BasicFragment;
import com.selritra.apps.UI.Main.Home.GongYongActivity;
import com.selritra.apps.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ShoppingFragment extends BasicFragment {

    private SwipeRefreshLayout srf_content;
    private RecyclerView rv_content;
    /**
     * True while a page request started by scrolling is still pending, so further scroll events do
     * not request the next page again; refresh and the first load leave it unset.
     */
    private boolean loading;
    private ContentAdapter contentAdapter;
    /**
     * Holds every loaded page in order; the click handler indexes into it with the adapter
     * position.
     */
    private ArrayList<GongYingLianData.MessageHelperBean.EntityBean.ResultBean> data = new ArrayList<>();
    /**
     * Number of the last page requested, starting at 1 and sent as the number query parameter.
     */
    private int index = 1;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_shopping, null);
        srf_content = contentView.findViewById(R.id.srf_content);
        rv_content = contentView.findViewById(R.id.rv_content);
        srf_content.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        srf_content.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                data.clear();
                index = 1;
                getGongYingLianData(1);
                // The pull spinner stops at once rather than when the reply arrives; the loading
                // indicator raised by getGongYingLianData covers the wait.
                srf_content.setRefreshing(false);
            }
        });
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滑到底部时加载下一页
                if (!loading && !recyclerView.canScrollVertically(1)) {
                    loading = true;
                    index++;
                    getGongYingLianData(index);
                }
            }
        });
        initAdapter();
        getGongYingLianData(index);
        return contentView;
    }

    private void initAdapter() {
        rv_content.setLayoutManager(new LinearLayoutManager(getActivity()));
        contentAdapter = new ContentAdapter(getActivity(), new ContentAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                // position indexes data directly, so the adapter must show data in the same order;
                // the photo field is joined to the server base address.
                startActivity(new Intent(getActivity(), GongYongActivity.class)
                        .putExtra("pic", "http://www.news-portal.example/" + data.get(position).getXphoto1())
                        .putExtra("name", data.get(position).getCompanyName())
                        .putExtra("date", data.get(position).getCreatetime())
                        .putExtra("nike_name", data.get(position).getRealName())
                        .putExtra("address", data.get(position).getAddress())
                        .putExtra("jianjie", data.get(position).getJianJie())
                        .putExtra("content", data.get(position).getService())
                        .putExtra("phone", data.get(position).getPhone()));
            }
        });
        rv_content.setAdapter(contentAdapter);
    }

    /**
     * The parameter shadows the field: here index is the page this call asked for, while
     * ShoppingFragment.this.index is the live counter, which may have moved by the time the reply
     * arrives.
     */
    private void getGongYingLianData(int index) {
        showLoading();
        // enqueue runs the request off the main thread and calls back on a worker thread, which is
        // why both callbacks post their view and field updates to rv_content.
        new OkHttpClient().newCall(new Request.Builder().get().url("http://www.news-portal.example/zgwuliu/html/verify/moble/findSearchUser2.action?type1=gongyl&number=" + index).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        // 列表的 post 在页面离开后不再执行，不碰已为 null 的 Activity
                        rv_content.post(new Runnable() {
                            @Override
                            public void run() {
                                loading = false;
                                // 失败的那一页下次再加载
                                if (index == ShoppingFragment.this.index) ShoppingFragment.this.index--;
                                dismissLoading();
                                showToast(e.toString());
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String json = response.body().string();
                        Type type = new TypeToken<GongYingLianData>() {
                        }.getType();
                        GongYingLianData users = GsonUtil.fromJsonOrNull(json, type);
                        // A parse failure that yields null, or any missing level of the reply, is
                        // treated like a network error, so the counter rolls back the same way.
                        if (users == null || users.getMessageHelper() == null || users.getMessageHelper().getEntity() == null
                                || users.getMessageHelper().getEntity().getResult() == null) {
                            // This call also runs on the worker thread, so onFailure still posts
                            // its UI work.
                            onFailure(call, new IOException("数据异常"));
                            return;
                        }
                        final ArrayList<GongYingLianData.MessageHelperBean.EntityBean.ResultBean> page = users.getMessageHelper().getEntity().getResult();
                        rv_content.post(new Runnable() {
                            @Override
                            public void run() {
                                loading = false;
                                // 刷新前请求的页不再加入
                                if (index <= ShoppingFragment.this.index) data.addAll(page);
                                // The whole list is handed over on every reply, even a dropped
                                // one, so the adapter always mirrors the current contents of data.
                                contentAdapter.setDatas(data);
                                dismissLoading();
                            }
                        });

                    }
                });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void reShow() {

    }

}
