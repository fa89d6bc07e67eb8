/*
 * Shows a large image with one close button in a plain dialog. builder() must run first, because
 * it inflates the view and creates the dialog that every setter and show use. The image loads
 * asynchronously through Glide, and the close button always dismisses the dialog before any caller
 * listener runs.
 */
package com.selritra.apps.UI.View;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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
        // The dialog is 90% of the screen width; for a 1080-pixel screen that is 972 pixels.
        dialog = MyDialog.create(context, view, 0.9f);
        // Sets a default handler so the close button dismisses the dialog even if the caller never
        // sets one.
        setPositiveButton(null);
        return this;
    }

    public ImageDialog setIcon(String url) {
        // Glide loads asynchronously, so the image can appear after show().
        Glide.with(context).load(url).into(iv_dialog_image);
        return this;
    }

    /**
     * 关闭按钮：先关闭对话框再执行 listener（可为 null）
     */
    public ImageDialog setPositiveButton(final View.OnClickListener listener) {
        // Replaces the builder's default handler; dismissal is kept, since it comes from
        // dismissThen.
        btn_pos.setOnClickListener(MyDialog.dismissThen(dialog, listener));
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
