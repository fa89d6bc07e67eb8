/*
 * Checks five screens, each built directly with Robolectric and without the portal: settings
 * (cache size, clearing, update check and about), the agreement text, the feedback form,
 * notification titles by type, and the map screen without Play services. Every test builds one
 * activity and reads labels through the shared text helper.
 */
package com.selritra.apps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.selritra.apps.UI.Main.Home.FanKuiActivity;
import com.selritra.apps.UI.Main.Member.SeetingActivity;
import com.selritra.apps.UI.Main.Member.UserAgreementActivity;
import com.selritra.apps.UI.Main.Shopping.NotificationActivity;
import com.selritra.apps.UI.MapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Jobs 16 (settings), 17 (agreement text), 18 (feedback), 19 (notifications), 20 (map). */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsCacheSizeClearUpdateAbout() throws Exception {
        // 3072 bytes in a sub-folder of the internal cache plus 1024 bytes in the external cache
        // add up to 4096 bytes, shown as "4.0KB". So the size covers both directories and descends
        // into sub-folders.
        Context app = RuntimeEnvironment.getApplication();
        File nested = new File(app.getCacheDir(), "img/a.bin");
        nested.getParentFile().mkdirs();
        Files.write(nested.toPath(), new byte[3072]);
        Files.write(new File(app.getExternalCacheDir(), "b.bin").toPath(), new byte[1024]);
        SeetingActivity a = Robolectric.buildActivity(SeetingActivity.class).setup().get();
        assertEquals("4.0KB", text(a, R.id.tv_cache_size));

        a.findViewById(R.id.ll_cache_size).performClick();
        // The negative button leaves both the files and the label untouched.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        assertTrue(nested.exists());
        assertEquals("4.0KB", text(a, R.id.tv_cache_size));
        a.findViewById(R.id.ll_cache_size).performClick();
        // The positive button deletes the cache contents, including the img folder. The cache
        // directory itself remains, and the label drops to "0.0KB".
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals("0.0KB", text(a, R.id.tv_cache_size));
        assertFalse(nested.getParentFile().exists());
        assertTrue(app.getCacheDir().isDirectory());

        a.findViewById(R.id.ll_update).performClick();
        // Idling runs anything the click posted before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_guanyu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the prefix of app name plus version label is checked. The version text after it is
        // not.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(a.getString(R.string.app_name) + "版本:"));
    }

    @Test
    public void agreementShowsPolicyAndCompanyAndBackCloses() {
        UserAgreementActivity a = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        assertEquals(a.getString(R.string.account_setting), text(a, R.id.tv_title));
        assertTrue(text(a, R.id.tv_user_agreement).startsWith("本应用尊重并保护您的隐私"));
        assertTrue(text(a, R.id.tv_user_agreement).contains("6.本隐私政策的更改"));
        assertTrue(text(a, R.id.tv_text).startsWith("公司名称："));
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void feedbackNeedsTextThenSubmitted() {
        FanKuiActivity a = Robolectric.buildActivity(FanKuiActivity.class).setup().get();
        // With an empty field, submitting only toasts and opens no dialog.
        a.findViewById(R.id.tv_tijiao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写资料", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        ((EditText) a.findViewById(R.id.editText)).setText("运费太高");
        a.findViewById(R.id.tv_tijiao).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("已提交", ((TextView) d.findViewById(R.id.tv_dialog_msg)).getText().toString());
    }

    @Test
    public void notificationTypeOneIsNewMessagesOtherIsSystem() {
        // Type "1" gives the new-message title. "2" gives the system title. The empty-state hint
        // is always "暂无" followed by that title.
        for (String[] c : new String[][] {{"1", "新消息"}, {"2", "系统消息"}}) {
            NotificationActivity a = Robolectric.buildActivity(NotificationActivity.class,
                    new Intent().putExtra("type", c[0])).setup().get();
            assertEquals(c[1], text(a, R.id.tv_title));
            assertEquals("暂无" + c[1], text(a, R.id.tv_hint));
        }
    }

    @Test
    public void mapWithoutPlayServicesShowsErrorDialog() {
        // Under Robolectric the map screen finds no Google Play services and shows an AlertDialog
        // naming them on setup.
        Robolectric.buildActivity(MapActivity.class).setup();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(shadowOf(d).getMessage().toString().contains("Google Play services"));
    }
}
