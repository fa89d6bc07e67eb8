/*
 * Builds the member screen: a greeting with the stored account name, a head image, and rows that
 * open the privacy and agreement screens, settings, feedback, and the logout and
 * account-deregistration dialogs. Tapping the head image offers camera or album; the chosen
 * picture returns through onActivityResult and is passed to cutImg, which asks for a square crop
 * written to a new file. The crop result then loads that file into the head image with Glide.
 * cut_picture_path links cutImg to the CUT_PHOTO result, so a crop result is only meaningful after
 * cutImg has set it.
 */
package com.selritra.apps.UI.Main.Member;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selritra.apps.R;
import com.selritra.apps.UI.Basic.BasicFragment;
import com.selritra.apps.UI.Login.LoginActivity;
import com.selritra.apps.UI.Main.Home.FanKuiActivity;
import com.selritra.apps.UI.View.BottomDialog;
import com.selritra.apps.UI.View.MyCancelDialog;
import com.selritra.apps.utils.ChoosePictureUtils;
import com.selritra.apps.utils.ImageTool;
import com.selritra.apps.utils.PreferencesUtil;

import java.io.File;

import jh.app.android.basiclibrary.Constants;

public class MemberFragment extends BasicFragment {

    private ImageView iv_head;
    private int my_article_count;
    private TextView tv_article_count;
    private TextView tv_nick_name;
    private String nick_name;
    private String user_head;
    private String cut_picture_path;
    private String imagePath;
    private String accounts;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the container's layout parameters are not applied to the
        // root view.
        View view = LayoutInflater.from(getContext()
        ).inflate(R.layout.fragment_member, null);

        view.findViewById(R.id.ll_privacy).setOnClickListener(this);
        view.findViewById(R.id.ll_account_setting).setOnClickListener(this);
        view.findViewById(R.id.ll_logout).setOnClickListener(this);
        view.findViewById(R.id.ll_seeting).setOnClickListener(this);
        view.findViewById(R.id.ll_fankui).setOnClickListener(this);
        view.findViewById(R.id.ll_zhuxiao).setOnClickListener(this);
        iv_head = view.findViewById(R.id.iv_head);
        tv_nick_name = view.findViewById(R.id.tv_nick_name);
        // The greeting is set only when an account name is stored; otherwise the layout's own text
        // stays.
        String accounts= PreferencesUtil.getAccounts(getActivity());
        if (!TextUtils.isEmpty(accounts)){
            tv_nick_name.setText("欢迎您，"+accounts);
        }
        iv_head.setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ll_privacy: // 私隐政策
                // Both rows open UserAgreementActivity; this one adds the extra index "1", while
                // the account-setting row sends none.
                startActivity(new Intent(getActivity(),UserAgreementActivity.class).putExtra("index","1"));
                break;
            case R.id.ll_account_setting:
                startActivity(new Intent(getActivity(),UserAgreementActivity.class));
                break;
            case R.id.ll_logout:
                // Confirming goes to LoginActivity and finishes the host activity without touching
                // stored preferences, unlike the deregister row below.
                new MyCancelDialog(getActivity()).builder()
                        .setTitle(getString(R.string.logout))
                        .setMsg(getString(R.string.logout_msg))
                        .setNegativeButton(getString(R.string.cancel), R.color.black, null)
                        .setPositiveButton(getString(R.string.confirm), R.color.white, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                getActivity().finish();
                            }
                        }).show();
                break;
            case R.id.ll_seeting:
                startActivity(new Intent(getActivity(), SeetingActivity.class));
                break;
            case R.id.iv_head:
                // Camera and album are both started from the host activity; the third button is
                // given no listener.
                new BottomDialog(getActivity())
                        .builder().setOneButton(getString(R.string.camera_upload), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChoosePictureUtils.openCamera(getActivity());
                    }
                }).setTwoButton(getString(R.string.gallery_upload), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChoosePictureUtils.openAlbum(getActivity());
                    }
                }).setThreeButton(getString(R.string.cancel), null).show();
                break;
            case R.id.ll_fankui:
                startActivity(new Intent(getActivity(), FanKuiActivity.class));
                break;
            case R.id.ll_zhuxiao:
                // Confirming clears stored user data through PreferencesUtil.logout before going
                // to LoginActivity and finishing the host activity.
                new MyCancelDialog(getActivity()).builder()
                        .setTitle(getString(R.string.hint))
                        .setMsg("是否注销账号")
                        .setNegativeButton(getString(R.string.cancel), R.color.black, null)
                        .setPositiveButton(getString(R.string.confirm), R.color.white, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //清空用户信息
                                PreferencesUtil.logout(getContext());
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                getActivity().finish();
                            }
                        }).show();
                break;
            default:
                break;
        }

    }

    @Override
    public void reShow() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed pick, camera shot or crop ends here, leaving the head image
        // unchanged.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == ChoosePictureUtils.ALBUM) {
            if (null == data) return;
            Uri selectedImage = data.getData();
            if (selectedImage == null) return;
            // The MediaStore DATA column gives the file path behind the content Uri the album
            // returned; the cursor is read at its first row, and a null cursor stops the flow.
            String[] filePathColumns = {MediaStore.Images.Media.DATA};
            Cursor c = getActivity().getContentResolver().query(selectedImage, filePathColumns, null, null, null);
            if (c == null) return;
            c.moveToFirst();
            int columnIndex = c.getColumnIndex(filePathColumns[0]);
            String imagePath = c.getString(columnIndex);
            c.close();
            // ImageTool turns the path back into a Uri so the crop intent can read it.
            cutImg(ImageTool.getUriByPath(getActivity(), imagePath));
        } else if (requestCode == ChoosePictureUtils.CAMERA) {
            // The camera result is taken from the Uri held in ChoosePictureUtils.imageUri, which
            // is cropped directly.
            cutImg(ChoosePictureUtils.imageUri);
        } else if (requestCode == ChoosePictureUtils.CUT_PHOTO) {
            // Loads the file that cutImg named before starting the crop, since the crop writes its
            // result there rather than returning data.
            Glide.with(getActivity()).load(cut_picture_path).into(iv_head);
        }

    }

    private void cutImg(Uri uri) {
        if (uri == null) return;
        // Each crop gets a new file name under Constants.MAIN_PATH, and the path is kept in the
        // field so the CUT_PHOTO result can find it.
        cut_picture_path = Constants.MAIN_PATH + "/" + Constants.getPhotoName();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("output", Uri.fromFile(new File(cut_picture_path)));
        // Aspect 1:1 with 480 by 480 output asks for a square JPEG head image; scale and
        // scaleUpIfNeeded ask the crop activity to enlarge a smaller picture to that size.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 480);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // With return-data false the bitmap stays out of the result Intent; the picture is read
        // from the output file instead.
        intent.putExtra("return-data", false);
        showToast("" + cut_picture_path);
        startActivityForResult(intent, ChoosePictureUtils.CUT_PHOTO);

    }

}
