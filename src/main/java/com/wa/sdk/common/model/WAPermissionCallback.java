/*
 * Receives one permission name and whether it ended up granted.
 */
package com.wa.sdk.common.model;

/**
 * 权限检查结果回调。
 */
public interface WAPermissionCallback {

    void onRequestPermissionResult(String permission, boolean granted);
}
