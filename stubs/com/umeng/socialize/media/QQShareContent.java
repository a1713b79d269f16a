// Stand-in for the Umeng social SDK's QQShareContent (not served): the content of a QQ share.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
