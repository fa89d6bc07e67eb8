/*
 * Shows one news channel in a WebView. newInstance stores a channel key in the fragment arguments,
 * initView reads it back, and setWebView maps the key to a page address that setHtml loads.
 * setHtml configures the WebView, keeps link clicks inside the same view, hides the search,
 * header, navigation and footer blocks of each finished page with injected JavaScript, and lets
 * the back key step through the view's history. The keys are the constants declared in
 * RegProgrammeFragment, so both files must use the same values.
 */
package com.selritra.apps.UI.Main.RegProgramme;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selritra.apps.R;
import com.selritra.apps.UI.Basic.BasicFragment;

public class RegItemFragment extends BasicFragment {

    private String key;
    private WebView web;

    /**
     * Passes the key through the arguments Bundle rather than a constructor, so the system can
     * rebuild the fragment with it; initView reads it back under the same "key" name.
     */
    public static RegItemFragment newInstance(String key){
        Bundle args = new Bundle();
        args.putString("key",key);
        RegItemFragment fragment = new RegItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_list_4, container, false);
        // getArguments() returns null when the fragment was not built through newInstance, so this
        // line depends on the factory having been used.
        key=getArguments().getString("key");
        web = contentView.findViewById(R.id.web);
        web.setOnClickListener(this);
        // Loading starts during view creation, so each page begins loading as soon as the pager
        // creates this fragment.
        setWebView(key);
        return contentView;
    }

    /**
     * A key that matches no case loads nothing and shows no loading indicator; a null key makes
     * the switch throw NullPointerException.
     */
    private void setWebView(String key){
        switch (key){
            case RegProgrammeFragment.ALL:
                setHtml( "http://www.news-portal.example/zgwuliu/html/news/moble/index_news.html?app=Y");
                break;
            case RegProgrammeFragment.ALL_2:
                setHtml("http://www.news-portal.example/zgwuliu/html/news/moble/zongHe.html?app=Y");
                break;
            case RegProgrammeFragment.ALL_3:
                setHtml("http://www.news-portal.example/zgwuliu/html/news/moble/jiShu.html?app=Y");
                break;
            case RegProgrammeFragment.ALL_4:
                setHtml("http://www.news-portal.example/zgwuliu/html/news/moble/TodayHot.html?app=Y");
                break;
            case RegProgrammeFragment.ALL_5:
                setHtml( "http://www.news-portal.example/zgwuliu/html/news/moble/weekHot.html?app=Y");
                break;
            case RegProgrammeFragment.ALL_6:
                setHtml("http://www.news-portal.example/zgwuliu/html/news/moble/monthHot.html?app=Y");
                break;
            case RegProgrammeFragment.ALL_7:
                setHtml( "http://www.news-portal.example/zgwuliu/html/news/moble/reDian.html?app=Y");
                break;
        }
    }

    /**
     * 加载HTML
     * @param url url
     */
    private void setHtml(final String url) {
        // The loading indicator is raised both here and after loadUrl, and it is cleared only in
        // onPageFinished.
        showLoading();
        web.setInitialScale(100);
        web.addJavascriptInterface(this, "native");//让webview中的js获得一个名字叫做native的对象；
        WebSettings webSettings = web.getSettings();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true); // 大视图模式
        webSettings.setLoadWithOverviewMode(true); // 和setUseWideViewPort(true)一起解决网页自适应问题
        webSettings.setSupportZoom(false); // 是否可以缩放，默认true
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不缓存
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setAllowFileAccess(true);  //设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false); //不允许JS自动打开新窗口
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        web.getSettings().setAppCacheEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        web.loadUrl(url);
        showLoading();
        // Returning true after loading the URL in this same view keeps every followed link inside
        // the WebView; each navigation raises the loading indicator again.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                showLoading();
                view.loadUrl(url);//使能够为webview载入新链接
                return true;
            }

            // Each script is a separate load that redefines setTop and hides the first element
            // matching one selector; when a selector finds nothing, only that one script fails and
            // the rest still run.
            @Override
            public void onPageFinished(WebView view, String url) {
                // 隐藏页面的搜索、头部、导航和底部等区域
                view.loadUrl("javascript:function setTop(){document.querySelector('#search').style.display=\"none\";}setTop();");
                view.loadUrl("javascript:function setTop(){document.querySelector('.news_top').style.display=\"none\";}setTop();");
                view.loadUrl("javascript:function setTop(){document.querySelector('#headline').style.display=\"none\";}setTop();");
                view.loadUrl("javascript:function setTop(){document.querySelector('#nav').style.display=\"none\";}setTop();");
                view.loadUrl("javascript:function setTop(){document.querySelector('.admi_news').style.display=\"none\";}setTop();");
                view.loadUrl("javascript:function setTop(){document.querySelector('.dibu').style.display=\"none\";}setTop();");
                super.onPageFinished(view, url);
                dismissLoading();
            }

        });
        // A repeat count of 0 means the first press rather than a held key; returning false when
        // there is no history leaves the back key to the hosting activity.
        web.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 表示按返回键 时的操作
                    if (web != null && web.canGoBack()) {
                        web.goBack();// 后退
                        return true;// 已处理
                    }
                }
                return false;
            }
        });
    }

    /**
     * The WebView is registered with this listener in initView, but clicks on it trigger no action
     * here.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void reShow() {

    }

}
