/*
 * Adds a negative button to MyDialog. The overrides only narrow the return type, so a chain such
 * as builder().setTitle(..) keeps this type and can still end with setNegativeButton. The negative
 * button is enabled in builder() with its layout text, black colour and a handler that only closes
 * the dialog, so it works even if the caller never sets it.
 */
package com.selritra.apps.UI.View;

import android.content.Context;
import android.view.View;

import com.selritra.apps.R;

/**
 * 确定/取消两个按钮的提示框，用法同 MyDialog，另有 setNegativeButton
 */
public class MyCancelDialog extends MyDialog {

    public MyCancelDialog(Context context) {
        super(context);
    }

    @Override
    public MyCancelDialog builder() {
        // Must run first: it inflates the views, assigns btn_neg and creates the dialog that
        // setNegativeButton uses.
        super.builder();
        // Keeps the text from the layout and passes a null listener, so the button only closes the
        // dialog until the caller replaces it.
        setNegativeButton(btn_neg.getText().toString(), R.color.black, null);
        return this;
    }

    @Override
    public MyCancelDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public MyCancelDialog setMsg(String msg) {
        super.setMsg(msg);
        return this;
    }

    @Override
    public MyCancelDialog setMsg(String msg, int colorRes) {
        super.setMsg(msg, colorRes);
        return this;
    }

    @Override
    public MyCancelDialog setPositiveButton(String text, int colorRes, View.OnClickListener listener) {
        super.setPositiveButton(text, colorRes, listener);
        return this;
    }

    public MyCancelDialog setNegativeButton(String text, int colorRes, View.OnClickListener listener) {
        // Uses the parent's setButton, so the negative button also dismisses first and makes
        // itself visible.
        setButton(btn_neg, text, colorRes, listener);
        return this;
    }
}
