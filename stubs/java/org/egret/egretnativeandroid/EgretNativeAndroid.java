// Stand-in for the Egret engine's EgretNativeAndroid. It renders nothing and loads no page: it keeps
// the config and the URL, gives an empty root FrameLayout, and keeps the interfaces the app
// registers. The page's side is played from outside: pageCall calls a registered interface as the
// page's ExternalInterface.call would, and every message that the app sends to the page goes to
// pageListener.
package org.egret.egretnativeandroid;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BiConsumer;

/**
 * Each constructor call becomes the engine that the static pageCall, getUrl and getInterfaceNames
 * read, even before initialize runs, so getUrl gives null until then. Registrations live per
 * engine in a map locked on itself, and a repeated name replaces the earlier interface.
 * pageListener is one static sink shared by all engines, and messages are dropped while it is
 * null.
 */
public class EgretNativeAndroid {

    private static final String TAG = "EgretNativeAndroid";

    /** Engine options. The stand-in keeps them and uses none. */
    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public int loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
    }

    /** The page: receives (name, value) of every callExternalInterface. Set by the runner and tests. */
    public static volatile BiConsumer<String, String> pageListener;

    // The page talks to the engine made last (each EgretActivity start makes a new one).
    private static volatile EgretNativeAndroid latest;

    public final Config config = new Config();
    private final Activity activity;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private FrameLayout rootLayout;
    private String url;

    public EgretNativeAndroid(Activity activity) {
        this.activity = activity;
        latest = this;
    }

    /** The stand-in renders nothing, so any GL ES version will do. */
    public boolean checkGlEsVersion() {
        return true;
    }

    public boolean initialize(String url) {
        this.url = url;
        rootLayout = new FrameLayout(activity);
        Log.i(TAG, "initialize url:" + url);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        synchronized (interfaces) {
            interfaces.put(name, nativeInterface);
        }
    }

    /** Delivers a message to the page. */
    public void callExternalInterface(String name, String value) {
        BiConsumer<String, String> listener = pageListener;
        if (listener != null) {
            listener.accept(name, value);
        }
    }

    /**
     * The page calls the interface registered under name on the latest engine, as its
     * ExternalInterface.call would.
     * @return false when no engine exists or nothing is registered under name
     */
    public static boolean pageCall(String name, String message) {
        EgretNativeAndroid engine = latest;
        if (engine == null) {
            return false;
        }
        INativePlayer.INativeInterface nativeInterface;
        synchronized (engine.interfaces) {
            nativeInterface = engine.interfaces.get(name);
        }
        if (nativeInterface == null) {
            return false;
        }
        nativeInterface.callback(message);
        return true;
    }

    /** @return the URL the latest engine was initialized with, or null */
    public static String getUrl() {
        EgretNativeAndroid engine = latest;
        return engine == null ? null : engine.url;
    }

    /** @return the names registered on the latest engine, sorted */
    public static Set<String> getInterfaceNames() {
        EgretNativeAndroid engine = latest;
        Set<String> names = new TreeSet<>();
        if (engine != null) {
            synchronized (engine.interfaces) {
                names.addAll(engine.interfaces.keySet());
            }
        }
        return names;
    }
}
