/*
 * Lists industry news in a two-column staggered grid, loading it page by page over HTTP with
 * OkHttp and parsing each JSON page with Gson. The index field counts pages: onCreate asks for
 * page 1, reaching the bottom of the list asks for the next page, and a pull-to-refresh clears the
 * list and starts again at 1. The loading flag keeps the scroll listener from sending a second
 * request while one is out. Each page's entries are appended to data, which the adapter is handed
 * whole, and tapping an entry opens InfosZiXUnActivity with that entry's fields as extras.
 */
package com.selritra.apps.UI.Main.Home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selritra.apps.Adapter.ZiXunAdapter;
import com.selritra.apps.NetWork.respond.ZiXunData;
import com.selritra.apps.R;
import com.selritra.apps.UI.Basic.BasicActivity;
import com.selritra.apps.UI.Main.RegProgramme.InfosZiXUnActivity;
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

//资讯
public class ZiXunActivity extends BasicActivity {

    private SwipeRefreshLayout srf_content;
    private RecyclerView rv_content;
    /**
     * Page numbers start at 1; the scroll listener raises index before each load-more request,
     * and a failed request lowers it again.
     */
    private int index=1;
    /**
     * Set by the scroll listener before a load-more and cleared by both callbacks on the UI
     * thread; the first load and the refresh load do not set it.
     */
    private boolean loading;
    private ZiXunAdapter newsAdapter;
    /**
     * Holds every entry loaded so far in page order; item positions from the adapter index
     * straight into it.
     */
    private ArrayList<ZiXunData.MessageHelperBean.ListBean> data=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_xun);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        srf_content = findViewById(R.id.srf_content);
        rv_content = findViewById(R.id.rv_content);
        tv_title.setText("行业动态");
        srf_content.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        srf_content.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh starts again from page 1 with an empty list.
                data.clear();
                index = 1;
                getNews(1);
                // The swipe spinner is stopped at once; progress for the request is shown by
                // showLoading instead.
                srf_content.setRefreshing(false);
            }
        });
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list cannot move further down; e.g.
                // with the end of page 2 on screen, index becomes 3 and page 3 is requested.
                if (!loading && !recyclerView.canScrollVertically(1)) {
                    loading = true;
                    index++;
                    getNews(index);
                }
            }
        });
        initAdapter();
        getNews(index);
    }

    private void initAdapter() {
        // Two columns, filled top to bottom.
        rv_content.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        newsAdapter = new ZiXunAdapter(this, new ZiXunAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View v) {
                // The entry's photo path is joined to a fixed base address to give the detail
                // screen a full picture address.
                startActivity(new Intent(ZiXunActivity.this,InfosZiXUnActivity.class)
                        .putExtra("pic","http://www.news-portal.example/"+data.get(position).getPhoto1())
                        .putExtra("title",data.get(position).getTitle())
                        .putExtra("date",data.get(position).getSendtime())
                        .putExtra("type",data.get(position).getTypeZ())
                        .putExtra("content",data.get(position).getContent()));
            }
        });
        rv_content.setAdapter(newsAdapter);
    }

    /**
     * The parameter index shadows the field: inside the callbacks a bare index is the page this
     * call asked for, while ZiXunActivity.this.index is the current page counter.
     */
    private void getNews(int index) {
        showLoading();
        // A new client is built per call, and enqueue sends the request asynchronously, so getNews
        // returns before any data arrives.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url("http://www.news-portal.example/zgwuliu/html/news/moble/loadMoreNewsM.action?pageNo="+index)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared first so another load-more can start; e.g. page 3 failing while
                        // index is 3 sets index to 2, so the next bottom scroll asks for page 3
                        // again, but if a refresh has already moved index to 1 it is left alone.
                        loading=false;
                        // The failed page is asked for again by the next load-more.
                        if (index==ZiXunActivity.this.index) ZiXunActivity.this.index--;
                        dismissLoading();
                        showToast(e.toString());
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on an OkHttp worker thread; the list, views and the adapter are only
                // touched inside runOnUiThread below.
                String resultJson=response.body().string();
                Type type=new TypeToken<ZiXunData>(){}.getType();
                // fromJsonOrNull gives null for a body that cannot be parsed; that case, like a
                // missing messageHelper or list, goes down the failure path.
                ZiXunData mData=GsonUtil.fromJsonOrNull(resultJson,type);
                if (mData==null || mData.getMessageHelper()==null || mData.getMessageHelper().getList()==null) {
                    // onFailure posts its work with runOnUiThread, so it can be called from this
                    // worker thread; the return keeps the bad result away from the list.
                    onFailure(call,new IOException("数据异常"));
                    return;
                }
                // Held in a final local so the UI-thread Runnable can read it.
                final ArrayList<ZiXunData.MessageHelperBean.ListBean> page=mData.getMessageHelper().getList();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading=false;
                        // Each page's results are appended to the shared list, so page 2 extends
                        // page 1 rather than replacing it; a page asked for before a refresh reset
                        // index is dropped.
                        if (index<=ZiXunActivity.this.index) data.addAll(page);
                        // E.g. a refresh sets index to 1 while page 3 is in flight: when page 3
                        // arrives, 3 > 1 so it is skipped, but the adapter is still handed the
                        // current list.
                        newsAdapter.setDatas(data);
                        dismissLoading();
                    }
                });
            }
        });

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
}
