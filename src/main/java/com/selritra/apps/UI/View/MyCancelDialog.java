package com.selritra.apps.UI.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selritra.apps.R;

/**
 * 确定/取消两个按钮的提示框，用法同 MyDialog，另有 setNegativeButton
 */
public class MyCancelDialog {

    private Context context;
    private Dialog dialog;
    private TextView tv_dialog_title;
    private TextView tv_dialog_msg;
    private TextView btn_pos;
    private TextView btn_neg;

    public MyCancelDialog(Context context) {
        this.context = context;
    }

    public MyCancelDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_my_cancel, null);
        tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        tv_dialog_msg = view.findViewById(R.id.tv_dialog_msg);
        btn_pos = view.findViewById(R.id.btn_pos);
        btn_neg = view.findViewById(R.id.btn_neg);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 没设置按钮时也能关闭
        setPositiveButton(btn_pos.getText().toString(), R.color.white, null);
        setNegativeButton(btn_neg.getText().toString(), R.color.black, null);
        return this;
    }

    public MyCancelDialog setTitle(String title) {
        tv_dialog_title.setText(title);
        return this;
    }

    public MyCancelDialog setMsg(String msg) {
        tv_dialog_msg.setText(msg);
        return this;
    }

    public MyCancelDialog setMsg(String msg, int colorRes) {
        tv_dialog_msg.setText(msg);
        tv_dialog_msg.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    /**
     * 先关闭对话框再执行 listener（可为 null）
     */
    public MyCancelDialog setPositiveButton(String text, int colorRes, final View.OnClickListener listener) {
        btn_pos.setText(text);
        btn_pos.setTextColor(ContextCompat.getColor(context, colorRes));
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public MyCancelDialog setNegativeButton(String text, int colorRes, final View.OnClickListener listener) {
        btn_neg.setText(text);
        btn_neg.setTextColor(ContextCompat.getColor(context, colorRes));
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public MyCancelDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
