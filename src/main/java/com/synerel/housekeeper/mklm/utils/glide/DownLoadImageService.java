/*
 * Blocks on a Glide request for the full-size bitmap, passes it to
 * CameraFileUtil.saveImageToGallery and reports the outcome through ImageDownLoadCallBack on
 * whichever thread runs it.
 */
package com.synerel.housekeeper.mklm.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.synerel.housekeeper.mklm.utils.CameraFileUtil;

import java.io.File;

/**
 * Fetches one picture through Glide and saves it to the gallery; run it on a thread of its own.
 */
public class DownLoadImageService implements Runnable {
    private final Context context;
    private final String url;
    private final ImageDownLoadCallBack callBack;

    public DownLoadImageService(Context context, String url, ImageDownLoadCallBack callBack) {
        this.context = context;
        this.url = url;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        try {
            // SIZE_ORIGINAL asks for the image at its own dimensions, not scaled to a view, and
            // get() waits until the load ends.
            Bitmap bitmap = Glide.with(context).load(url).asBitmap()
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            File file = CameraFileUtil.saveImageToGallery(context, bitmap);
            // A null file means the bitmap was null or writing the JPEG failed.
            if (file == null) {
                callBack.onDownLoadFailed();
            } else {
                callBack.onDownLoadSuccess(file);
                // On success both overloads are called, the file one first.
                callBack.onDownLoadSuccess(bitmap);
            }
        } catch (Exception e) {
            // Load errors and interruptions thrown by get() are reported here as well.
            callBack.onDownLoadFailed();
        }
    }
}
