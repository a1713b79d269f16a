// Stand-in for the Taobao TAE SDK's Session (not served): the signed-in Taobao user.
package com.taobao.tae.sdk.model;

public class Session {

    private final User user;

    public Session(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
