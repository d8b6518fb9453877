/*
 * Hosts an HTML5 game run by the Egret native player as a full-screen activity. onCreate sets up
 * package info, logging and key hashes, paints a generated bitmap as the window background and
 * keeps the screen awake. It then initializes the EgretApi singleton with this activity before
 * asking it to load the URL from SDKConfig, so that order must hold. Pause and resume toggle the
 * wake lock and forward to EgretApi, activity and permission results go to WACommonProxy, and the
 * back key is passed to the game instead of closing the activity.
 */
package com.evtalix.connector;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.evtalix.connector.egret.EgretApi;
import com.evtalix.connector.util.AppPackageInfo;
import com.evtalix.connector.util.BackgroundUtil;
import com.evtalix.connector.util.FbKeystoreUtil;
import com.evtalix.connector.util.H5GameLog;
import com.evtalix.connector.webview.SDKConfig;
import com.evtalix.connector.webview.SDKFunction2;
import com.wa.sdk.common.WACommonProxy;

public class EgretActivity extends AppCompatActivity {

    private static final String TAG = "EgretActivity";

    /**
     * Created in onCreate from this activity and the window's content container; public, so other
     * code holding the activity can reach it.
     */
    public SDKFunction2 sdkFunction2;

    /**
     * Set by keepScreenOn; stays null when PowerManager is unavailable or creation throws, which
     * is why onResume and onPause check for null.
     */
    private PowerManager.WakeLock mWakeLock;

    /**
     * Registered as a field initializer because activity result launchers have to be registered
     * before the activity reaches the STARTED state.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                // The permission result is not handled.
            });

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AppPackageInfo.init(this);
        H5GameLog.setDebug(1);
        FbKeystoreUtil.getKeyHashes(this);

        // Applies the splash enter and exit animations to the transition into this activity.
        overridePendingTransition(R.anim.splash_in, R.anim.splash_out);

        // Hide UI
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        keepScreenOn();

        // Windows background Drawable
        Bitmap bitmap = BackgroundUtil.makeBackgroundBitmap(this, false);
        getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(),bitmap));

        // Must run before load below, because EgretApi.load returns at once while its stored
        // activity is still null.
        EgretApi.getInstance().init(this);

        View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        // The content container keeps its identity when EgretApi.load later calls setContentView,
        // which only replaces its children.
        this.sdkFunction2 = new SDKFunction2(this, contentView);

        String gameUrl = SDKConfig.getRealGameUrl(this);
        EgretApi.getInstance().load(gameUrl);
        SDKConfig.updateMainUrlApi(this);
        H5GameLog.i(TAG + " onCreate >> load gameUrl:" + gameUrl);
    }

    private void askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
                    PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    // Directly ask for the permission
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        }
    }

    private void keepScreenOn() {
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            if(pm != null){
                // The wake lock is acquired without a timeout, released in onPause and acquired
                // again in onResume. Besides it, FLAG_KEEP_SCREEN_ON keeps the screen on while the
                // window is shown.
                mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
                // If acquire throws, mWakeLock stays set but unheld, and onResume retries the
                // acquire.
                mWakeLock.acquire();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The isHeld check matters because wake locks are reference-counted by default: onResume
        // runs right after onCreate already acquired it, and a second acquire would need two
        // releases.
        if (mWakeLock != null && !mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
        EgretApi.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing a reference-counted wake lock that is not held throws, so release only happens
        // while it is held.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        EgretApi.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ending the process after super.onDestroy also discards the static EgretApi instance and
        // the activity it holds, so the next launch starts fresh.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // WACommonProxy returns true when it consumed the result; super then sees only results the
        // proxy left alone.
        if (WACommonProxy.onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super runs first, then the proxy receives every permission result as well.
        WACommonProxy.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here, with an empty argument, keeps the default back handling
        // from running; the game decides what back does.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            EgretApi.getInstance().callExternalInterface("WingSDKOnBackPressed", "");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back key is forwarded to the game in onKeyDown.
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on each focus gain, because dialogs or swipes can bring the system bars back.
        if (hasFocus) {
            hideSystemUi(this.getWindow());
        }
    }

    private void hideSystemUi(Window window) {
        if (window == null) {
            return;
        }

        final int flags =
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
