// 解析版本检查地址返回的 XML：<info><version/><description/><url/></info>
package com.models;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Has only a static method and keeps no state between calls.
 */
public class UpdataInfoParser {

    /**
     * 读取 version、description、url 三个节点，缺少的节点对应的值为 null
     */
    public static UpdataInfoModel getUpdataInfo(InputStream is) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        // The stream is decoded as UTF-8; nothing here closes it, so the caller still owns it.
        parser.setInput(is, "utf-8");
        UpdataInfoModel info = new UpdataInfoModel();
        int type = parser.getEventType();
        // Walks every event up to END_DOCUMENT, so the three tags are found at any depth and in
        // any order.
        while (type != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.START_TAG) {
                String name = parser.getName();
                // If a tag appears twice, the later value overwrites the earlier one.
                if ("version".equals(name)) {
                    // nextText() reads the element's text and leaves the parser on its end tag; it
                    // throws XmlPullParserException if the element holds child tags.
                    info.setVersion(parser.nextText().trim());
                } else if ("description".equals(name)) {
                    info.setDescription(parser.nextText().trim());
                } else if ("url".equals(name)) {
                    info.setUrl(parser.nextText().trim());
                }
            }
            type = parser.next();
        }
        return info;
    }
}
