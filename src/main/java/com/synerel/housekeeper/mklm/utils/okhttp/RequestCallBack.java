package com.synerel.housekeeper.mklm.utils.okhttp;

/**
 * The answer to a request, always called on the main thread.
 */
public interface RequestCallBack<T> {
    void onFailure(Exception exception, String msg);

    void onResponse(T response);
}
