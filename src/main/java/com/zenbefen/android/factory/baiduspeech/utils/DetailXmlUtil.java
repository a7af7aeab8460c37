/*
 * Reduces a markup string to plain text in one of two ways. The first walks a pull parser and
 * concatenates its text nodes. The second uses Jsoup to return the visible text of the body. Both
 * log the result and swallow exceptions instead of throwing.
 */
package com.zenbefen.android.factory.baiduspeech.utils;

import com.zenbefen.android.util.LogUtil;

import java.io.StringReader;

import org.jsoup.Jsoup;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class DetailXmlUtil {

    // 使用Xmlpull 解析xml
    public static String getNewsContentXmlPull(String xmlBody) {

        // Text gathered before a parse error is still returned, because the exception only ends
        // the loop.
        StringBuilder builder = new StringBuilder();
        try {
            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();
            xmlPullParser.setInput(new StringReader(xmlBody));
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.TEXT:
                        String texts = xmlPullParser.getText();
                        // Any text node containing "<" is skipped whole, so only text without that
                        // character reaches the result.
                        if (!texts.contains("<")) {
                            builder.append(texts);
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d(builder.toString());
        return builder.toString();
    }

    // 使用jsoup 去除所有xml
    public static String getNewsContentJsoup(String xmlBody) {
        // Stays null when parsing throws, and that null is logged and returned.
        String string = null;
        try {
            string = Jsoup.parseBodyFragment(xmlBody).body().text();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d(string);
        return string;
    }
}
