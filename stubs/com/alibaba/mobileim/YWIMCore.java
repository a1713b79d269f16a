// Stand-in for the Alibaba IM SDK's YWIMCore (not served): connection listeners and the contact service.
package com.alibaba.mobileim;

import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.login.IYWConnectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Connection listeners are only stored, without duplicates, and are never called, since nothing
 * here connects.
 */
public class YWIMCore {

    private final List<IYWConnectionListener> connectionListeners = new ArrayList<IYWConnectionListener>();
    private final IYWContactService contactService = new IYWContactService();

    public void addConnectionListener(IYWConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public IYWContactService getContactService() {
        return contactService;
    }

    /** 没有服务器，服务器时间即本机时间 */
    public long getServerTime() {
        return System.currentTimeMillis();
    }
}
