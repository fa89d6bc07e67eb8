/*
 * Converts a local file path into a file-scheme Uri.
 */
package com.selritra.apps.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class ImageTool {

    /**
     * 文件路径转 Uri；路径为空时返回 null
     */
    public static Uri getUriByPath(Context context, String path) {
        // A whitespace-only path is not empty to TextUtils.isEmpty, so it still gives a Uri.
        return TextUtils.isEmpty(path) ? null : Uri.fromFile(new File(path));
    }
}
