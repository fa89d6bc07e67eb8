/*
 * Wraps a shared RequestManager to send GET, POST and multipart upload requests. Each request is
 * built from a base host plus a path, parameters flattened from a request object through Gson JSON
 * into a map, and a common header map. getReqCallBack receives the raw string responses, parses
 * them twice, and passes a typed body to onReqSuccess only when error_code is "0". Codes "201" and
 * "202" with a stored token end the session: the user is logged out and sent to LoginActivity
 * through ActivityUtils.currentActivitie. Subclasses keep a Context and add endpoint methods that
 * call these helpers.
 */
package com.selritra.apps.NetWork.basic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.selritra.apps.NetWork.request.UploadHeadReq;
import com.selritra.apps.R;
import com.selritra.apps.UI.Login.LoginActivity;
import com.selritra.apps.utils.GsonUtil;
import com.selritra.apps.utils.PreferencesUtil;
import com.google.gson.Gson;

import java.util.HashMap;

import jh.app.android.basiclibrary.entity.BasicResponseBody;
import jh.app.android.basiclibrary.network.ReqCallBack;
import jh.app.android.basiclibrary.network.RequestManager;
import jh.app.android.basiclibrary.utils.ActivityUtils;
import jh.app.android.basiclibrary.utils.ObjUtils;

public class BasicModule {

    /**
     * post, fileUpload and getImageUrl use DO_MAIN, while get sends to DO_MAIN_MOCK instead.
     */
    public static final String DO_MAIN = "http://v.juhe.cn";
    public static final String DO_MAIN_MOCK  = "http://mock-api.com/PROJECT_ID.mock";

    /**
     * The path is appended as is, so it must start with "/" to form a valid URL.
     */
    public static String getImageUrl(String path) {
        return DO_MAIN + path;
    }

    /**
     * from网络请求接口
     *
     * @param context  上下文
     * @param urlPath  请求的url地址
     * @param paramObj 请求的参数
     * @param back     回调
     */
    public <T> void get(Context context,String urlPath, Object paramObj
            , final ReqCallBack<BasicResponseBody<T>> back, final Class<T> entityClass) {
        // The parameter object goes through Gson to JSON and back into a map, so its fields become
        // request keys named as Gson serializes them.
        RequestManager.getInstance(context).requestAsyn(
                DO_MAIN_MOCK + urlPath
                , 0, ObjUtils.jsonToMap(new Gson().toJson(paramObj))
                , getHeaderMap(context), getReqCallBack(back, entityClass));
    }
    
    
    public <T> void post(Context context, String urlPath, Object paramObj, final ReqCallBack<BasicResponseBody<T>> back, final Class<T> entityClass) {
        // Builds the request the same way as get but targets DO_MAIN and passes a different mode
        // argument to requestAsyn.
        RequestManager.getInstance(context).requestAsyn(
                DO_MAIN + urlPath
                , 2, ObjUtils.jsonToMap(new Gson().toJson(paramObj))
                , getHeaderMap(context), getReqCallBack(back, entityClass));
    }


    /**
     * from上传文件接口
     *
     * @param context  上下文
     * @param urlPath  请求的url地址
     * @param paramObj 请求的参数
     * @param back     回调
     */
    public <T> void fileUpload(Context context, String urlPath, UploadHeadReq paramObj
            , final ReqCallBack<BasicResponseBody<T>> back, final Class<T> entityClass) {
        HashMap<String, Object> param = new HashMap<>();
        RequestManager requestManager = RequestManager.getInstance(context);

        // A missing file stops the upload before any request is made and reports the synthetic
        // code "666" instead; with a null callback, nothing is reported. paramObj itself must be
        // non-null.
        if (paramObj.getFile() == null) {
            if (back != null) {
                BasicResponseBody<T> basicResponseBody = new BasicResponseBody<>();
                basicResponseBody.setError_code("666");
                basicResponseBody.setReason("no files");
                back.onReqFailed(basicResponseBody);
            }

            return;
        }

        // Only the file and the type are sent as upload fields.
        param.put("file", paramObj.getFile());
        param.put("type", paramObj.getType());

        requestManager.upLoadFile(DO_MAIN + urlPath
                , param, getHeaderMap(context), getReqCallBack(back, entityClass));
    }


