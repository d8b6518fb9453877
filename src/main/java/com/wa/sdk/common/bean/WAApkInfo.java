/*
 * Write-only holder for a package's signatures, name and version; this class has setters and no
 * getters.
 */
package com.wa.sdk.common.bean;

import android.content.pm.Signature;

/**
 * APK 文件信息，由 WAUtil.getAPKInfo 填写。
 */
public class WAApkInfo {

    private Signature[] signatures;

    private String packageName;

    /**
     * Boxed, so it stays null when no version code has been set.
     */
    private Integer versionCode;

    private String versionName;

    public void setSignatures(Signature[] signatures) {
        this.signatures = signatures;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
