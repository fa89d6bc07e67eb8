package com.selritra.apps.UI.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selritra.apps.R;

/**
 * 查看大图：builder().setIcon(url).setPositiveButton(listener).show()
 */
public class ImageDialog {

    private Context context;
    private Dialog dialog;
    private ImageView iv_dialog_image;
    private TextView btn_pos;

    public ImageDialog(Context context) {
        this.context = context;
    }

    public ImageDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_image, null);
        iv_dialog_image = view.findViewById(R.id.iv_dialog_image);
        btn_pos = view.findViewById(R.id.btn_pos);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.9),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setPositiveButton(null);
        return this;
    }

    public ImageDialog setIcon(String url) {
        Glide.with(context).load(url).into(iv_dialog_image);
        return this;
    }

    /**
     * 关闭按钮：先关闭对话框再执行 listener（可为 null）
     */
    public ImageDialog setPositiveButton(final View.OnClickListener listener) {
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

    public ImageDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