    /**
     * 得到头部map
     *
     * @return map头
     */
    private HashMap<String, Object> getHeaderMap(Context context) {
        // Every request carries the same fixed client headers; the token is added only when one is
        // stored, so requests made while logged out send no token header.
        HashMap<String, Object> headerMap = new HashMap<>();
        headerMap.put("platform", "Android");
        headerMap.put("platform-v", "XIAOMI MIUI9.0");
        headerMap.put("version-name", "1.0.0");
        String token = PreferencesUtil.getUserToken(context);
        if (!TextUtils.isEmpty(token)) {
            headerMap.put("token", token);
        }
        return headerMap;
    }

    /**
     * Adapts a raw string response into the caller's typed callback, checking parse failures and
     * session errors before success is reported.
     */
    private <T> ReqCallBack<String> getReqCallBack(final ReqCallBack<BasicResponseBody<T>> reqCallBack, final Class<T> entityClass) {
        return new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                BasicResponseBody<T> basicResult = null;
                try {
                    // A typed parse failure is only printed and leaves basicResult null, which is
                    // reported below as "666".
                    basicResult = GsonUtil.fromJson(result, entityClass);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                BasicResponseBody<Object> basicResponseBody = null;
                try {
                    // This generic parse is used only to read error_code, so a session error is
                    // still caught when the data does not fit entityClass.
                    basicResponseBody = GsonUtil.fromJson(result, Object.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With no callback there is no one to notify, so the parsed result is dropped.
                if (reqCallBack == null) {
                    return;
                }

                // A response that cannot be parsed at all is reported as the synthetic code "666".
                if (basicResponseBody == null) {
                    BasicResponseBody<T> basicResponseBody1 = new BasicResponseBody<>();
                    basicResponseBody1.setError_code("666");
                    basicResponseBody1.setReason("數據異常");
                    reqCallBack.onReqFailed(basicResponseBody1);
                } else if ("202".equals(basicResponseBody.getError_code()) || "201".equals(basicResponseBody.getError_code())) {
                    if (TextUtils.isEmpty(PreferencesUtil.getUserToken(ActivityUtils.currentActivitie))) {
                        reqCallBack.onReqFailed(basicResponseBody);
                        return;
                    }
                    Intent intent = new Intent(ActivityUtils.currentActivitie, LoginActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    ActivityUtils.currentActivitie.startActivity(intent);
                    PreferencesUtil.logout(ActivityUtils.currentActivitie);
                    Toast.makeText(ActivityUtils.currentActivitie, ActivityUtils.currentActivitie.getString(R.string.token_error_again_login), Toast.LENGTH_SHORT).show();
                    reqCallBack.onReqFailed(basicResponseBody);
                    return;
                }

                // This is reached when the generic parse succeeded but the typed parse into
                // entityClass failed.
                if (basicResult == null) {
                    BasicResponseBody<T> basicResponseBody1 = new BasicResponseBody<>();
                    basicResponseBody1.setError_code("666");
                    basicResponseBody1.setReason("數據異常");
                    reqCallBack.onReqFailed(basicResponseBody1);
                    return;
                }
                // Only the exact string "0" counts as success; a null or any other code falls into
                // the failure branch.
                if ("0".equals(basicResult.getError_code())) {
                    reqCallBack.onReqSuccess(basicResult);
                } else {

                    // Repeats the session check on the typed body. This path finishes the current
                    // activity rather than clearing the task, then falls through to the failure
                    // callback.
                    if ("202".equals(basicResult.getError_code()) || "201".equals(basicResult.getError_code())) {
                        if (TextUtils.isEmpty(PreferencesUtil.getUserToken(ActivityUtils.currentActivitie))) {
                            reqCallBack.onReqFailed(basicResult);
                            return;
                        }
                        Intent intent = new Intent(ActivityUtils.currentActivitie, LoginActivity.class);

                        ActivityUtils.currentActivitie.startActivity(intent);
                        ActivityUtils.currentActivitie.finish();
                        PreferencesUtil.logout(ActivityUtils.currentActivitie);
                        Toast.makeText(ActivityUtils.currentActivitie, ActivityUtils.currentActivitie.getString(R.string.token_error_again_login), Toast.LENGTH_SHORT).show();
                    }

                    reqCallBack.onReqFailed(basicResult);
                }
            }

            @Override
            public void onReqFailed(BasicResponseBody error) {
                // Transport-level failures from RequestManager are passed on unchanged.
                if (reqCallBack != null) {
                    reqCallBack.onReqFailed(error);
                }
            }
        };
    }
}
