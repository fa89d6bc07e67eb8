/*
 * Shows a paged list of vehicle sources fetched from a web API by form POST. getCheYuanData
 * enqueues an OkHttp call for one page, parses the JSON on the worker thread and appends the rows
 * to data on the UI thread, then hands the whole list to the adapter. Reaching the bottom of the
 * list requests the next page, with loading stopping overlapping loads. Pull-to-refresh clears the
 * list and restarts at page 1. Tapping a row opens a detail screen filled from that row, and
 * tapping its image offers to dial the owner's mobile number.
 */
package com.selritra.apps.UI.Main.Home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selritra.apps.Adapter.CheYuanAdapter;
import com.selritra.apps.NetWork.respond.CheYuanData;
import com.selritra.apps.R;
import com.selritra.apps.UI.Basic.BasicActivity;
import com.selritra.apps.UI.View.MyCancelDialog;
import com.selritra.apps.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CheActivity extends BasicActivity {

    private RecyclerView rv_content;
    /**
     * Activity reference used for intents and dialogs built inside anonymous listeners, where this
     * is the listener.
     */
    private Activity context = this;
    private CheYuanAdapter cheYuanAdapter;
    /**
     * Last page requested. It starts at 1, grows by one for each end-of-list load and
     * goes back by one when that page fails.
     */
    private int index = 1;
    /**
     * All rows loaded so far, across pages; the positions the adapter reports index into this
     * list.
     */
    private ArrayList<CheYuanData.ResultBean> data = new ArrayList<>();
    private SwipeRefreshLayout srf_content;
    /**
     * Blocks another end-of-list load while one is in flight. It is cleared on the UI thread once
     * a response has been applied or the request has failed.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_che2);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        srf_content = findViewById(R.id.srf_content);
        rv_content = findViewById(R.id.rv_content);
        tv_title.setText("车源汇总");

        srf_content.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        //为SwipeRefreshLayout进行下拉事件的监听
        srf_content.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh empties the list and asks for page 1 again. The page fields of later
                // responses are compared against index, so resetting it here drops pages still in
                // flight.
                data.clear();
                index = 1;
                getCheYuanData(1);
                // The pull spinner is hidden at once; the wait for page 1 is covered by
                // showLoading in getCheYuanData.
                srf_content.setRefreshing(false);
            }
        });
        initAdapter();
        // The first page is requested on creation with index 1.
        getCheYuanData(index);

        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once nothing is left below. For example, with
                // page 1 shown and the user at the bottom, index becomes 2 and page 2 is
                // requested.
                if (!loading && !recyclerView.canScrollVertically(1)) {
                    loading = true;
                    index++;
                    getCheYuanData(index);
                }
            }
        });

    }

    private void initAdapter() {
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports the row position and the clicked view; the view id decides between
        // opening details and dialing.
        cheYuanAdapter = new CheYuanAdapter(this, new CheYuanAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos, View v) {
                switch (v.getId()) {
                    case R.id.cl_tiyu:
                        // Every extra comes from the same row. The thumb is prefixed with the
                        // site's base address, and length and weight get their unit text appended.
                        startActivity(new Intent(context, CheYuanActivity.class)
                                .putExtra("tx", "http://www.freight-portal.example/" + data.get(pos).getThumb())
                                .putExtra("mz", data.get(pos).getChezhuname())
                                .putExtra("cp", data.get(pos).getSportscode())
                                .putExtra("cx", data.get(pos).getSvehiclemodel())
                                .putExtra("cc", data.get(pos).getSvehiclelength() + "米")
                                .putExtra("cz", data.get(pos).getSvehicleweight() + "吨")
                                .putExtra("gs", data.get(pos).getTransportcompany())
                                .putExtra("wz", data.get(pos).getStrlocation())
                                .putExtra("phone", data.get(pos).getChezhuaccess()));
                        break;
                    case R.id.iv_img:
                        // A confirm dialog appears before the dialer opens.
                        new MyCancelDialog(context).builder()
                                .setTitle(getString(R.string.hint))
                                .setMsg("是否拨打： " + data.get(pos).getChezhumobile(), R.color.black)
                                .setNegativeButton(getString(R.string.cancel), R.color.black, null)
                                .setPositiveButton(getString(R.string.confirm), R.color.white, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Concatenating with an empty string turns the value into
                                        // a string; a null value would become "null".
                                        CallPhone("" + data.get(pos).getChezhumobile());
                                    }
                                })
                                .show();
                        break;
                    default:
                        break;

                }

            }
        });
        rv_content.setAdapter(cheYuanAdapter);
    }

    private void CallPhone(String phone) {
        Intent intent = new Intent();
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        intent.setAction(Intent.ACTION_DIAL);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * POSTs page and pageSize (fixed at 20) as form fields. The response is appended to data, not
     * substituted for it; a failed or unreadable page is not.
     */
    private void getCheYuanData(int index) {
        showLoading();
        // A new client is built for each request.
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody requestBody = new FormBody.Builder()
                .add("page", "" + index)
                .add("pageSize", "20")
                .build();
        Request request = new Request.Builder()
                .post(requestBody)
                .url("http://www.freight-portal.example/API/cheyuan.aspx?action=default&token=YOUR_API_TOKEN&isAsyn=1")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // The failed page is asked for again by the next end-of-list load.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        // Steps back only if this was the latest page. For example, if page 3
                        // fails while index is still 3, index becomes 2 and the next bottom load
                        // asks for 3 again.
                        if (index == CheActivity.this.index) CheActivity.this.index--;
                        dismissLoading();
                        showToast(e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp callbacks run on a worker thread; the list, the adapter and the loading
                // flag are only touched on the UI thread.
                String res = response.body().string();
                Type type = new TypeToken<CheYuanData>() {
                }.getType();
                // If the text cannot be parsed or has no result list, the same path as a network
                // error runs, clearing loading and stepping index back.
                CheYuanData cheYuanData = GsonUtil.fromJsonOrNull(res, type);
                if (cheYuanData == null || cheYuanData.getResult() == null) {
                    onFailure(call, new IOException("数据异常"));
                    return;
                }
                final ArrayList<CheYuanData.ResultBean> page = cheYuanData.getResult();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Loading is cleared even when the page is dropped. For example, if page 3
                        // arrives after a refresh set index to 1, 3 > 1 and it is not appended.
                        loading = false;
                        // A page asked for before a refresh reset index is dropped.
                        if (index <= CheActivity.this.index) data.addAll(page);
                        // The adapter is given the full accumulated list each time, not just the
                        // new page.
                        cheYuanAdapter.setDatas(data);
                        dismissLoading();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back is the only click registered on the activity itself.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
