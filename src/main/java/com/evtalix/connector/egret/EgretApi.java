/*
 * Wraps one EgretNativeAndroid player that draws the game into a single activity. init stores the
 * activity, creates and configures the player and registers default JavaScript callbacks; load
 * checks the URL and then, on the UI thread, starts the player, sets a vertical layout as the
 * content view with a black spacer above the player's frame, and sizes that spacer after the first
 * layout pass. onPause and onResume forward to the player, and putExternalInterface and
 * callExternalInterface link Java code with named JavaScript interfaces. load, onPause and
 * onResume return early until init has stored an activity, while the two external-interface
 * methods depend on init having created nativeAndroid.
 */
package com.evtalix.connector.egret;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtalix.connector.util.BackgroundUtil;
import com.evtalix.connector.util.CheckUtil;
import com.evtalix.connector.util.H5GameLog;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class EgretApi {
    private static final String TAG = "EgretApi";

    /**
     * @return egretApi instance
     */
    public static EgretApi getInstance() {
        // The first call creates the instance; every later call returns it, so the static field
        // keeps the last activity passed to init.
        if (egretApi == null) {
            egretApi = new EgretApi();
        }
        return egretApi;
    }

    /**
     * Adds no members to the runtime's callback interface; putExternalInterface wraps an
     * implementation of it.
     */
    public interface IEgretInterface extends INativePlayer.INativeInterface {

    }

    private static EgretApi egretApi;
    /**
     * Null until init; load, onPause and onResume treat null as not initialized.
     */
    private Activity activity;
    private EgretNativeAndroid nativeAndroid;

    private EgretApi() {

    }

    /**
     * EgretEngine init
     *
     * @param activity act
     */
    public void init(Activity activity) {
        this.activity = activity;
        nativeAndroid = new EgretNativeAndroid(activity);
        // On a failed OpenGL ES check only a toast is shown and init returns, leaving activity and
        // nativeAndroid set but the config values and default interfaces below unapplied.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(activity, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = true;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 60;
        nativeAndroid.config.immersiveMode = true;
        nativeAndroid.config.useCutout = true;
        setDefaultExternalInterfaces();
    }

    /**
     * load game url
     *
     * @param url     game url
     */
    public void load(String url) {
        if (activity == null) {
            return;
        }

        // A link rejected by CheckUtil leaves the activity without game content and shows no
        // message.
        if (!CheckUtil.checkLink(url)) {
            return;
        }

        // Building views and calling setContentView need the UI thread; runOnUiThread runs the
        // block immediately when already on it.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // init web view
                if (!nativeAndroid.initialize(url)) {
                    Toast.makeText(activity, "Initialize native failed.", Toast.LENGTH_LONG).show();
                    return;
                }
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                LinearLayout rootLayout = new LinearLayout(activity);
                rootLayout.setOrientation(LinearLayout.VERTICAL);
                rootLayout.setLayoutParams(layoutParams);

                FrameLayout topLayout = new FrameLayout(activity);
                topLayout.setBackgroundColor(Color.BLACK);
                // The spacer starts at the status bar height; the player frame, with weight 1.0,
                // takes the rest of the height.
                rootLayout.addView(topLayout, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        BackgroundUtil.getStatusBarHeight(activity)));
                rootLayout.addView(nativeAndroid.getRootFrameLayout(), new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));

                // 设置根布局
                activity.setContentView(rootLayout);
                // Posting defers the check until the layout pass has run, so getMeasuredHeight
                // returns a real value instead of 0.
                rootLayout.post(new Runnable(){

                    @Override
                    public void run() {
                        DisplayMetrics real_display_metrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real_display_metrics);//获取关于设备显示的信息的类，包括屏幕密度和显示指标

                        // 不包含虚拟按钮的view的高度
                        DisplayMetrics display_metrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(display_metrics);

                        //不包含虚拟按钮的view的高度
                        Point subject_point = new Point();
                        activity.getWindowManager().getDefaultDisplay().getSize(subject_point);

                        //  全屏的屏幕高度
                        Point real_subject_point = new Point();
                        activity.getWindowManager().getDefaultDisplay().getRealSize(real_subject_point);

                        H5GameLog.i(TAG + "FullScreen >> real_display_height:" + real_display_metrics.heightPixels);
                        H5GameLog.i(TAG + "FullScreen >> display_height:" + display_metrics.heightPixels);
                        H5GameLog.i(TAG + "FullScreen >> subject_height:" + subject_point.y);
                        H5GameLog.i(TAG + "FullScreen >> real_subject_height:" + real_subject_point.y);

                        // 获取注入布局的尺寸,rootLayout内还有其他布局对象，所以和其他同等高度
                        int measuredHeight = rootLayout.getMeasuredHeight();
                        H5GameLog.i(TAG + "FullScreen >> measuredHeight:" + measuredHeight);

                        // 顶部状态栏高度
                        int statusBarHeight = BackgroundUtil.getStatusBarHeight(activity);
                        H5GameLog.i(TAG + "FullScreen >> statusBarHeight:" + statusBarHeight);

                        //  底部导航栏高度
                        int navigationBarHeight = BackgroundUtil.getNavigationBarHeight(activity);
                        H5GameLog.i(TAG + "FullScreen >> navigationBarHeight:" + navigationBarHeight);

                        //  判断是否有全面屏
                        if ( real_display_metrics.heightPixels > measuredHeight){
                            // 隐藏顶部占位
                            topLayout.getLayoutParams().height = 0;
                        }else{
                            // 顶部占位为状态栏高度
                            topLayout.getLayoutParams().height = statusBarHeight;
                        }
                        // Editing the LayoutParams height directly does not trigger a relayout, so
                        // one is requested here.
                        topLayout.requestLayout();
                    }
                });

                H5GameLog.i(TAG + " >> initialize url:" + url);
            }
        });
    }

    /**
     * onPause
     */
    public void onPause() {
        if (activity == null) {
            return;
        }
        // Has effect only after init, through the activity check; EgretActivity calls it from
        // onPause.
        nativeAndroid.pause();
    }

    /**
     * onResume
     */
    public void onResume() {
        if (activity == null) {
            return;
        }
        nativeAndroid.resume();
    }

    /**
     * set ExternalInterface
     * @param methodName       method name
     * @param egretInterface   interface
     */
    public void putExternalInterface(String methodName, IEgretInterface egretInterface) {
        H5GameLog.d(TAG, "setExternalInterface >> methodName：" + methodName);
        // The wrapper checks egretInterface for null on each message, so passing null registers a
        // handler that ignores messages.
        nativeAndroid.setExternalInterface(methodName, new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                if(egretInterface != null){
                    egretInterface.callback(message);
                }
            }
        });
    }

    /**
     * call ExternalInterface
     * @param methodName   method name
     * @param result       call back data
     */
    public void callExternalInterface(String methodName, String result) {
        H5GameLog.d(TAG, "callExternalInterface >> method:" + methodName + "("+result+")");
        // The result string is passed unchanged; EgretActivity sends an empty string with its
        // back-key notice.
        nativeAndroid.callExternalInterface(methodName, result);
    }

    private void setDefaultExternalInterfaces() {
        // Echoes each message received on sendToNative back to JavaScript through sendToJS, with a
        // prefix.
        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                H5GameLog.i("EgretApi", "Get message: " + message);
                nativeAndroid.callExternalInterface("sendToJS", "Get message: " + message);
            }
        });

        // The runtime's @onState, @onError and @onJSError notices are only logged, at debug and
        // error levels.
        nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                H5GameLog.d("EgretApi", "Get @onState: " + message);
            }
        });

        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                H5GameLog.e("EgretApi", "Get @onError: " + message);
            }
        });

        nativeAndroid.setExternalInterface("@onJSError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                H5GameLog.e("EgretApi", "Get @onJSError: " + message);
            }
        });
    }
}
