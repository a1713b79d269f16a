// Stand-in for the Alibaba IM SDK's IYWContactService (not served): keeps the app's profile callback.
package com.alibaba.mobileim.contact;

public class IYWContactService {

    private IYWContactProfileCallback contactProfileCallback;

    public void setContactProfileCallback(IYWContactProfileCallback callback) {
        this.contactProfileCallback = callback;
    }

    public IYWContactProfileCallback getContactProfileCallback() {
        return contactProfileCallback;
    }
}
