// Stand-in for the Taobao TAE SDK's User (not served): nick, avatar and real-name state of a Taobao user.
package com.taobao.tae.sdk.model;

public class User {

    public String nick;
    public String avatarUrl;
    /** 是否已实名认证 */
    public boolean authenticated;

    public User(String nick, String avatarUrl, boolean authenticated) {
        this.nick = nick;
        this.avatarUrl = avatarUrl;
        this.authenticated = authenticated;
    }
}
