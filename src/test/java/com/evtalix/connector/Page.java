/*
 * Plays the page's side of the bridge in tests. The constructor hooks the static
 * EgretNativeAndroid.pageListener so it records every name and payload the app sends, then
 * launches and sets up EgretActivity. A later Page replaces that listener. call invokes a
 * registered interface and idles the main looper so posted work finishes before assertions, and
 * last reads the record from newest to oldest.
 */
package com.evtalix.connector;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wa.sdk.core.WASdkProperties;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The page's side in tests: launches EgretActivity and keeps every message the app sends to the page. */
public class Page {

    /**
     * Each entry is {event name, payload}, kept in send order.
     */
    public final List<String[]> sent = new ArrayList<>();

    public final EgretActivity activity;

    public Page() {
        // Set before the launch so that messages sent during activity setup are also kept.
        EgretNativeAndroid.pageListener = (name, value) -> sent.add(new String[]{name, value});
        activity = Robolectric.buildActivity(EgretActivity.class).setup().get();
        // Runs the tasks posted during setup before any test step.
        idle();
    }

    /** Calls a registered interface as the page would, then runs the main looper until idle. */
    public void call(String name, String argument) {
        // pageCall returns false when no interface has that name; the AssertionError stops a
        // misspelled name from passing silently.
        if (!EgretNativeAndroid.pageCall(name, argument)) {
            throw new AssertionError("no interface " + name);
        }
        idle();
    }

    /** Runs the main looper, delayed tasks included. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    /** The payload of the last message of that name, or null. */
    public String last(String event) {
        // Walks backwards, so a repeated event gives its newest payload; for example, two check
        // calls yield the second answer.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i)[0].equals(event)) {
                return sent.get(i)[1];
            }
        }
        return null;
    }

    /**
     * WASdkProperties initializes once per sandbox and keeps that test's Application and preferences:
     * initialize it again with this test's Application.
     */
    public static void reinitializeSdk() throws ReflectiveOperationException {
        // Clearing the private mInitialized flag lets initialize run again for this test's
        // Application.
        Field initialized = WASdkProperties.class.getDeclaredField("mInitialized");
        initialized.setAccessible(true);
        initialized.setBoolean(WASdkProperties.getInstance(), false);
        WASdkProperties.getInstance().initialize(RuntimeEnvironment.getApplication());
    }
}
