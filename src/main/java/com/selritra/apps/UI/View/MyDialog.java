/*
 * A one-button message dialog with a fluent builder; the static helpers create and dismissThen are
 * also used by the other dialogs in this package. builder() inflates the layout, creates the
 * window and wires a default positive button, so it must come before any setter or show. Every
 * button goes through setButton, which sets the text and colour, makes the button visible and
 * makes a click dismiss the dialog before running the listener. Colours are passed as resource ids
 * and resolved through ContextCompat.
 */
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
 * 单按钮提示框：new MyDialog(ctx).builder().setTitle(..).setMsg(..).setPositiveButton(..).show()
 */
public class MyDialog {

    /**
     * Used to inflate the layout, resolve colour ids and read screen width; the dialog keeps it as
     * well.
     */
    private Context context;
    private Dialog dialog;
    private TextView tv_dialog_title;
    private TextView tv_dialog_msg;
    private TextView btn_pos;
    /**
     * 取消按钮，MyCancelDialog 设置后才显示
     */
    protected TextView btn_neg;

    public MyDialog(Context context) {
        this.context = context;
    }

    public MyDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_my, null);
        tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        tv_dialog_msg = view.findViewById(R.id.tv_dialog_msg);
        btn_pos = view.findViewById(R.id.btn_pos);
        btn_neg = view.findViewById(R.id.btn_neg);
        // 80% of screen width; for example 1080 × 0.8 = 864 pixels.
        dialog = create(context, view, 0.8f);
        // 没设置按钮时也能关闭
        setPositiveButton(btn_pos.getText().toString(), R.color.white, null);
        return this;
    }

    public MyDialog setTitle(String title) {
        tv_dialog_title.setText(title);
        return this;
    }

    public MyDialog setMsg(String msg) {
        tv_dialog_msg.setText(msg);
        return this;
    }

    public MyDialog setMsg(String msg, int colorRes) {
        tv_dialog_msg.setText(msg);
        // colorRes is a resource id; passing a raw colour value makes the lookup throw a
        // resource-not-found error.
        tv_dialog_msg.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public MyDialog setPositiveButton(String text, int colorRes, View.OnClickListener listener) {
        setButton(btn_pos, text, colorRes, listener);
        return this;
    }

    /**
     * The dialog must already exist, since the click handler captures it, so this only works after
     * builder().
     */
    protected void setButton(TextView button, String text, int colorRes, View.OnClickListener listener) {
        button.setText(text);
        button.setTextColor(ContextCompat.getColor(context, colorRes));
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(dismissThen(dialog, listener));
    }

    public MyDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * 无标题、透明底的对话框，宽度为屏宽的 widthShare
     */
    static Dialog create(Context context, View view, float widthShare) {
        // The title feature is requested before setContentView, as Android requires window
        // features to be set before content is added.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // A transparent window background lets the layout's own background and corners show
        // through.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width product is cut to an int, so 720 × 0.9 = 648.0 becomes 648; the height wraps
        // the content.
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * widthShare),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * 先关闭对话框再执行 listener（可为 null）
     */
    static View.OnClickListener dismissThen(final Dialog dialog, final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener can open another dialog or finish the
                // activity without this dialog remaining open.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
    }
}
