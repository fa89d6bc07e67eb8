/*
 * Accepts any non-empty account with any non-empty password; nothing is checked against a server.
 * Only the account is saved to preferences and filled in again next time, and the password is
 * thrown away. A successful login opens MainActivity and closes this screen.
 */
package com.selritra.apps.UI.Login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selritra.apps.R;
import com.selritra.apps.UI.Basic.BasicActivity;
import com.selritra.apps.UI.Main.MainActivity;
import com.selritra.apps.utils.PreferencesUtil;

//登录（本地保存账号，无登录接口）
public class LoginActivity extends BasicActivity {

    private TextView tv_title;
    private EditText ed_account;
    private EditText ed_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        ed_account = findViewById(R.id.ed_account);
        ed_password = findViewById(R.id.ed_password);
        tv_title.setText("登录");
        // Fills in the last saved account so only the password has to be typed again.
        ed_account.setText(PreferencesUtil.getAccounts(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_login:
                // Only the account is trimmed; a password of spaces counts as non-empty and passes
                // the check.
                String account = ed_account.getText().toString().trim();
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(ed_password.getText().toString())) {
                    showToast("请输入账号和密码");
                    break;
                }
                // Saved before the main screen opens, so the next visit to this screen shows this
                // account.
                PreferencesUtil.saveAccounts(this, account);
                startActivity(new Intent(this, MainActivity.class));
                // Closing the login screen means Back from the main screen does not return here.
                finish();
                break;
        }
    }
}
