/*
 * Stand-in for the vendor's native streaming proxy (EPP) Java face: what the proxy tells its user.
 */
package com.huawei.so;

public interface PlayerProxyListener {
    void onProxyCallBack(int callBackCode);
}
