/* Plain stand-in for the Baidu location SDK's options (a device location service, not rebuilt). */
package com.baidu.location;

public class LocationClientOption {
    private boolean needAddress;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
