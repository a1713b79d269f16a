// Stand-in for the Alibaba IM SDK's YWContactHeadLoadHelper (not served): the list's avatar loader, passed through only.
package com.alibaba.mobileim.kit.contact;

public class YWContactHeadLoadHelper {
}
