/*
 * Collects free-text feedback and acknowledges it. The submit handler only checks that the field
 * is not empty: with text present it shows a confirmation dialog marked not cancelable, otherwise
 * a toast asks the user to fill it in.
 */
package com.selritra.apps.UI.Main.Home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selritra.apps.R;
import com.selritra.apps.UI.Basic.BasicActivity;
import com.selritra.apps.UI.View.MyDialog;

//问题反馈
public class FanKuiActivity extends BasicActivity {

    private TextView tv_title;
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fan_kui);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_tijiao).setOnClickListener(this);
        editText = findViewById(R.id.editText);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("问题反馈");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_tijiao:
                // TextUtils.isEmpty is true only for zero length, so text made only of spaces
                // counts as filled and reaches the dialog.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    showToast("请填写资料");
                } else {
                    // setCancelable(false) is applied, and the confirm button is given no
                    // listener.
                    new MyDialog(FanKuiActivity.this).builder()
                            .setTitle("提示")
                            .setMsg("已提交", R.color.black)
                            .setPositiveButton(getResources().getString(R.string.confirm), R.color.white, null)
                            .setCancelable(false)
                            .show();
                }
                break;
        }

    }
}
