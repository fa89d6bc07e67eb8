/*
 * Base activity that gives every screen thread-safe toasts, a single reusable loading dialog and
 * status-bar styling. Toast and dialog helpers hand their work to the UI thread, so network
 * callbacks can call them directly. On resume the activity records itself in a shared static
 * field, and on destroy it closes the loading dialog before the window goes. The status-bar
 * helpers toggle system UI flags on the decor view and set the top padding of the content view.
 */
package com.selritra.apps.UI.Basic;

import android.app.ProgressDialog;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import jh.app.android.basiclibrary.utils.ActivityUtils;

/**
 * 所有页面的基类：提示、加载框、状态栏设置。
 */
public class BasicActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created lazily on the first showLoading and then reused, so at most one loading dialog
     * exists per activity.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // BasicModule 在 token 失效时用它打开登录页
        ActivityUtils.currentActivitie = this;
    }

    @Override
    protected void onDestroy() {
        // On the UI thread runOnUiThread runs at once, so the dialog is dismissed before the
        // window is torn down.
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 可在任意线程调用（网络回调里也会用）
     */
    public void showToast(final String msg) {
        // The message is captured as final so the posted Runnable can read it from any calling
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A call posted from a background callback can run after the screen is closing;
                // showing a dialog then would fail, so it stops here.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog(BasicActivity.this);
                    loadingDialog.setMessage("加载中...");
                    loadingDialog.setCanceledOnTouchOutside(false);
                }
                // Repeated calls do not stack dialogs, and there is no call count, so one
                // dismissLoading hides it no matter how many showLoading calls came first.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Safe to call when nothing was shown: a null or hidden dialog is left alone.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    public String getResourcesString(int id) {
        return getResources().getString(id);
    }

    /**
     * 内容从状态栏下方开始（顶部留出状态栏高度）
     */
    public void setSystemBarHeight() {
        layoutUnderStatusBar(getStatusBarHeight());
    }

    /**
     * 内容延伸到状态栏下面
     */
    public void setNoSystemBar() {
        layoutUnderStatusBar(0);
    }

    /**
     * true: 状态栏黑色文字图标；false: 白色
     */
    public void setBlackTextStatusBar(boolean black) {
        // The light status-bar flag needs API 23, so older devices keep their default white icons.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only one bit changes, so other flags are kept; for example with flags 0x0500 and black
        // true, the light-bar bit is added to 0x0500.
        decor.setSystemUiVisibility(black ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * @param color 颜色值（不是资源 id）
     */
    public void setSystemBarColor(int color) {
        Window window = getWindow();
        // The translucent flag would override the colour, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // must be set for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    private void layoutUnderStatusBar(int topPadding) {
        View decor = getWindow().getDecorView();
        // These flags make content lay out behind the status bar; the padding below then decides
        // whether it shows beneath it or is pushed down.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        View content = findViewById(android.R.id.content);
        if (content != null) {
            // All four paddings are replaced, so any left, right or bottom padding on the content
            // view becomes 0.
            content.setPadding(0, topPadding, 0, 0);
        }
    }

    private int getStatusBarHeight() {
        // Looks up the system dimension by name; a result of 0 means not found, and the height
        // then falls back to 0, the same as setNoSystemBar.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }
}
