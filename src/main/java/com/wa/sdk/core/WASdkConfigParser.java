/*
 * Turns one component configuration XML stream into a WASdkConfig in a single walk over the
 * pull-parser events. The root tag supplies the version, each component tag adds an entry under
 * its platform and module, and all other tags and text are ignored. Components are checked as they
 * are read, the version only after the walk, and the stream is closed however parsing ends.
 */
package com.wa.sdk.core;

import android.util.Xml;

import com.wa.sdk.common.utils.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.SortedMap;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析 wingsdk 目录下的组件配置文件。格式：{@code <wa-sdk-config version="V">} 里每个组件一个
 * {@code <component platform="P" module="M" class="C"/>}，C 是实现类的完整类名。
 */
public final class WASdkConfigParser {

    /**
     * Reads and closes the stream. A missing root version or an incomplete component is a parse
     * error.
     */
    public static WASdkConfig parse(InputStream in) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the pull parser detect the encoding from the stream itself.
            parser.setInput(in, null);
            String version = null;
            SortedMap<String, SortedMap<String, WAComponent>> components = new TreeMap<>();
            // Only start tags matter and nesting is never checked, so a component tag is accepted
            // wherever it appears.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                // If this tag occurs more than once, the last version read wins, and a tag without
                // the attribute resets the version to null.
                if ("wa-sdk-config".equals(parser.getName())) {
                    version = parser.getAttributeValue(null, "version");
                } else if ("component".equals(parser.getName())) {
                    String plaf = parser.getAttributeValue(null, "platform");
                    String module = parser.getAttributeValue(null, "module");
                    String className = parser.getAttributeValue(null, "class");
                    if (StringUtil.isEmpty(plaf) || StringUtil.isEmpty(module) || StringUtil.isEmpty(className)) {
                        throw new XmlPullParserException("component needs platform, module and class", parser, null);
                    }
                    // A repeated platform and module pair replaces the earlier entry. For example,
                    // P/A followed by P/B yields {P: {A, B}}.
                    components.computeIfAbsent(plaf, k -> new TreeMap<>())
                            .put(module, new WAComponent(plaf, module, className));
                }
            }
            // Because this runs after the walk, a stream with no root tag at all also fails here.
            if (StringUtil.isEmpty(version)) {
                throw new XmlPullParserException("wa-sdk-config needs a version", parser, null);
            }
            return new WASdkConfig(version, components);
        } finally {
            in.close();
        }
    }
}
