/*
 * Builds a form body from RequestParams, appends the stored ssid, and enqueues it on one shared
 * OkHttp client with a 10 s connect and 20 s read timeout. OkHttp's thread reads the body and
 * status, then a main-looper Handler delivers the outcome, so a RequestCallBack may touch views
 * directly. JsonRequestCallBack and HelpInfo build on this method.
 */
package com.synerel.housekeeper.mklm.utils.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.synerel.housekeeper.mklm.bean.URLData;
import com.synerel.housekeeper.mklm.utils.PreferencesUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a request's fields as a form, with the stored session (ssid), and hands the answer's body
 * to the callback on the main thread. A failed connection or a status other than 2xx is a failure.
 */
public class HttpUtilNew {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    public static void send(Context context, URLData urlData, RequestParams params, final RequestCallBack<String> callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.getBodyParams().entrySet()) {
            // Null values are left out of the form.
            if (param.getValue() != null) {
                body.add(param.getKey(), param.getValue());
            }
        }
        String ssid = PreferencesUtils.getString(context, "ssid");
        // With no stored session the request goes without ssid; a stored one is added after the
        // caller's fields.
        if (ssid != null) {
            body.add("ssid", ssid);
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(urlData.getUrl()).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(e, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read here, off the main thread, because string() does network
                    // I/O and the body can be read only once.
                    final String text = response.body().string();
                    final int code = response.code();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only 2xx reaches onResponse; a 500, for example, goes to onFailure
                            // with the error body as msg.
                            if (code >= 200 && code < 300) {
                                callBack.onResponse(text);
                            } else {
                                callBack.onFailure(new IOException("HTTP " + code), text);
                            }
                        }
                    });
                } catch (IOException e) {
                    // A failed body read reuses the failure path, which also posts to the main
                    // thread.
                    onFailure(call, e);
                } finally {
                    // Closing in finally frees the connection after both a successful and a failed
                    // read.
                    response.close();
                }
            }
        });
    }
}
