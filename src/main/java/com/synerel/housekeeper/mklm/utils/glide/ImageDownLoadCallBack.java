package com.synerel.housekeeper.mklm.utils.glide;

import android.graphics.Bitmap;

import java.io.File;

/**
 * The outcome of DownLoadImageService, called on its own thread.
 */
public interface ImageDownLoadCallBack {
    void onDownLoadSuccess(File file);

    void onDownLoadSuccess(Bitmap bitmap);

    void onDownLoadFailed();
}
