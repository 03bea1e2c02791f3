/*
 * Launches the manifest's launcher activity, clicks buttons by their visible text and prints the
 * status, log, button label and any dialog still showing. find() searches the decor view tree for
 * a TextView, Button included, whose text equals the label. After each click the loop sleeps and
 * idles the main looper until stopped is false, so a connect the click started has finished before
 * the next label is tried.
 */
package com.fensalin.ReverseTether;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start, outside the test run: its host, Robolectric, launches the manifest's MAIN/LAUNCHER
 * activity, clicks the buttons whose labels -Dclick gives (comma separated) and prints the screen.
 * mvn test -Dtest=Start [-Dclick=EULA]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
  @Test
  public void start() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // asSubclass throws ClassCastException if the launcher class is not an Activity.
    Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
    System.out.println("Started " + launcher.getName());
    // Without -Dclick, split gives one empty label, which only prints an empty line; an empty
    // label between commas does the same.
    for (String label : System.getProperty("click", "").split(",")) {
      View button = label.isEmpty() ? null : find(activity.getWindow().getDecorView(), label);
      if (button == null) {
        System.out.println(label.isEmpty() ? "" : "No button " + label);
        continue;
      }
      System.out.println("Click " + label);
      button.performClick();
      // The body runs at least once, so even a click that starts no connect gets 200 ms and one
      // idle of the looper before the next label.
      do { // until a connect that the click started has ended
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
      } while (((ReverseTetherActivity)activity).stopped);
    }
    System.out.println("Status: " + text(activity, ViewIds.InfoTextView));
    System.out.println("Log: " + text(activity, ViewIds.InfoLogView));
    System.out.println("Button: " + text(activity, ViewIds.ButtonGo) + (activity.isFinishing() ? " (closed)" : ""));
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // getLatestAlertDialog can return a dialog that was already dismissed, so isShowing filters it
    // out.
    if (dialog != null && dialog.isShowing()) {
      System.out.println("Dialog: " + shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage());
    }
  }

  private static String text(Activity activity, int id) {
    return ((TextView)activity.findViewById(id)).getText().toString();
  }

  /**
   * Searches depth-first in child order and returns the first match, so when two views share a
   * label the one found earlier in the tree wins.
   */
  private static View find(View view, String label) {
    if (view instanceof TextView && ((TextView)view).getText().toString().equals(label)) {
      return view;
    }
    // The loop condition also checks for a ViewGroup, so a leaf view skips the loop and gives
    // null.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++) {
      View found = find(((ViewGroup)view).getChildAt(i), label);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
