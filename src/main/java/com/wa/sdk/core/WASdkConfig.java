/*
 * Holds one parsed configuration: its version string and its components grouped by platform, then
 * by module.
 */
package com.wa.sdk.core;

import java.util.SortedMap;

/**
 * 一个配置文件的内容：版本和按平台、模块登记的组件。
 */
public class WASdkConfig {

    private final String version;

    /**
     * The outer key is the platform and the inner key the module, both in sorted order. The map is
     * stored and returned as passed, so a caller's changes show through.
     */
    private final SortedMap<String, SortedMap<String, WAComponent>> supportedComponents;

    public WASdkConfig(String version, SortedMap<String, SortedMap<String, WAComponent>> supportedComponents) {
        this.version = version;
        this.supportedComponents = supportedComponents;
    }

    public String getVersion() {
        return version;
    }

    public SortedMap<String, SortedMap<String, WAComponent>> getSupportedComponents() {
        return supportedComponents;
    }
}
