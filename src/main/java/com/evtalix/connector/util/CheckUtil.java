/*
 * Accepts a link only when it parses as a URI with an http or https scheme, in any letter case,
 * and a host.
 */
package com.evtalix.connector.util;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * 链接检查。
 */
public final class CheckUtil {

    /**
     * @param link 链接
     * @return 是 http(s) 链接且有 host 时为 true；null、空串或其它链接为 false
     */
    public static boolean checkLink(String link) {
        if (link == null || link.isEmpty()) {
            return false;
        }
        try {
            URI uri = new URI(link);
            String scheme = uri.getScheme();
            return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && uri.getHost() != null;
        } catch (URISyntaxException e) {
            return false;
        }
    }
}
