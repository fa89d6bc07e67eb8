/*
 * Keeps the signed-in user's token and account name in one private SharedPreferences file named
 * "user_info". Static helpers read and write it, and each opens that file again from whatever
 * Context it is given.
 */
package com.selritra.apps.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户数据保存在 SharedPreferences "user_info" 里
 */
public class PreferencesUtil {

    private static final String NAME = "user_info";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ACCOUNTS = "accounts";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getUserToken(Context context) {
        // Only this getter accepts a null Context and returns an empty string for it. The other
        // helpers pass the Context straight to getSharedPreferences.
        return context == null ? "" : sp(context).getString(KEY_TOKEN, "");
    }

    public static String getAccounts(Context context) {
        return sp(context).getString(KEY_ACCOUNTS, "");
    }

    public static void saveAccounts(Context context, String accounts) {
        sp(context).edit().putString(KEY_ACCOUNTS, accounts).apply();
    }

    /**
     * 清空保存的用户数据（账号、token）
     */
    public static void logout(Context context) {
        // clear() empties the whole file, so the token and the saved account both go. apply()
        // writes in the background.
        sp(context).edit().clear().apply();
    }
}
