// Stand-in for the basiclibrary's RequestManager: sends the app's GET, form POST and multipart
// upload requests through OkHttp and calls back on the main thread.
package jh.app.android.basiclibrary.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import jh.app.android.basiclibrary.entity.BasicResponseBody;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestManager {

    /** GET: the params go into the query string. */
    private static final int TYPE_GET = 0;

    private static volatile RequestManager instance;

    private final OkHttpClient client = new OkHttpClient();

    private RequestManager() {
    }

    public static RequestManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    /** type 0 = GET with params as query, 2 = POST with params as form fields. */
    public void requestAsyn(String url, int type, HashMap<String, Object> params,
                            HashMap<String, Object> headers, ReqCallBack<String> callBack) {
        Request.Builder builder = new Request.Builder();
        if (type == TYPE_GET) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            builder.url(urlBuilder.build());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            builder.url(url).post(form.build());
        }
        send(builder, headers, callBack);
    }

    /** Multipart POST: File values become file parts, other values form fields. */
    public void upLoadFile(String url, HashMap<String, Object> params, HashMap<String, Object> headers,
                           ReqCallBack<String> callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() instanceof File) {
                File file = (File) e.getValue();
                String mime = URLConnection.guessContentTypeFromName(file.getName());
                MediaType type = MediaType.parse(mime == null ? "application/octet-stream" : mime);
                body.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(type, file));
            } else {
                body.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        send(new Request.Builder().url(url).post(body.build()), headers, callBack);
    }

    private void send(Request.Builder builder, HashMap<String, Object> headers, final ReqCallBack<String> callBack) {
        for (Map.Entry<String, Object> e : headers.entrySet()) {
            builder.addHeader(e.getKey(), String.valueOf(e.getValue()));
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, "-1", "request failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        succeed(callBack, body);
                    } else {
                        fail(callBack, String.valueOf(response.code()),
                                "HTTP " + response.code() + " " + response.message());
                    }
                } catch (IOException e) {
                    fail(callBack, "-1", "reading the answer failed: " + e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void succeed(final ReqCallBack<String> callBack, final String result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onReqSuccess(result);
            }
        });
    }

    private static void fail(final ReqCallBack<String> callBack, String code, String reason) {
        final BasicResponseBody<Object> error = new BasicResponseBody<>();
        error.setError_code(code);
        error.setReason(reason);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onReqFailed(error);
            }
        });
    }
}
