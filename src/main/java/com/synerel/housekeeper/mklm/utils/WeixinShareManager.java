/*
 * Keeps one manager per application context, holding an SDK handle registered with the app id.
 * Callers build a ShareContentText or ShareContentWebpage and pass it to shareByWeixin, which
 * builds the WXMediaMessage on a new thread and sends it with a time-based transaction id.
 * shareWxSomeImg instead wraps files, such as the ImgSaveUtils cache, as FileProvider URIs and
 * starts an explicit intent to the messaging app's image share activity.
 */
package com.synerel.housekeeper.mklm.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.synerel.housekeeper.mklm.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares to WeChat: a text or a web page through the WeChat open SDK, to a chat (0) or to the
 * moments (1), and several pictures at once through WeChat's own share screen.
 */
public class WeixinShareManager {
    /**
     * Thumbnails are scaled to 150 by 150 pixels whatever the source's aspect ratio, so a 600 by
     * 300 picture is squashed to a square.
     */
    private static final int THUMB_SIZE = 150;
    private static WeixinShareManager instance;
    private final Context context;
    private final IWXAPI wxApi;

    private WeixinShareManager(Context context) {
        this.context = context;
        String appId = context.getString(R.string.wx_app_id);
        wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        // Registration happens once per manager, before any sendReq made through wxApi.
        wxApi.registerApp(appId);
    }

    public static synchronized WeixinShareManager getInstance(Context context) {
        // Holding the application context keeps the singleton from pinning an Activity; the
        // instance is rebuilt only when a different application context arrives.
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new WeixinShareManager(app);
        }
        return instance;
    }

    /**
     * The content classes are inner, not static, so one is created through an instance, as
     * manager.new ShareContentText(text).
     */
    public abstract class ShareContent {
        abstract WXMediaMessage buildMessage();
    }

    public class ShareContentText extends ShareContent {
        private final String content;

        public ShareContentText(String content) {
            this.content = content;
        }

        @Override
        WXMediaMessage buildMessage() {
            WXTextObject text = new WXTextObject(content);
            WXMediaMessage message = new WXMediaMessage(text);
            message.description = content;
            return message;
        }
    }

    public class ShareContentWebpage extends ShareContent {
        private final String title;
        private final String content;
        private final String url;
        private final String thumbUrl;
        private final int thumbResId;

        public ShareContentWebpage(String title, String content, String url, String thumbUrl) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.thumbUrl = thumbUrl;
            this.thumbResId = 0;
        }

        public ShareContentWebpage(String title, String content, String url, int thumbResId) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.thumbUrl = null;
            this.thumbResId = thumbResId;
        }

        /** Fetches the thumbnail, so not for the main thread. */
        @Override
        WXMediaMessage buildMessage() {
            WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
            message.title = title;
            message.description = content;
            // A thumbnail URL takes priority; the resource id is used only by the other
            // constructor.
            Bitmap thumb = thumbUrl != null ? CameraFileUtil.returnBitMap(thumbUrl)
                    : BitmapFactory.decodeResource(context.getResources(), thumbResId);
            // A null bitmap leaves thumbData unset and the message is still sent, without a
            // thumbnail.
            if (thumb != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true).compress(Bitmap.CompressFormat.JPEG, 80, out);
                message.thumbData = out.toByteArray();
            }
            return message;
        }
    }

    /** Hands the content to WeChat: scene 0 for a chat, 1 for the moments. */
    public void shareByWeixin(final ShareContent content, final int scene) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the transaction id.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = content.buildMessage();
                // Any scene other than 1 goes to a chat, so both 0 and unknown values send to a
                // chat.
                req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                wxApi.sendReq(req);
            }
        }).start();
    }

    /** Opens WeChat's share screen with the saved pictures. */
    public void shareWxSomeImg(List<File> files) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            // The authority is the package name plus ".fileprovider", which must match the
            // provider declared for the app; getUriForFile throws IllegalArgumentException for a
            // file outside the provider's configured paths.
            uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // An explicit component targets the share activity inside the messaging app's package; if
        // that app is missing, startActivity throws ActivityNotFoundException, and AppInstallUtils
        // can check for it first.
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // NEW_TASK lets the application context start the activity; the read grant gives the
        // receiver access to the content URIs in the extra.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
