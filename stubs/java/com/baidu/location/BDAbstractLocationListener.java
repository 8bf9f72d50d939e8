/* Plain stand-in for the Baidu location SDK's listener (a device location service, not rebuilt). */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
