package com.selritra.apps.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照 / 相册选图；结果在调用方的 onActivityResult 里按请求码处理
 */
public class ChoosePictureUtils {

    public static final int ALBUM = 1001;
    public static final int CAMERA = 1002;
    public static final int CUT_PHOTO = 1003;

    /**
     * 最近一次 openCamera 的照片输出位置
     */
    public static Uri imageUri;

    public static void openCamera(Activity activity) {
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        imageUri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, CAMERA);
    }

    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, ALBUM);
    }
}
