/*
 * Collects a phone number and two cropped pictures, then confirms submission in a dialog and
 * closes. Tapping a picture slot records the slot in index and offers camera or album.
 * onActivityResult turns either pick into a Uri and passes it to cutImg, which starts the system
 * crop into a new file. When the crop returns, index selects which image view shows that file and
 * which bit of path is set. Submit checks that the phone field is filled and that path equals 3,
 * meaning both slots hold a picture.
 */
package com.selritra.apps.UI.Main.Home;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selritra.apps.R;
import com.selritra.apps.UI.Basic.BasicActivity;
import com.selritra.apps.UI.View.BottomDialog;
import com.selritra.apps.UI.View.MyDialog;
import com.selritra.apps.utils.ChoosePictureUtils;
import com.selritra.apps.utils.ImageTool;

import java.io.File;

import jh.app.android.basiclibrary.Constants;

public class ChangChuInfoActivity extends BasicActivity {

    private TextView tv_title, tv_content;
    private ImageView iv_pic_1, iv_pic_2;
    private EditText ed_phone;
    /**
     * Output file of the most recently started crop; the CUT_PHOTO result has no image of its own,
     * so the picture is loaded from this path.
     */
    private String cut_picture_path;
    /**
     * Slot the next crop result fills: 1 means iv_pic_1 and 0 means iv_pic_2. The pick and the
     * crop run in other activities, so the choice has to survive in this field until the result
     * arrives.
     */
    private int index = 0;
    /**
     * Filled slots, one bit each: 1 for iv_pic_1, 2 for iv_pic_2. The submit check asks for both,
     * so a slot cropped again still counts once.
     */
    private int path = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chang_chu_info);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        ed_phone = findViewById(R.id.ed_phone);
        iv_pic_1 = findViewById(R.id.iv_pic_1);
        iv_pic_1.setOnClickListener(this);
        iv_pic_2 = findViewById(R.id.iv_pic_2);
        iv_pic_2.setOnClickListener(this);
        tv_title.setText("上传资料");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_pic_1:
                index = 1;
                // Both buttons start an activity whose result comes back through onActivityResult;
                // cancel has no listener and only closes the sheet.
                new BottomDialog(this).builder()
                        .setOneButton(getString(R.string.camera_upload), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ChoosePictureUtils.openCamera(ChangChuInfoActivity.this);
                            }
                        }).setTwoButton(getString(R.string.gallery_upload), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChoosePictureUtils.openAlbum(ChangChuInfoActivity.this);
                    }
                }).setThreeButton(getString(R.string.cancel), null).show();
                break;

            case R.id.iv_pic_2:
                // Index 0 sends the later crop to iv_pic_2 and sets bit 2 of path.
                index = 0;
                new BottomDialog(this).builder()
                        .setOneButton(getString(R.string.camera_upload), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ChoosePictureUtils.openCamera(ChangChuInfoActivity.this);
                            }
                        }).setTwoButton(getString(R.string.gallery_upload), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChoosePictureUtils.openAlbum(ChangChuInfoActivity.this);
                    }
                }).setThreeButton(getString(R.string.cancel), null).show();
                break;

            case R.id.tv_login:
                // Both slots are needed: 1 | 2 = 3. With only the first picture, path is 1, the
                // check fails and the toast is shown.
                if (!TextUtils.isEmpty(ed_phone.getText().toString()) && path == 3) {
                    new MyDialog(this).builder()
                            .setTitle(getString(R.string.hint))
                            .setMsg("请保持电话畅通，工作人员将与您联系", R.color.black)
                            .setPositiveButton(getString(R.string.confirm), R.color.white, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Confirm only finishes the activity; this handler sends
                                    // nothing.
                                    finish();
                                }
                            })
                            .show();
                } else {
                    showToast("请将资料填写完整");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or crops are ignored, so the slots keep their current images and path
        // keeps its bits.
        if (resultCode == RESULT_OK) {
            if (requestCode == ChoosePictureUtils.ALBUM) {
                if (data == null) {
                    return;
                }
                Uri selectedImage = data.getData();
                if (selectedImage == null) {
                    return;
                }
                // Asks the content resolver for the file-system path column of the picked image.
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                //通过Uri来获取真实的图片路径
                Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                if (c == null) {
                    return;
                }
                // The first row's DATA column gives the file path, which is turned back into a Uri
                // for the crop.
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                String imagePath = c.getString(columnIndex);
                // The cursor is closed before the crop starts, so it is not held while the other
                // activity runs.
                c.close();
                cutImg(ImageTool.getUriByPath(this,imagePath));
            } else if (requestCode == ChoosePictureUtils.CAMERA) {
                // The camera wrote its picture to ChoosePictureUtils.imageUri, which is cropped
                // the same way as an album pick.
                cutImg(ChoosePictureUtils.imageUri);
            } else if (requestCode == ChoosePictureUtils.CUT_PHOTO) {
                // Index 0 loads the crop into iv_pic_2 and any other value into iv_pic_1.
                Glide.with(this).load(cut_picture_path).into(index==0?iv_pic_2:iv_pic_1);
                // OR keeps earlier bits. For example, cropping slot 2 and then slot 1 gives 2 | 1
                // = 3, and cropping slot 1 twice stays 1.
                path |= index==0?2:1;
            }

        }
    }
    /**
     * A null Uri returns without starting a crop, so no slot changes and path keeps its bits.
     * Every call picks a fresh output file and overwrites cut_picture_path.
     */
    private void cutImg(Uri uri) {
        if (uri == null) {
            return;
        }
        // A new photo name on each call keeps a later crop from writing over the file shown in the
        // other slot.
        cut_picture_path = Constants.MAIN_PATH + "/" + Constants.getPhotoName();
        // Standard crop action; the result is written to the file given in EXTRA_OUTPUT, and
        // return-data false keeps the bitmap out of the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cut_picture_path)));
        // A 1:1 aspect with a 480 by 480 output, scaled up when the source is smaller.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪切图片的宽高
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 480);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", false);
        // The result returns as CUT_PHOTO, where cut_picture_path and index are read.
        startActivityForResult(intent, ChoosePictureUtils.CUT_PHOTO);
    }
}
