/*
 * Plain stand-in for the Baidu location SDK's client (a device location service, not rebuilt):
 * it starts and stops, and with no device behind it no fix ever arrives.
 */
package com.baidu.location;

import android.content.Context;

public class LocationClient {
    private BDAbstractLocationListener listener;
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        this.listener = listener;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
