/*
 * Shows one vehicle owner's details passed in through the launching Intent and lets the user dial
 * that owner's number. onCreate reads the string extras once, puts them into the views and keeps
 * only the phone number in a field, which onClick reads later when the call button is confirmed.
 * Dialing goes through a confirmation dialog and then hands the number to the system dialer
 * instead of placing the call directly.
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
import com.selritra.apps.UI.View.MyCancelDialog;

//车主信息
public class CheYuanActivity extends BasicActivity {


    private ImageView iv_pic;
    private TextView tv_name, tv_title, tv_che_pai, tv_lei_bie, tv_che_chang, tv_che_zhong, tv_gong_si, tv_location;
    /**
     * Set in onCreate from the "phone" extra and read later by the confirm handler, so it is
     * filled before any click can reach it.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_che_yuan);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        iv_pic = findViewById(R.id.iv_pic);
        tv_name = findViewById(R.id.tv_name);
        tv_title = findViewById(R.id.tv_title);
        tv_che_pai = findViewById(R.id.tv_che_pai);
        tv_lei_bie = findViewById(R.id.tv_lei_bie);
        tv_che_chang = findViewById(R.id.tv_che_chang);
        tv_che_zhong = findViewById(R.id.tv_che_zhong);
        tv_gong_si = findViewById(R.id.tv_gong_si);
        tv_location = findViewById(R.id.tv_location);

        // Each extra is read by its key and shown as it is, with no default, so a key the caller
        // did not put gives null for that view.
        String pic = getIntent().getStringExtra("tx");
        String mz = getIntent().getStringExtra("mz");
        String cp = getIntent().getStringExtra("cp");
        String cx = getIntent().getStringExtra("cx");
        String cc = getIntent().getStringExtra("cc");
        String cz = getIntent().getStringExtra("cz");
        String gs = getIntent().getStringExtra("gs");
        String wz = getIntent().getStringExtra("wz");
        phone = getIntent().getStringExtra("phone");

        // Glide.with(this) ties the asynchronous image request to this activity's lifecycle, so
        // the load stops when the activity is destroyed.
        Glide.with(this).load(pic)
                .into(iv_pic);
        tv_name.setText(mz);
        tv_title.setText("车主信息");
        tv_che_pai.setText(cp);
        tv_lei_bie.setText(cx);
        tv_che_chang.setText(cc);
        tv_che_zhong.setText(cz);
        tv_gong_si.setText(gs);
        tv_location.setText(wz);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_login:
                // The number is dialed only from the positive button after the user confirms; the
                // negative button is given no listener.
                new MyCancelDialog(CheYuanActivity.this).builder()
                        .setTitle(getString(R.string.hint))
                        .setMsg("是否拨打： " + phone,
                                R.color.black)
                        .setNegativeButton(getString(R.string.cancel), R.color.black,
                                null)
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
     * ACTION_DIAL opens the dialer with the tel: URI filled in and leaves placing the call to the
     * user, so no call permission is needed here.
     */
    private void CallPhone(String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

}
