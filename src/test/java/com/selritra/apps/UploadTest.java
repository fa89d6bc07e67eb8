/*
 * Walks the upload form opened from the home publish shortcut. Two pictures go through camera or
 * album and then crop, and the form's validation is checked. crop plays the part of the crop
 * activity: it checks the request, writes an 8x8 PNG to the output URI the form supplied, and
 * returns the given result code. A picture appears only after a successful crop, and submit is
 * refused until both pictures and the phone are filled.
 */
package com.selritra.apps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.selritra.apps.UI.Main.Home.ChangChuInfoActivity;
import com.selritra.apps.UI.Main.MainActivity;
import com.selritra.apps.utils.ChoosePictureUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Job 9: the upload form reached from the home "publish" shortcut. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @BeforeClass
    public static void portal() throws Exception {
        Portal.start();
    }

    @Test
    public void onePictureRefusedTwoThroughCropAccepted() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_fabu).performClick();
        ChangChuInfoActivity a = Robolectric.buildActivity(ChangChuInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        EditText phone = a.findViewById(R.id.ed_phone);
        phone.setText("13800000000");
        ImageView p1 = a.findViewById(R.id.iv_pic_1), p2 = a.findViewById(R.id.iv_pic_2);
        // The initial placeholders are kept so replacement can be detected by identity.
        Drawable empty1 = p1.getDrawable(), empty2 = p2.getDrawable();

        a.findViewById(R.id.iv_pic_1).performClick();
        // btn_one in the chooser dialog starts the camera. The result carries no data, since the
        // capture goes to the form's own URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_one).performClick();
        IntentForResult cam = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
        assertEquals(ChoosePictureUtils.CAMERA, cam.requestCode);
        shadowOf(a).receiveResult(cam.intent, Activity.RESULT_OK, null);
        // The captured image goes to crop with ChoosePictureUtils.imageUri as its source.
        crop(a, ChoosePictureUtils.imageUri, Activity.RESULT_OK);
        Portal.await(() -> p1.getDrawable() != null && p1.getDrawable() != empty1);
        // Filling slot 1 leaves slot 2's drawable untouched.
        assertSame(empty2, p2.getDrawable());
        a.findViewById(R.id.iv_pic_1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_one).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        crop(a, ChoosePictureUtils.imageUri, Activity.RESULT_OK);

        // Inserting a MediaStore row yields a content URI whose DATA column holds a file path. The
        // crop is expected to receive the file URI of that path, not the content URI.
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, "p.jpg");
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri item = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        Cursor c = a.getContentResolver().query(item, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        c.moveToFirst();
        Uri picked = Uri.fromFile(new File(c.getString(0)));
        c.close();
        // Round one cancels the crop, so slot 2 stays empty and the submit at the start of round
        // two is still refused. Round two confirms the crop.
        for (int result : new int[] {Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            a.findViewById(R.id.tv_login).performClick();
            assertEquals("请将资料填写完整", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            a.findViewById(R.id.iv_pic_2).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_two).performClick();
            IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, album.intent.getAction());
            // An album result with null data must start no crop. Otherwise the following crop call
            // would pick up the wrong request.
            shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, null);
            shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(item));
            crop(a, picked, result);
        }
        Portal.await(() -> p2.getDrawable() != null && p2.getDrawable() != empty2);
        // With both pictures present, an empty phone alone still blocks submission.
        phone.setText("");
        a.findViewById(R.id.tv_login).performClick();
        assertEquals("请将资料填写完整", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000000");
        a.findViewById(R.id.tv_login).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Submitting shows a dialog. The form finishes only once its positive button is pressed.
        assertFalse(a.isFinishing());
        d.findViewById(R.id.btn_pos).performClick();
        assertTrue(a.isFinishing());
    }

    private static void crop(Activity a, Uri source, int result) throws Exception {
        // Returns the next start-for-result, which must be the crop for the given source with a
        // 1:1 aspect ratio.
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(ChoosePictureUtils.CUT_PHOTO, crop.requestCode);
        assertEquals(source, crop.intent.getData());
        assertEquals(1, crop.intent.getIntExtra("aspectX", 0));
        assertEquals(1, crop.intent.getIntExtra("aspectY", 0));
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI's path is written directly, so the form must pass a file URI. PNG ignores
        // the quality value of 100.
        try (FileOutputStream os = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // The result code decides whether the form takes the cropped file, and no data intent is
        // sent.
        shadowOf(a).receiveResult(crop.intent, result, null);
    }
}
