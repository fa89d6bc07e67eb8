/*
 * Measures and clears the app's two cache directories, internal and external. Size is summed
 * recursively over all files and formatted as text in KB or larger units. Clearing deletes
 * everything inside both directories depth-first and keeps the directories themselves.
 */
package com.selritra.apps.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存（内部 cache 与外部 cache 目录）的大小统计与清理
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable; getFolderSize
        // treats that as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    /**
     * 删除两个缓存目录里的内容（目录本身保留）
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or a non-directory, which counts as 0 bytes here.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Children are emptied before they are deleted, since File.delete only removes a directory
     * that is already empty.
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            // The return value is ignored, so a file that cannot be deleted is left behind without
            // notice.
            child.delete();
        }
    }

    /**
     * 字节数转成 "0.0KB"、"1.2MB" 这样的文字
     */
    private static String getFormatSize(long bytes) {
        String[] units = {"KB", "MB", "GB", "TB"};
        // Starts in KB, so even 0 bytes prints as 0.0KB; for example 1536 bytes gives 1.5KB.
        double value = bytes / 1024.0;
        int i = 0;
        // Stops at TB; for example 5,242,880 bytes is 5120 KB, which divides once to 5.0MB.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[i]);
    }
}
