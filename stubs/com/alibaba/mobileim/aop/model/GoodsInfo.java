// Stand-in for the Alibaba IM SDK's GoodsInfo (not served): goods shown for a link in chat (the app returns none).
package com.alibaba.mobileim.aop.model;

public class GoodsInfo {
}
