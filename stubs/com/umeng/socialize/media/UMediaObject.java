// Stand-in for the Umeng social SDK's UMediaObject (not served): what a share service can carry.
package com.umeng.socialize.media;

public interface UMediaObject {
}
