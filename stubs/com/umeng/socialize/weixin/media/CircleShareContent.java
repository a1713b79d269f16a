// Stand-in for the Umeng social SDK's CircleShareContent (not served): the content of a WeChat Moments share.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
