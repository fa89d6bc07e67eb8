/*
 * Shows one news item from values passed as Intent extras under the keys pic, title, date, type
 * and content; it makes no network call. The picture is loaded by Glide into the image view, and
 * the content string is read as HTML.
 */
package com.selritra.apps.UI.Main.RegProgramme;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selritra.apps.R;
import com.selritra.apps.UI.Basic.BasicActivity;

//资讯详情（ZiXunActivity 传入 pic、title、date、type、content）
public class InfosZiXUnActivity extends BasicActivity {

    private TextView tv_title, tv_name, tv_date, tv_type, tv_content;
    private ImageView iv_pic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infos_zi_xun);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        iv_pic = findViewById(R.id.iv_pic);
        tv_name = findViewById(R.id.tv_name);
        tv_date = findViewById(R.id.tv_date);
        tv_type = findViewById(R.id.tv_type);
        tv_content = findViewById(R.id.tv_content);

        Intent intent = getIntent();
        tv_title.setText("资讯详情");
        // Glide loads the picture asynchronously and stops the request along with this activity's
        // lifecycle.
        Glide.with(this).load(intent.getStringExtra("pic")).into(iv_pic);
        // The item's title goes into tv_name because tv_title holds the fixed page heading.
        tv_name.setText(intent.getStringExtra("title"));
        tv_date.setText(intent.getStringExtra("date"));
        tv_type.setText(intent.getStringExtra("type"));
        // Content is read as HTML, so tags become formatting rather than showing as text.
        tv_content.setText(Html.fromHtml(intent.getStringExtra("content")));
    }

    @Override
    public void onClick(View v) {
        // Only the back button is wired, so every other click falls through.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
