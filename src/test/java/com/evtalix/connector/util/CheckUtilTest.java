/*
 * Pins the rule CheckUtil.checkLink applies: only http or https, in any letter case, with a
 * non-empty host passes. Null, empty, other schemes, no scheme, a leading space or a space inside
 * the host fail.
 */
package com.evtalix.connector.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CheckUtilTest {

    @Test
    public void onlyHttpLinksWithAHostPass() {
        assertTrue(CheckUtil.checkLink("http://127.0.0.1:18088/index.html"));
        assertTrue(CheckUtil.checkLink("HTTPS://cdn.example.com/game?v=2"));
        for (String link : new String[]{null, "", "ftp://example.com/a", "http://", "example.com/index.html",
                "javascript:alert(1)", " http://example.com", "http://exa mple.com"}) {
            assertFalse(link, CheckUtil.checkLink(link));
        }
    }
}
