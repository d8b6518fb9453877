/*
 * Turns a platform and module pair into an object. WASdkProperties maps the pair to a WAComponent,
 * and the named class is created through its no-argument constructor by reflection. Instances are
 * cached by class name under a lock, so two modules registered with one class share a single
 * object.
 */
package com.wa.sdk.core;

import com.wa.sdk.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 按平台和模块创建已注册的组件。每个实现类只创建一次，之后返回同一个实例。
 */
public final class WAComponentFactory {

    private static final Map<String, Object> INSTANCES = new HashMap<>();

    public static Object createComponent(String platform, String module) {
        WAComponent component = WASdkProperties.getInstance().getComponent(platform, module);
        if (component == null) {
            LogUtil.e("WA_INTERFACE_4.7.2", "No component registered for " + platform + "/" + module);
            return null;
        }
        synchronized (INSTANCES) {
            Object instance = INSTANCES.get(component.getClassName());
            if (instance == null) {
                try {
                    instance = Class.forName(component.getClassName()).getDeclaredConstructor().newInstance();
                } catch (Exception | LinkageError e) {
                    LogUtil.e("WA_INTERFACE_4.7.2", "Load component " + component.getClassName() + " failed: " + e);
                    return null;
                }
                INSTANCES.put(component.getClassName(), instance);
            }
            return instance;
        }
    }
}
