/*
 * Shows an empty notification screen whose title and "none yet" hint depend on the "type" intent
 * extra. The value "1" selects the new-news string and any other value selects the system-news
 * string; the back icon finishes the activity.
 */
package com.selritra.apps.UI.Main.Shopping;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selritra.apps.R;
import com.selritra.apps.UI.Basic.BasicActivity;

public class NotificationActivity extends BasicActivity {

    private TextView tv_title, tv_hint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_hint = findViewById(R.id.tv_hint);
        String type = getIntent().getStringExtra("type");
        // The caller must supply the "type" extra; without it getStringExtra returns null and this
        // call throws NullPointerException.
        tv_title.setText(type.equals("1") ? getString(R.string.new_news) : getString(R.string.system_news));
        tv_hint.setText(type.equals("1") ? "暂无" + getString(R.string.new_news) : "暂无" + getString(R.string.system_news));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
