/*
 * Lists goods entries page by page, loading the next page when the list is scrolled to its end and
 * starting over on pull-to-refresh. The index field holds the last page requested and the loading
 * flag blocks new scroll requests while one is in flight; each request captures its own page
 * number so its callbacks, run on the UI thread, can compare it with index. Replies append to
 * hyData, which the adapter shows and the row click handler reads to get the entry id for the
 * detail screen.
 */
package com.selritra.apps.UI.Main.Home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selritra.apps.Adapter.HuoYuanAdapter;
import com.selritra.apps.NetWork.respond.HuoYuanData;
import com.selritra.apps.R;
import com.selritra.apps.UI.Basic.BasicActivity;
import com.selritra.apps.UI.Main.Publication.HuoYuanActivity;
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

//货源大厅
public class HuoWuActivity extends BasicActivity {

    private Activity context = this;
    private RecyclerView rv_content;
    /**
     * True from a scroll-triggered request until its reply or failure is handled on the UI thread;
     * stops repeated scroll events at the bottom from requesting more pages.
     */
    private boolean loading;
    /**
     * Last page number requested: 1 after a refresh, raised by one per scroll load, lowered again
     * when that page fails.
     */
    private int index = 1;
    private SwipeRefreshLayout srf_content;
    private HuoYuanAdapter huoYuanAdapter;
    /**
     * Rows gathered across pages; cleared on refresh.
     */
    private ArrayList<HuoYuanData.MessageHelperBean.EntityBean.ResultBean> hyData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huo_wu);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        srf_content = findViewById(R.id.srf_content);
        rv_content = findViewById(R.id.rv_content);
        tv_title.setText("货源大厅");
        srf_content.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        srf_content.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Rows are cleared and the page reset to 1 before the request, so the page-1 reply
                // is appended to an empty list.
                hyData.clear();
                index = 1;
                getHuoYuanData(1);
                srf_content.setRefreshing(false);
            }
        });
        initAdapter();
        getHuoYuanData(index);
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newSt) {
                super.onScrollStateChanged(recyclerView, newSt);
                // canScrollVertically(1) is false once no content lies below, that is, when the
                // end of the list is reached.
                if (!loading && !recyclerView.canScrollVertically(1)) {
                    //已经滑动到底部了，加载下一页
                    loading = true;
                    index++;
                    getHuoYuanData(index);
                }
            }
        });
    }


    /**
     * The index parameter shadows the field: the parameter is the page this call asked for, and
     * the field is the newest page requested when the callback runs.
     */
    private void getHuoYuanData(int index) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url("http://www.wl890.com/zgwuliu/findSearchReceipt.action?area=&number=" + index + "&tprovince=&toarea=&toCity=&type1=Z&fromCity=&userid=YOUR_USER_ID&fprovince=")
                .build();
        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        // OkHttp runs callbacks on a worker thread, so the field updates and the
                        // toast are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loading = false;
                                //失败的那一页下次再加载
                                if (index == HuoWuActivity.this.index) HuoWuActivity.this.index--;
                                showToast(e.toString());
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String body = response.body().string();
                        Type type = new TypeToken<HuoYuanData>() {
                        }.getType();                                          //数据类型
                        HuoYuanData w = GsonUtil.fromJsonOrNull(body, type);      //解析
                        if (w == null || w.getMessageHelper() == null || w.getMessageHelper().getEntity() == null
                                || w.getMessageHelper().getEntity().getResult() == null) {
                            // An empty or incomplete reply is handled like a network failure,
                            // which also clears loading and rolls back the page number.
                            onFailure(call, new IOException("数据异常"));
                            return;
                        }
                        final ArrayList<HuoYuanData.MessageHelperBean.EntityBean.ResultBean> page = w.getMessageHelper().getEntity().getResult();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loading = false;
                                //刷新前请求的页不再加入
                                if (index <= HuoWuActivity.this.index) hyData.addAll(page);
                                huoYuanAdapter.setDatas(hyData);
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
        }
    }

    private void initAdapter() {
        // The row handler reads hyData by position, so the adapter has to show hyData in the same
        // order.
        rv_content.setLayoutManager(new LinearLayoutManager(context));
        huoYuanAdapter = new HuoYuanAdapter(context, new HuoYuanAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                startActivity(new Intent(context, HuoYuanActivity.class)
                        .putExtra("id", "" + hyData.get(position).getId()));
            }
        });
        rv_content.setAdapter(huoYuanAdapter);
    }

}
