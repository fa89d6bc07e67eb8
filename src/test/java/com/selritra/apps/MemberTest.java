/*
 * Robolectric tests for the member tab and the login screen. The first test walks the member rows,
 * changes the head picture through a camera-then-crop flow, and checks logout, which cancels once,
 * then confirms and leads to a prefilled login. The second test cancels and then confirms account
 * removal, which clears the saved account, and then checks that login needs both fields before it
 * saves the account and opens MainActivity. Saved data is read and written through
 * PreferencesUtil.
 */
package com.selritra.apps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.apps.UI.Login.LoginActivity;
import com.selritra.apps.UI.Main.Home.FanKuiActivity;
import com.selritra.apps.UI.Main.MainActivity;
import com.selritra.apps.UI.Main.Member.SeetingActivity;
import com.selritra.apps.UI.Main.Member.UserAgreementActivity;
import com.selritra.apps.utils.ChoosePictureUtils;
import com.selritra.apps.utils.PreferencesUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/** Jobs 14 (member tab) and 15 (login). */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    @BeforeClass
    public static void portal() throws Exception {
        Portal.start();
    }

    @Test
    public void memberTabRowsHeadPictureAndLogout() throws Exception {
        // The account is saved before MainActivity is built, so the member tab can read it for its
        // greeting.
        PreferencesUtil.saveAccounts(RuntimeEnvironment.getApplication(), "zhangsan");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cl_member).performClick();
        // Runs the fragment transaction started by the tab click before the greeting is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("欢迎您，zhangsan", ((TextView) main.findViewById(R.id.tv_nick_name)).getText().toString());
        int[] rows = {R.id.ll_privacy, R.id.ll_account_setting, R.id.ll_seeting, R.id.ll_fankui};
        // The privacy row and the account-setting row both open UserAgreementActivity.
        Class<?>[] screens = {UserAgreementActivity.class, UserAgreementActivity.class, SeetingActivity.class, FanKuiActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        ImageView head = main.findViewById(R.id.iv_head);
        // Keeps the first drawable so the wait below can tell a new picture from the old one.
        Drawable before = head.getDrawable();
        head.performClick();
        // In the picture-source dialog, the first button chooses the camera.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_one).performClick();
        IntentForResult cam = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
        // Returning a camera result with no data is enough to start the crop request on the shared
        // imageUri.
        shadowOf(main).receiveResult(cam.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(ChoosePictureUtils.imageUri, crop.intent.getData());
        // aspectX and aspectY of 1 ask for a square crop.
        assertEquals(1, crop.intent.getIntExtra("aspectX", 0));
        assertEquals(1, crop.intent.getIntExtra("aspectY", 0));
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No crop app runs in the test, so an 8×8 PNG is written to the crop output path. The
        // activity then has a real image file to decode when the crop result arrives.
        try (FileOutputStream os = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // Waits until the head view shows a different drawable, not just any drawable.
        Portal.await(() -> head.getDrawable() != null && head.getDrawable() != before);

        // Empties the queue of started intents so the null check after the cancel sees only what
        // logout started.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.ll_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        // Cancelling the logout dialog starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.ll_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.isFinishing());
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // The saved account survives logout and fills the login account field.
        assertEquals("zhangsan", ((EditText) l.findViewById(R.id.ed_account)).getText().toString());
    }

    @Test
    public void deregisterClearsUserThenLoginNeedsBothFields() {
        PreferencesUtil.saveAccounts(RuntimeEnvironment.getApplication(), "zhangsan");
        // The FRAGMENT_TYPE extra opens MainActivity straight on the member tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.FRAGMENT_TYPE, MainActivity.MEMBER_FRAGMENT)).setup().get();
        main.findViewById(R.id.ll_zhuxiao).performClick();
        // The negative button leaves the saved account in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        assertEquals("zhangsan", PreferencesUtil.getAccounts(main));
        main.findViewById(R.id.ll_zhuxiao).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // Confirming the removal sets the saved account to an empty string and closes
        // MainActivity.
        assertEquals("", PreferencesUtil.getAccounts(main));
        assertTrue(main.isFinishing());
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // Drops any intents already queued so the later null check only concerns login attempts.
        shadowOf(l).clearNextStartedActivities();
        EditText account = l.findViewById(R.id.ed_account), password = l.findViewById(R.id.ed_password);
        assertEquals("", account.getText().toString());
        // The first attempt has a password but no account. After that, the account is set and the
        // password cleared, so each field is missing once.
        password.setText("secret");
        l.findViewById(R.id.tv_login).performClick();
        account.setText("lisi");
        password.setText("");
        l.findViewById(R.id.tv_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both failed attempts toast the same prompt, and neither starts an activity.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(l).getNextStartedActivity());
        password.setText("secret");
        l.findViewById(R.id.tv_login).performClick();
        // A successful login saves the typed account, then opens MainActivity and finishes.
        assertEquals("lisi", PreferencesUtil.getAccounts(l));
        assertEquals(MainActivity.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
        assertTrue(l.isFinishing());
    }
}
