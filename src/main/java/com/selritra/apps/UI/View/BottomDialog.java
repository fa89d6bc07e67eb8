/*
 * Wraps a plain Dialog that slides up from the bottom with three text buttons. Calls must follow
 * the order builder(), then any of the set*Button methods, then show(), because the setters and
 * show use views and the dialog that builder() creates. setButton makes a button visible and wires
 * it so the dialog closes before the caller's listener runs.
 */
package com.selritra.apps.UI.View;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selritra.apps.R;

/**
 * 底部弹出的三个按钮（如：拍照 / 相册 / 取消），只显示设置过的按钮
 */
public class BottomDialog {

    private Context context;
    private Dialog dialog;
    private TextView btn_one;
    private TextView btn_two;
    private TextView btn_three;

    public BottomDialog(Context context) {
        this.context = context;
    }

    public BottomDialog builder() {
        // The inflated view has no parent, so it gets its size from the dialog window set up in
        // create.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom, null);
        btn_one = view.findViewById(R.id.btn_one);
        btn_two = view.findViewById(R.id.btn_two);
        btn_three = view.findViewById(R.id.btn_three);
        // A width share of 1f makes the dialog as wide as the screen.
        dialog = MyDialog.create(context, view, 1f);
        // Must follow create, which sets up the window; gravity BOTTOM pins the dialog to the
        // lower edge.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return this;
    }

    public BottomDialog setOneButton(String text, View.OnClickListener listener) {
        setButton(btn_one, text, listener);
        return this;
    }

    public BottomDialog setTwoButton(String text, View.OnClickListener listener) {
        setButton(btn_two, text, listener);
        return this;
    }

    public BottomDialog setThreeButton(String text, View.OnClickListener listener) {
        setButton(btn_three, text, listener);
        return this;
    }

    /**
     * 先关闭对话框再执行 listener（可为 null）
     */
    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // Each call replaces the old listener; a null listener still gives a button that closes
        // the dialog.
        button.setOnClickListener(MyDialog.dismissThen(dialog, listener));
    }

    public void show() {
        dialog.show();
    }
}
