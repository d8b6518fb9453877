/*
 * Exercises the component registry from three sides: WASdkConfigParser reading component XML,
 * WASdkProperties resolving platforms and aliases from the packaged wingsdk config assets, and
 * WAComponentFactory building instances from those entries. Every test starts from
 * Page.reinitializeSdk(), so the singleton properties are rebuilt before each check. withComponent
 * inserts a platform straight into the private mSupportedComponents map by reflection and removes
 * it in a finally block, so a failing check cannot leak the extra platform into later tests.
 */
package com.wa.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.res.AssetManager;

import com.evtalix.connector.Page;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/** The component config files, their registration in WASdkProperties and WAComponentFactory. */
@RunWith(RobolectricTestRunner.class)
public class ComponentRegistrationTest {

    /**
     * Same singleton the factory and the alias lookups consult; withComponent edits its map in
     * place.
     */
    private final WASdkProperties properties = WASdkProperties.getInstance();

    @Before
    public void setUp() throws Exception {
        Page.reinitializeSdk();
    }

    /**
     * Feeds a literal through the parser as UTF-8 bytes, the same entry point the asset streams
     * use below.
     */
    private static WASdkConfig parse(String xml) throws Exception {
        return WASdkConfigParser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    /** Registers one component for the length of the check, as a config file for that platform would. */
    @SuppressWarnings("unchecked")
    private void withComponent(String platform, String module, String className, Runnable check) throws Exception {
        Field field = WASdkProperties.class.getDeclaredField("mSupportedComponents");
        field.setAccessible(true);
        Map<String, SortedMap<String, WAComponent>> components = (Map<String, SortedMap<String, WAComponent>>) field.get(properties);
        // The inner map is copied into a TreeMap because the field holds SortedMap values and
        // Map.of is immutable; put replaces any entry already under that platform.
        components.put(platform, new TreeMap<>(Map.of(module, new WAComponent(platform, module, className))));
        try {
            check.run();
        } finally {
            // Runs even when the check throws, so the platform never outlives its test.
            components.remove(platform);
        }
    }

    @Test
    public void parserReadsTheComponentsAndRejectsIncompleteFiles() throws Exception {
        // Two modules under one platform are both kept, keyed by module name, and the version
        // attribute comes back as a string.
        WASdkConfig config = parse("<wa-sdk-config version=\"3\"><component platform=\"GOOGLE\" module=\"USR\" class=\"a.B\"/>"
                + "<component platform=\"GOOGLE\" module=\"SOC\" class=\"a.C\"/></wa-sdk-config>");
        assertEquals("3", config.getVersion());
        assertEquals("a.C", config.getSupportedComponents().get("GOOGLE").get("SOC").getClassName());
        assertEquals(2, config.getSupportedComponents().get("GOOGLE").size());
        // One file lacks the version attribute, the other lacks a component's class; each must
        // raise XmlPullParserException, so fail() is reached only if parsing returns normally.
        for (String bad : new String[]{"<wa-sdk-config><component platform=\"A\" module=\"USR\" class=\"a.B\"/></wa-sdk-config>",
                "<wa-sdk-config version=\"1\"><component platform=\"A\" module=\"USR\"/></wa-sdk-config>"}) {
            try {
                parse(bad);
                fail(bad);
            } catch (XmlPullParserException expected) {
                // rejected
            }
        }
    }

    @Test
    public void eachPlatformComesWholeFromOneFileAndAnswersToItsAliases() throws Exception {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        Map<String, String> fileOfPlatform = new HashMap<>();
        for (String file : assets.list("wingsdk")) {
            // Only files matching the impl config name pattern are read as component declarations.
            if (file.matches("wa_sdk_impl_config_\\w*.xml")) {
                for (Map.Entry<String, SortedMap<String, WAComponent>> platform
                        : WASdkConfigParser.parse(assets.open("wingsdk/" + file)).getSupportedComponents().entrySet()) {
                    // HashMap.put returns the file that already held the key, so a non-null value
                    // means two files declared the same platform.
                    assertNull(platform.getKey() + " in two files", fileOfPlatform.put(platform.getKey(), file));
                    // The registered module set must equal exactly the set from this one file, so
                    // no platform is assembled from several files.
                    assertEquals(platform.getValue().keySet(), properties.getCompoentsByPlatform(platform.getKey()).keySet());
                }
            }
        }
        // WINGA's module set is fixed; SOC is absent, which the factory's null for WINGA SOC also
        // depends on.
        assertEquals(new HashSet<>(Arrays.asList("ADMOB", "CMN", "CMP", "CORE", "CSC", "PAY", "TRA", "USR")),
                properties.getCompoentsByPlatform("WINGA").keySet());

        for (String alias : new String[]{"GUEST", "APPSELF"}) {
            // assertSame shows that GUEST and APPSELF resolve to WINGA's very USR entry, and that
            // the factory hands back one instance for both names.
            assertSame(properties.getComponent("WINGA", "USR"), properties.getComponent(alias, "USR"));
            assertSame(WAComponentFactory.createComponent("WINGA", "USR"), WAComponentFactory.createComponent(alias, "USR"));
        }
        // Before GHGL is registered, R2_INTEGRATION finds nothing, so the lookups inside the
        // lambda depend on the inserted entry.
        assertNull(properties.getComponent("R2_INTEGRATION", "USR"));
        withComponent("GHGL", "USR", "com.wa.sdk.standin.StandInGoogleUser", () -> {
            for (String alias : new String[]{"R2_INTEGRATION", "GHG_INTEGRATION"}) {
                assertTrue(properties.isComponentSupported(alias, "USR"));
                // getPlaf reports the platform the alias resolved to, not the alias itself.
                assertEquals("GHGL", properties.getComponent(alias, "USR").getPlaf());
            }
        });
    }

    @Test
    public void factoryMakesEachComponentOnceAndNullForWhatWontLoad() throws Exception {
        // The first call builds CORE; the second must return that same object, not a new one.
        Object core = WAComponentFactory.createComponent("WINGA", "CORE");
        assertTrue(core instanceof WAICore);
        assertSame(core, WAComponentFactory.createComponent("WINGA", "CORE"));
        // Null covers both an unknown platform and a known platform without the module.
        assertNull(WAComponentFactory.createComponent("TWITTER", "USR"));
        assertNull(WAComponentFactory.createComponent("WINGA", "SOC"));
        // The registry still returns an entry whose class cannot be loaded, but the factory yields
        // null for it instead of throwing.
        withComponent("BROKEN", "USR", "com.wa.sdk.standin.Missing", () -> {
            assertNotNull(properties.getComponent("BROKEN", "USR"));
            assertNull(WAComponentFactory.createComponent("BROKEN", "USR"));
        });
    }
}
