/*
 * Checks that WAUtil picks its device identifiers by application meta-data switches. With no
 * meta-data, getDeviceId is empty and getAndroidId returns the secure setting. With ENABLE_IM true
 * and ENABLE_AND false, the reverse holds.
 */
package com.wa.sdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WAUtilTest {

    @Test
    public void deviceIdsReadTheMetaDataSwitchesAndTheDefaultSlot() {
        Application app = RuntimeEnvironment.getApplication();
        // The package's ApplicationInfo is mutable through the shadow, so assigning metaData below
        // changes what WAUtil reads on its next call.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // The permission, Android ID and IMEI are all in place before either half, so only the
        // meta-data differs between the two sets of assertions.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei("356938035643809");

        info.metaData = null;
        assertEquals("", WAUtil.getDeviceId(app));
        assertEquals("a1b2c3d4", WAUtil.getAndroidId(app));

        // A fresh bundle with the IMEI switch on and the Android ID switch off swaps which
        // identifier is empty.
        info.metaData = new Bundle();
        info.metaData.putBoolean("com.wa.sdk.interface.ENABLE_IM", true);
        info.metaData.putBoolean("com.wa.sdk.interface.ENABLE_AND", false);
        assertEquals("356938035643809", WAUtil.getDeviceId(app));
        assertEquals("", WAUtil.getAndroidId(app));
    }
}
