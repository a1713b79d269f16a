// Stand-in for the Alibaba IM SDK's YWMessageChannel (not served): builds messages not yet sent.
package com.alibaba.mobileim.conversation;

public class YWMessageChannel {

    public static YWMessage createCustomMessage(YWMessageBody body) {
        return new YWMessage(body, null, 0);
    }

    public static YWMessage createTribeCustomMessage(YWMessageBody body) {
        return new YWMessage(body, null, 0);
    }

    public static YWMessage createGeoMessage(double latitude, double longitude, String address) {
        return new YWMessage(new YWGeoMessageBody(latitude, longitude, address), null, 0);
    }
}
