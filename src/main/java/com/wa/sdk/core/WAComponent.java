/*
 * Immutable record of one registration: the platform key plaf, a module key, and the fully
 * qualified class name that WAComponentFactory loads by reflection.
 */
package com.wa.sdk.core;

/**
 * 一个已注册的平台组件：平台、模块和实现类名。
 */
public class WAComponent {

    private final String plaf;

    private final String module;

    private final String className;

    public WAComponent(String plaf, String module, String className) {
        this.plaf = plaf;
        this.module = module;
        this.className = className;
    }

    public String getPlaf() {
        return plaf;
    }

    public String getModule() {
        return module;
    }

    public String getClassName() {
        return className;
    }
}
