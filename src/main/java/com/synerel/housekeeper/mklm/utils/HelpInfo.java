/*
 * tosumbitData posts the stored card to the login endpoint through HttpUtilNew, so its callback
 * runs on the main thread; on result 0 it stores the session with keepSession and posts a
 * RefreshDataEvent on EventBus, and on any other answer it opens the phone login screen.
 * getAccessToken builds the OAuth query with OkHttp's HttpUrl and stores the token pair on an
 * OkHttp background thread. Both write through PreferencesUtils, and HttpUtilNew adds the stored
 * ssid to later requests.
 */
package com.synerel.housekeeper.mklm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.synerel.housekeeper.mklm.PhoneNumberLoginActivity;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.bean.RefreshDataEvent;
import com.synerel.housekeeper.mklm.utils.okhttp.HttpUtilNew;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestCallBack;
import com.synerel.housekeeper.mklm.utils.okhttp.RequestParams;
import com.synerel.housekeeper.mklm.utils.okhttp.UrlConfigManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logging in again when the session has expired, and WeChat's sign-in code exchange.
 */
public class HelpInfo {

    /**
     * Logs in again with the stored card. On success the new session is kept and
     * RefreshDataEvent(type) asks the screen of that type to reload; when the card is refused,
     * the login screen opens.
     */
    public static void tosumbitData(final Context context, final int type, final String cardno, final String cardpwd) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("cardno", cardno);
        params.addBodyParameter("cardpwd", cardpwd);
        // The address comes from the "login" key in UrlConfigManager; HttpUtilNew also adds any
        // stored ssid to this form.
        HttpUtilNew.send(context, UrlConfigManager.getURLData(context, "login"), params, new RequestCallBack<String>() {
            @Override
            public void onFailure(Exception exception, String msg) {
                // A network failure or a non-2xx status only shows a toast; the login screen is
                // not opened on this path.
                ToastUtil.showShort(context, "网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // optInt gives 0 when result is missing or not a number, so an answer without
                    // result counts as success.
                    if (object.optInt("result") == 0) {
                        keepSession(context, object, cardno, cardpwd);
                        EventBus.getDefault().post(new RefreshDataEvent(type));
                        // The return skips the login-screen lines below; every other path,
                        // including JSON that does not parse, falls through to them.
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(context, PhoneNumberLoginActivity.class);
                // NEW_TASK lets startActivity work when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    /** Keeps the session of a successful login and the card that got it. */
    public static void keepSession(Context context, JSONObject login, String cardno, String cardpwd) {
        // optString stores an empty string when ssid or uid is missing from the answer, and apply
        // writes each key in the background.
        PreferencesUtils.putString(context, "ssid", login.optString("ssid"));
        PreferencesUtils.putString(context, "uid", login.optString("uid"));
        PreferencesUtils.putString(context, "cardno", cardno);
        PreferencesUtils.putString(context, "cardpwd", cardpwd);
        PreferencesUtils.putBoolean(context, "Logged", true);
    }

    /**
     * Exchanges WeChat's sign-in code for an access token at the address of the wx_api_url
     * setting, and keeps the token and openid it answers.
     */
    public static void getAccessToken(final Activity activity, String code, String appsecret) {
        // HttpUrl.get throws IllegalArgumentException if wx_api_url plus this path is not a valid
        // http or https URL; addQueryParameter percent-encodes each value.
        HttpUrl url = HttpUrl.get(activity.getString(R.string.wx_api_url) + "/sns/oauth2/access_token").newBuilder()
                .addQueryParameter("appid", activity.getString(R.string.wx_app_id))
                .addQueryParameter("secret", appsecret)
                .addQueryParameter("code", code)
                .addQueryParameter("grant_type", "authorization_code")
                .build();
        // A new client per call, separate from HttpUtilNew's shared one; the callbacks run on
        // OkHttp's thread, not the main thread, and a failure is only logged.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    // An error answer without access_token writes nothing, so any earlier token
                    // and openid stay as they were.
                    if (object.has("access_token")) {
                        PreferencesUtils.putString(activity, "access_token", object.getString("access_token"));
                        // getString throws JSONException if openid is missing; the token has then
                        // already been stored while openid keeps its old value.
                        PreferencesUtils.putString(activity, "openid", object.getString("openid"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the connection even when parsing fails.
                    response.close();
                }
            }
        });
    }
}
