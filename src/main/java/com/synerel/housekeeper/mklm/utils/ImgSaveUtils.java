package com.synerel.housekeeper.mklm.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves the pictures of one share, one by one in the background. savedNums counts those saved
 * since the caller set it back to 0, and cache holds their files for WeixinShareManager.
 */
public class ImgSaveUtils {
    public static volatile int savedNums = 0;
    public static List<File> cache = new ArrayList<>();

    public static void saveBitmap(final Context context, final Bitmap bitmap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(context.getExternalCacheDir(), "share");
                dir.mkdirs();
                File file = new File(dir, System.nanoTime() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    return;
                }
                synchronized (ImgSaveUtils.class) {
                    // The first picture saved since savedNums went back to 0 starts a new share.
                    if (savedNums == 0) {
                        cache.clear();
                    }
                    cache.add(file);
                    savedNums++;
                }
            }
        }).start();
    }
}
