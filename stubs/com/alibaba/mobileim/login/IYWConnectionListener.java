// Stand-in for the Alibaba IM SDK's IYWConnectionListener (not served): IM connection state listener.
package com.alibaba.mobileim.login;

public interface IYWConnectionListener {

    void onReConnecting();

    void onReConnected();

    void onDisconnect(int code, String info);
}
