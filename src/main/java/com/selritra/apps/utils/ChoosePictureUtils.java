/*
 * Starts the system camera or gallery for a picture. The caller's onActivityResult tells results
 * apart by the request codes here. For the camera, the photo is written to a new file under
 * Constants.MAIN_PATH, and its Uri is kept in the static imageUri so the result handler can find
 * it.
 */
package com.selritra.apps.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import jh.app.android.basiclibrary.Constants;

/**
 * 拍照 / 相册选图；结果在调用方的 onActivityResult 里按请求码处理
 */
public class ChoosePictureUtils {

    /**
     * Request codes to compare against requestCode in onActivityResult.
     */
    public static final int ALBUM = 1001;
    public static final int CAMERA = 1002;
    public static final int CUT_PHOTO = 1003;

    /**
     * 最近一次 openCamera 的照片文件
     */
    public static Uri imageUri;

    public static void openCamera(Activity activity) {
        File file = new File(Constants.MAIN_PATH, Constants.getPhotoName());
        // Creates the folder so the camera app has somewhere to write; the file itself is created
        // by the camera.
        file.getParentFile().mkdirs();
        imageUri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // 自己给出 ClipData 并授予读写权限，系统就不再把 file:// 转成 MediaStore 的 Uri
        intent.setClipData(ClipData.newRawUri("", imageUri));
        // Read and write grants let the camera app open the target Uri for writing.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, CAMERA);
    }

    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Limits the picker to images in shared external storage; the chosen Uri arrives in the
        // result Intent's data.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, ALBUM);
    }
}
