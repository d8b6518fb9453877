/*
 * Interactive harness. main runs the single run test through JUnitCore, which starts a Robolectric
 * sandbox, launches EgretActivity and reads commands from standard input until the stream ends.
 * After each command, settle runs the looper, waits briefly for background threads to post back,
 * and prints any newly shown dialog, toast, permission request or started activity. The last
 * dialog, toast and permission request printed are kept in fields so each is printed only once.
 * press acts only on the dialog recorded there.
 */
package com.evtalix.connector;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.Toast;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * The start: launches EgretActivity as Android would (Robolectric is the host) and plays the page.
 * Reads lines from standard input: "<interface> <argument>", "back", or "press positive|negative".
 * Prints each message the app sends to the page as "<event> <payload>", and each dialog, toast,
 * permission request and started activity. The app's log goes to standard error.
 */
@RunWith(RobolectricTestRunner.class)
public class PageRunner {

    /**
     * Captured before run redirects System.out, so page messages still reach the real standard
     * output.
     */
    private final PrintStream out = System.out;
    private EgretActivity activity;
    private Dialog dialog;
    private Toast toast;
    private ShadowActivity.PermissionsRequest permissionsRequest;

    public static void main(String[] args) {
        // The exit code is 0 only when run succeeded; failure traces go to standard error.
        Result result = new JUnitCore().run(PageRunner.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The app's own prints join its log on standard error; standard output is the page's.
        System.setOut(System.err);
        // Robolectric's log output also goes to standard error.
        ShadowLog.stream = System.err;
        // Each app-to-page message becomes one output line, "name payload".
        EgretNativeAndroid.pageListener = (name, value) -> out.println(name + " " + value);
        activity = Robolectric.buildActivity(EgretActivity.class).setup().get();
        settle();
        System.err.println("page runner: type <interface> <argument>, back, or press positive|negative");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Reads until end of input; lines are trimmed, so surrounding spaces around a command are
        // ignored.
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.trim();
            if (line.equals("back")) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } else if (line.startsWith("press ")) {
                // "press " is six characters; the rest of the line names the button.
                press(line.substring(6).trim());
            } else if (!line.isEmpty()) {
                // Splits at the first space only, so a JSON argument containing spaces passes
                // whole; a line with no space calls with an empty argument.
                int space = line.indexOf(' ');
                String name = space < 0 ? line : line.substring(0, space);
                if (!EgretNativeAndroid.pageCall(name, space < 0 ? "" : line.substring(space + 1))) {
                    // Unknown names are reported on standard output and the loop carries on.
                    out.println("no interface " + name);
                }
            }
            // Runs after every line, blank ones included.
            settle();
        }
    }

    private void press(String button) {
        // Only an AlertDialog that is still showing has buttons to press; otherwise the harness
        // reports this and returns.
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            out.println("no dialog");
            return;
        }
        // Any word other than positive presses the negative button.
        int which = button.equals("positive") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE;
        ((AlertDialog) dialog).getButton(which).performClick();
    }

    /** Runs the main looper, delayed tasks included, lets background work post back, and prints what shows. */
    private void settle() throws InterruptedException {
        // Three rounds of idle plus a 50 ms sleep give background threads time to post to the main
        // looper; the final idle runs what the last sleep let in.
        for (int i = 0; i < 3; i++) {
            Page.idle();
            Thread.sleep(50);
        }
        Page.idle();
        Dialog latestDialog = ShadowDialog.getLatestDialog();
        // Printed only when a different dialog is showing; a dialog that was dismissed is not
        // reported again.
        if (latestDialog != dialog && latestDialog != null && latestDialog.isShowing()) {
            dialog = latestDialog;
            if (dialog instanceof AlertDialog) {
                out.println("dialog " + shadowOf((AlertDialog) dialog).getTitle() + ": " + shadowOf((AlertDialog) dialog).getMessage());
            } else {
                out.println("dialog " + dialog.getClass().getSimpleName());
            }
        }
        // Compared by identity, so a new toast with the same text is still printed.
        if (ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            out.println("toast " + ShadowToast.getTextOfLatestToast());
        }
        ShadowActivity shadowActivity = shadowOf(activity);
        if (shadowActivity.getLastRequestedPermission() != permissionsRequest) {
            permissionsRequest = shadowActivity.getLastRequestedPermission();
            out.println("permission request " + String.join(",", permissionsRequest.requestedPermissions));
        }
        // Drains the queue of started intents so each one prints once.
        for (Intent intent = shadowActivity.getNextStartedActivity(); intent != null; intent = shadowActivity.getNextStartedActivity()) {
            // A permission request shows above, though Android starts it as an activity.
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                out.println("activity " + intent.getAction() + " " + intent.getData());
            }
        }
    }
}
