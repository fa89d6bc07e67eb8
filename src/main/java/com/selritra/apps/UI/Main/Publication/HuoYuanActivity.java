/*
 * Shows the detail of one cargo listing, identified by the "id" string extra that
 * PublicationItemFragment puts in when a list row is tapped. onCreate binds the labels, sets the
 * title and starts getHuoYuanDataInfo. That method fetches the record with OkHttp off the main
 * thread and parses it with Gson. If the message helper and its entity are present, it writes the
 * fields into the labels on the UI thread. Network and data errors both end in a toast of the
 * exception text. The accept button shows a dialog asking the user to keep the phone reachable,
 * and confirming closes the screen.
 */
package com.selritra.apps.UI.Main.Publication;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selritra.apps.NetWork.respond.HuoYuanInfoData;
import com.selritra.apps.R;
import com.selritra.apps.UI.Basic.BasicActivity;
import com.selritra.apps.UI.View.MyDialog;
import com.selritra.apps.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HuoYuanActivity extends BasicActivity {

    private TextView tv_title;
    private TextView tv_bianhao;
    private TextView tv_name_1;
    private TextView tv_name_2;
    private TextView tv_nike_name;
    private TextView tv_phone;
    private TextView tv_huo_name;
    private TextView tv_number;
    private TextView tv_sunhao;
    private TextView tv_date;
    private TextView tv_juli;
    private TextView tv_address;
    private TextView tv_money1;
    private TextView tv_money2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_huo_yuan);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_jiedan).setOnClickListener(this);

        // Null if the intent has no such extra; it is appended to the URL as is, so a null id
        // becomes the text "null" in the query.
        String id = getIntent().getStringExtra("id");

        tv_title = findViewById(R.id.tv_title);
        tv_bianhao = findViewById(R.id.tv_bianhao);
        tv_name_1 = findViewById(R.id.tv_name_1);
        tv_name_2 = findViewById(R.id.tv_name_2);
        tv_nike_name = findViewById(R.id.tv_nike_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_huo_name = findViewById(R.id.tv_huo_name);
        tv_number = findViewById(R.id.tv_number);
        tv_sunhao = findViewById(R.id.tv_sunhao);
        tv_date = findViewById(R.id.tv_date);
        tv_juli = findViewById(R.id.tv_juli);
        tv_address = findViewById(R.id.tv_address);
        tv_money1 = findViewById(R.id.tv_money1);
        tv_money2 = findViewById(R.id.tv_money2);

        tv_title.setText("货源详情");

        getHuoYuanDataInfo(id);
    }

    private void getHuoYuanDataInfo(String id) {

        // A new client is made per call; enqueue runs the request on OkHttp's dispatcher thread,
        // so both callbacks below run off the main thread.
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .get()
                .url("http://www.freight-api.example/zgwuliu/ReceiptDetail.action?id=" + id)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                showToast(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // string() reads the whole body into memory, and a response body can be read only
                // once.
                String data = response.body().string();
                Type type = new TypeToken<HuoYuanInfoData>() {
                }.getType();

                // A null parse result and a missing messageHelper or entity all take one path:
                // they are wrapped in an IOException and passed to onFailure, so the user sees the
                // same kind of toast as for a network error.
                HuoYuanInfoData res = GsonUtil.fromJsonOrNull(data, type);
                if (res == null || res.getMessageHelper() == null || res.getMessageHelper().getEntity() == null) {
                    onFailure(call, new IOException("数据异常"));
                    return;
                }

                HuoYuanInfoData.MessageHelperBean.EntityBean mEntryBean = res.getMessageHelper().getEntity();

                // Views may only be changed on the main thread, so the setters are posted there;
                // mEntryBean is captured by the Runnable.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The id is shown behind a fixed "00" prefix, e.g. id 15 shows as 0015.
                        tv_bianhao.setText("00" + mEntryBean.getId());
                        // Origin and destination are each joined as province-city-area; e.g. parts
                        // A, B and C show as A-B-C, and a null part prints as the word null.
                        tv_name_1.setText(mEntryBean.getFprovince() + "-" + mEntryBean.getCurrentCity() + "-" + mEntryBean.getArea());
                        tv_name_2.setText(mEntryBean.getTprovince() + "-" + mEntryBean.getToCity() + "-" + mEntryBean.getToarea());
                        tv_nike_name.setText(mEntryBean.getConsignee());
                        tv_phone.setText(mEntryBean.getConsigneePhone());
                        tv_address.setText(mEntryBean.getDeliveryPlace());
                        tv_huo_name.setText(mEntryBean.getItemName());
                        // Weight gets a tonnes suffix, distance kilometres and shipping cost yuan,
                        // each appended to whatever its getter returns.
                        tv_number.setText(mEntryBean.getItemWeight() + "吨");
                        tv_date.setText(mEntryBean.getPickupTime());
                        tv_juli.setText(mEntryBean.getDistance() + "公里");
                        tv_money2.setText(mEntryBean.getShippingCost() + "元");
                        tv_sunhao.setText(mEntryBean.getVehicle());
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

            case R.id.tv_jiedan:
                new MyDialog(this).builder()
                        .setTitle(getString(R.string.hint))
                        .setMsg("请保持电话畅通，工作人员将与您联系", R.color.black)
                        .setPositiveButton(getString(R.string.confirm), R.color.white, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }).show();
                break;
        }
    }
}
