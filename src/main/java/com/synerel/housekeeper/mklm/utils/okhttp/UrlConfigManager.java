/*
 * Scans the compiled url.xml resource with an XML pull parser and returns the first Node whose Key
 * attribute matches, with its Url attribute appended to the base URL.
 */
package com.synerel.housekeeper.mklm.utils.okhttp;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.synerel.housekeeper.mklm.MyApplication;
import com.synerel.housekeeper.mklm.R;
import com.synerel.housekeeper.mklm.bean.URLData;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Finds an endpoint by its key in res/xml/url.xml; its path is put after MyApplication.BASE_URL.
 */
public class UrlConfigManager {
    public static URLData getURLData(Context context, String key) {
        XmlResourceParser parser = context.getResources().getXml(R.xml.url);
        try {
            // Each call parses the file again from the start; nothing is cached.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "Node".equals(parser.getName())
                        && key.equals(parser.getAttributeValue(null, "Key"))) {
                    return new URLData(key, MyApplication.BASE_URL + parser.getAttributeValue(null, "Url"));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // A malformed resource is reported apart from a missing key, as an
            // IllegalStateException.
            throw new IllegalStateException("res/xml/url.xml", e);
        } finally {
            parser.close();
        }
        // Reached only after the whole file has been read without a matching Key, such as a key
        // that was never added to url.xml.
        throw new IllegalArgumentException("No endpoint " + key + " in res/xml/url.xml");
    }
}
