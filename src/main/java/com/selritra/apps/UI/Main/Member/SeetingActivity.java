/*
 * Shows the about and settings screen with the app cache size, a cache-clearing row, an
 * update-check row and an about row. DataCleanManager both measures and clears the cache, and
 * TotalCacheSize rereads the size after onCreate and after each clear, so the label follows the
 * current state.
 */
package com.selritra.apps.UI.Main.Member;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selritra.apps.R;
import com.selritra.apps.UI.Basic.BasicActivity;
import com.selritra.apps.UI.View.MyCancelDialog;
import com.selritra.apps.utils.DataCleanManager;

//关于我们
public class SeetingActivity extends BasicActivity {

    private TextView tv_title;
    private TextView tv_cache_size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seeting);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getResourcesString(R.string.about_us));
        tv_cache_size = findViewById(R.id.tv_cache_size);
        TotalCacheSize();

        findViewById(R.id.ll_cache_size).setOnClickListener(this);
        findViewById(R.id.ll_update).setOnClickListener(this);
        findViewById(R.id.ll_guanyu).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ll_cache_size://缓存
                new MyCancelDialog(this).builder()
                        .setTitle("提示")
                        .setMsg("是否清楚缓存")
                        .setNegativeButton(getString(R.string.cancel), R.color.black, null)
                        .setPositiveButton(getString(R.string.confirm), R.color.white, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The size is recomputed only after clearAllCache returns, so the
                                // label shows what is left.
                                DataCleanManager.clearAllCache(SeetingActivity.this);
                                TotalCacheSize();
                            }
                        }).show();
                break;

            case R.id.ll_update: // 检测更新
                showToast("已经是最新版本了");
                break;

            case R.id.ll_guanyu: // 关于我们
                // Build.VERSION.SDK_INT is the device's Android API level, shown after the app
                // name.
                showToast(getResourcesString(R.string.app_name) + "版本:" + Build.VERSION.SDK_INT);
                break;
            default:
                break;
        }

    }

    /**
     * Any exception from getTotalCacheSize is printed and swallowed, leaving tv_cache_size with
     * its previous text.
     */
    private void TotalCacheSize() {
        try {
            tv_cache_size.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
