/*
 * Shows one supply-chain entry passed in through Intent extras, with a picture that can be
 * enlarged and a button to dial the contact. onCreate reads the extras, fills the views and keeps
 * the picture URL and phone number in fields, because onClick needs them later: the picture for
 * the enlarged-image dialog and the number for the confirm-then-dial flow. Dialing hands the
 * number to the system dialer.
 */
package com.selritra.apps.UI.Main.Home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selritra.apps.R;
import com.selritra.apps.UI.Basic.BasicActivity;
import com.selritra.apps.UI.View.ImageDialog;
import com.selritra.apps.UI.View.MyCancelDialog;

//供应链详情
public class GongYongActivity extends BasicActivity {

    private TextView tv_title, tv_name, tv_date, tv_lianxiren, tv_address, tv_jianjie, tv_content;

    private ImageView iv_pic;

    /**
     * Both are filled in onCreate from the "pic" and "phone" extras and read again in onClick; the
     * other extras are used once and not kept.
     */
    private String phone,pic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gong_yong);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        iv_pic = findViewById(R.id.iv_pic);
        tv_title = findViewById(R.id.tv_title);
        tv_name = findViewById(R.id.tv_name);
        tv_lianxiren = findViewById(R.id.tv_lianxiren);
        tv_address = findViewById(R.id.tv_address);
        tv_jianjie = findViewById(R.id.tv_jianjie);
        tv_date = findViewById(R.id.tv_date);
        tv_content = findViewById(R.id.tv_content);

        pic = getIntent().getStringExtra("pic");
        phone = getIntent().getStringExtra("phone");
        String name = getIntent().getStringExtra("name");
        String address = getIntent().getStringExtra("address");
        String nike_name = getIntent().getStringExtra("nike_name");
        String content = getIntent().getStringExtra("content");
        String jianjie = getIntent().getStringExtra("jianjie");
        String date = getIntent().getStringExtra("date");

        Glide.with(this).load(pic).into(iv_pic);
        tv_name.setText(name);
        tv_date.setText(date);
        tv_address.setText(address);
        tv_jianjie.setText(jianjie);
        tv_lianxiren.setText(nike_name);
        tv_content.setText(content);
        tv_title.setText("供应链详情");
        // The picture's click listener is this activity, which handles it in the iv_pic case of
        // onClick.
        iv_pic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_pic:
                // Shows the same URL that was loaded into the thumbnail, in a dialog whose
                // positive button gets no listener.
                new ImageDialog(this).builder()
                        .setIcon(pic)
                        .setPositiveButton(null)
                        .show();
                break;
            case R.id.tv_login:
                // Dialing happens only from the positive button; the negative button has no
                // listener, and phone is read when the button is pressed.
                new MyCancelDialog(GongYongActivity.this).builder()
                        .setTitle(getString(R.string.hint))
                        .setMsg("是否拨打： " + phone,
                                R.color.black)
                        .setNegativeButton(getString(R.string.cancel), R.color.black, null)
                        .setPositiveButton(getString(R.string.confirm), R.color.white, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CallPhone("" + phone);
                            }
                        }).show();
                break;
        }
    }
    /**
     * ACTION_DIAL opens the dialer prefilled with the tel: URI and leaves the call to the user, so
     * no call permission is required.
     */
    private void CallPhone(String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }
}
