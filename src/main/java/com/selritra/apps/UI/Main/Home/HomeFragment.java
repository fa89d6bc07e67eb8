/*
 * Builds the home tab: an auto-playing banner of three fixed images, a scrolling line of three
 * slogans, shortcut entries to other screens, and a short list of goods entries fetched from the
 * server. initView wires everything and calls initAdapter before getHuoYuanData, so the adapter
 * exists when the network reply arrives. The reply comes on an OkHttp worker thread; entries are
 * collected into the data field, capped at four, and handed to the adapter on the UI thread.
 * Tapping a row reads that row from the same data field and opens the goods detail screen with its
 * id.
 */
package com.selritra.apps.UI.Main.Home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.selritra.apps.Adapter.HuoYuanAdapter;
import com.selritra.apps.NetWork.respond.HuoYuanData;
import com.selritra.apps.R;
import com.selritra.apps.UI.Basic.BasicFragment;
import com.selritra.apps.UI.Main.MainActivity;
import com.selritra.apps.UI.Main.Publication.HuoYuanActivity;
import com.selritra.apps.UI.View.ImageDialog;
import com.selritra.apps.UI.View.ScrollTextView;
import com.selritra.apps.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HomeFragment extends BasicFragment {

    private Banner banner;
    private ScrollTextView tv_marquee;
    /**
     * Slogans for the scrolling text view, filled once in initView.
     */
    private ArrayList<String> textData = new ArrayList<>();
    private RecyclerView rv_cang_ku, rv_che_yuan;
    /**
     * Created in initAdapter and filled from the network callback, so initAdapter must run before
     * getHuoYuanData.
     */
    private HuoYuanAdapter huoYuanAdapter;
    private SwipeRefreshLayout srf_content;

    @Override
    public View initView(LayoutInflater inflaterm, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from a parent are not applied to the root
        // view.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home, null);
        inflate.findViewById(R.id.ll_fabu).setOnClickListener(this);
        inflate.findViewById(R.id.ll_cheyuan).setOnClickListener(this);
        inflate.findViewById(R.id.tv_gengduo).setOnClickListener(this);
        inflate.findViewById(R.id.ll_hangye).setOnClickListener(this);
        inflate.findViewById(R.id.tv_kefu).setOnClickListener(this);
        inflate.findViewById(R.id.ll_huoyuan).setOnClickListener(this);
        inflate.findViewById(R.id.ll_dingdan).setOnClickListener(this);
        banner = inflate.findViewById(R.id.banner);
        tv_marquee = inflate.findViewById(R.id.tv_marquee);
        rv_che_yuan = inflate.findViewById(R.id.rv_che_yuan);

        // The banner click listener below reads from this same list by position, so its order is
        // the order of the banner pages.
        ArrayList<String> imgs = new ArrayList<>();
        imgs.add("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Ffile01.up71.com%2FFile%2FCorpFrontBanner%2F2015%2F06%2F03%2FY229-14_20150603135959.png&refer=http%3A%2F%2Ffile01.up71.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1613541812&t=abdd0bab1d74e498dc093276b0dd4ebb");
        imgs.add("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fwww.jiehangdai.com%2Fwl_upload%2Fpic%2F1524041528.jpg&refer=http%3A%2F%2Fwww.jiehangdai.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1613541812&t=b43d26151727481845e3a3dc81d8699a");
        imgs.add("https://images.example/2020-09-05/3664664ea7d84ae5829969e4ba4b1189.png");
        banner.setImages(imgs);
        banner.setImageLoader(new GlideImageLoader());
        //设置指示器样式
        banner.setBannerStyle(2);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(6000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置点击监听
        banner.setOnBannerListener(new OnBannerListener() {
            // position is the index of the tapped page in imgs; the dialog shows that URL and is
            // marked not cancelable.
            @Override
            public void OnBannerClick(int position) {
                new ImageDialog(getActivity()).builder()
                        .setIcon(imgs.get(position))
                        .setPositiveButton(null)
                        .setCancelable(false)
                        .show();
            }
        });

        // Each slogan is prefixed with the app name from resources before the list goes to the
        // marquee.
        textData.add(getString(R.string.app_name) + " 服务第一，为全国的客户提供方便");
        textData.add(getString(R.string.app_name) + " 质量为本，为全国的客户提供方便");
        textData.add(getString(R.string.app_name) + " 客户至上，为全国的客户提供方便");
        tv_marquee.setList(textData);
        tv_marquee.startScroll();
        banner.start();
        // initAdapter runs first because the network callback started by getHuoYuanData calls
        // huoYuanAdapter.
        initAdapter();
        getHuoYuanData();
        return inflate;
    }

    /**
     * Rows use a vertical LinearLayoutManager; the click handler reads data by position, which
     * matches the adapter because the adapter is given that same list.
     */
    private void initAdapter() {
        rv_che_yuan.setLayoutManager(new LinearLayoutManager(getActivity()));
        huoYuanAdapter = new HuoYuanAdapter(getActivity(), new HuoYuanAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                startActivity(new Intent(getActivity(), HuoYuanActivity.class)
                        .putExtra("id", "" + data.get(position).getId()));
            }
        });
        rv_che_yuan.setAdapter(huoYuanAdapter);
    }

    /**
     * Connects the banner library's loader to Glide: each banner path, a URL string here, is
     * loaded into that page's ImageView.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cheyuan:
                startActivity(new Intent(getActivity(), CheActivity.class));
                break;
            case R.id.ll_huoyuan:
                startActivity(new Intent(getActivity(), HuoWuActivity.class));
                break;
            case R.id.tv_gengduo:
                // Goes through the main activity's static instance, so it depends on that activity
                // existing; it switches to the publication tab instead of opening a new screen.
                MainActivity.mainActivity.switchFragment(MainActivity.PUBLICATION_FRAGMENT);
                break;
            case R.id.ll_hangye:
                startActivity(new Intent(getActivity(), ZiXunActivity.class));
                break;
            case R.id.ll_dingdan:
                startActivity(new Intent(getActivity(), InfoActivity.class));
                break;
            case R.id.ll_fabu:
                startActivity(new Intent(getActivity(), ChangChuInfoActivity.class));
                break;
            case R.id.tv_kefu:
                // Opens the dialer with a fixed service number, with no confirmation dialog.
                CallPhone("4000000000");
                break;
        }
    }

    @Override
    public void reShow() {

    }

    private void CallPhone(String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Rows shown on the home list, at most four; shared between the network callback that fills it
     * and the row click handler that reads ids from it.
     */
    private ArrayList<HuoYuanData.MessageHelperBean.EntityBean.ResultBean> data=new ArrayList<>();

    /**
     * The query asks for the first page only, so the home list is a preview of the goods hall's
     * first page.
     */
    private void getHuoYuanData() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url("http://www.wl890.com/zgwuliu/findSearchReceipt.action?area=&number=1&tprovince=&toarea=&toCity=&type1=Z&fromCity=&userid=YOUR_USER_ID&fprovince=")
                .build();
        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        showToast(e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // string() reads the whole body into memory; the TypeToken gives Gson the
                        // full HuoYuanData type to parse into.
                        String body = response.body().string();
                        Type type = new TypeToken<HuoYuanData>() {
                        }.getType();                                          //数据类型
                        HuoYuanData w = GsonUtil.fromJsonOrNull(body, type);      //解析
                        // A null parse result or any missing level of the nested reply is routed
                        // to onFailure with a message, so the user gets the same toast as on a
                        // network error.
                        if (w == null || w.getMessageHelper() == null || w.getMessageHelper().getEntity() == null
                                || w.getMessageHelper().getEntity().getResult() == null) {
                            onFailure(call, new IOException("数据异常"));
                            return;
                        }
                        List<HuoYuanData.MessageHelperBean.EntityBean.ResultBean> result = w.getMessageHelper().getEntity().getResult();
                        // Entries are appended only while fewer than four are held; e.g. a page of
                        // ten rows adds the first four and skips the rest, and if four are already
                        // held nothing is added.
                        for (HuoYuanData.MessageHelperBean.EntityBean.ResultBean wq : result) {
                            if (data.size()<4) data.add(wq);
                        }
                        // post, not getActivity(): the tab may have been left before the reply
                        rv_che_yuan.post(new Runnable() {
                            @Override
                            public void run() {
                                huoYuanAdapter.setDatas(data);
                            }
                        });
                    }
                });
    }
}
