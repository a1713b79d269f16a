// 网页摘要: 用 XmlPullParser(宽松模式)读页面, 取 <meta name="description"> 的内容, 没有时取 <title>
package com.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps one parse result and gives it to the listener, whichever comes first: parse finishing or
 * the listener being set. The lock on this keeps summer, parsed and listener consistent between
 * the two threads.
 */
public class PullXMLTools {

    /**
     * Relaxed mode lets the parser read HTML that is not well-formed XML. If the parser rejects
     * the feature, the parse still runs in strict mode.
     */
    private static final String FEATURE_RELAXED = "http://xmlpull.org/v1/doc/features.html#relaxed";

    public interface SummerListener {
        /** 在解析的线程回调 */
        void getSummer(String summer);
    }

    private SummerListener listener;
    private String summer;
    private boolean parsed = false;

    /**
     * 解析完成后把摘要交给监听器; 监听器后设置的, 在设置时交给它
     */
    public void setSummerListener(SummerListener listener) {
        String result;
        synchronized (this) {
            this.listener = listener;
            if (!parsed) {
                return;
            }
            result = summer;
        }
        // Called after the lock is released, so a slow listener does not hold the lock that parse
        // needs to publish its result.
        listener.getSummer(result);
    }

    public void parse(InputStream stream, String encoding) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setFeature(FEATURE_RELAXED, true);
        } catch (XmlPullParserException e) {
            // 不支持宽松模式时按严格 XML 解析
        }
        parser.setInput(stream, encoding);
        String description = null;
        String title = null;
        try {
            int event = parser.getEventType();
            // Stops at the first description meta. Only the first title is kept, and it is used
            // only when no description is found.
            while (event != XmlPullParser.END_DOCUMENT && description == null) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("meta".equalsIgnoreCase(tag) && "description".equalsIgnoreCase(attribute(parser, "name"))) {
                        description = attribute(parser, "content");
                    } else if ("title".equalsIgnoreCase(tag) && title == null) {
                        // nextText reads the title's text and leaves the parser on its END_TAG, so
                        // the following next() steps past the title.
                        title = parser.nextText();
                    }
                }
                event = parser.next();
            }
        } finally {
            // Runs in finally, so the listener still gets a result when parsing throws. For
            // example, a page that fails after <title>Home</title> yields "Home"; finding neither
            // tag yields "". The exception still propagates to the caller.
            String result = description != null ? description.trim() : (title != null ? title.trim() : "");
            SummerListener l;
            synchronized (this) {
                summer = result;
                parsed = true;
                l = listener;
            }
            if (l != null) {
                l.getSummer(result);
            }
        }
    }

    private static String attribute(XmlPullParser parser, String name) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            // Names are compared ignoring case, and the first match wins. A missing attribute
            // returns null, which the literal-first equalsIgnoreCase calls in parse accept.
            if (name.equalsIgnoreCase(parser.getAttributeName(i))) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }
}
