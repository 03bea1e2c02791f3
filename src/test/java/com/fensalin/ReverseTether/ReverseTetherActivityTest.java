/*
 * Robolectric tests of the base activity. The shell's results depend on files in the PHONE_STATE
 * directory: setPhone writes inputs such as "links", "pc" or "denied", and phoneState reads back
 * what the commands left, such as interface, route and property files. setUp empties that
 * directory before each test. connect() clicks the button and pumps the main looper until the
 * retry prompt or an alert appears, because the connect runs on its own thread and reports through
 * posted UI tasks.
 */
package com.fensalin.ReverseTether;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fensalin.ReverseTether.Paid.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The base edition, which has no licence check, with the phone's stand-in behind the shell. */
@RunWith(RobolectricTestRunner.class)
public class ReverseTetherActivityTest {
  /**
   * PHONE_STATE must be set: when it is missing, getenv gives null and new File(null) throws while
   * the class loads, so every test here fails.
   */
  private static final File phone = new File(System.getenv("PHONE_STATE"));
  private ReverseTetherActivity activity;

  @Before
  public void setUp() throws IOException {
    if (phone.exists()) {
      // Removes only the directory's direct entries; it does not descend into subdirectories.
      for (File f : phone.listFiles()) {
        f.delete();
      }
    }
    phone.mkdirs();
    activity = Robolectric.buildActivity(ReverseTetherActivity.class).setup().get();
  }

  private static void setPhone(String file, String content) throws IOException {
    Files.writeString(new File(phone, file).toPath(), content + "\n");
  }

  private static String phoneState(String file) throws IOException {
    File f = new File(phone, file);
    return f.exists() ? Files.readString(f.toPath()).trim() : "";
  }

  private String text(int id) {
    return ((TextView)activity.findViewById(id)).getText().toString();
  }

  private void waitUntil(BooleanSupplier done) {
    // Polls at most 500 times, 20 ms apart, which is about 10 seconds, and idles the main looper
    // each time so tasks posted with runOnUiThread get to run.
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      ReverseTetherActivity.sleepSafely(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(done.getAsBoolean());
  }

  /** Clicks the button, runs the UI until the connect has ended and returns its log. */
  private String connect() {
    ((TextView)activity.findViewById(ViewIds.InfoLogView)).setText("");
    activity.findViewById(ViewIds.ButtonGo).performClick();
    // A failed connect ends on the retry prompt, and a successful one with notifyUserOnConnect set
    // ends on an alert.
    waitUntil(() -> text(ViewIds.InfoTextView).equals(UiStrings.retryPrompt) || ShadowAlertDialog.getLatestAlertDialog() != null);
    return text(ViewIds.InfoLogView);
  }

  /**
   * Unchecking the box makes the toggle listener fill the fields from the preferences, so the
   * address set afterwards replaces that default.
   */
  private void setManual(String desiredIp) {
    ((CheckBox)activity.findViewById(R.id.AutomaticIp)).setChecked(false);
    ((TextView)activity.findViewById(ViewIds.DesiredIp)).setText(desiredIp);
  }

  @Test
  public void eulaButtonShowsTheRawText() {
    activity.findViewById(R.id.ButtonEula).performClick();
    ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    assertEquals(UiStrings.eulaTitle, dialog.getTitle().toString());
    assertTrue(dialog.getMessage().toString().startsWith("End User License Agreement"));
  }

  @Test
  public void automaticBoxHidesFieldsAndUncheckedFillsThemFromPreferences() {
    View gateway = activity.findViewById(ViewIds.GatewayIp);
    // On a fresh store the automatic box starts checked, so the manual fields start hidden and
    // empty.
    assertEquals(View.GONE, gateway.getVisibility());
    assertEquals("", text(ViewIds.GatewayIp));

    // Set before unchecking so the listener copies it into the bridge field, while the gateway and
    // desired address show the stored defaults.
    activity.settings.preferences.manualBridgeIp = "10.0.0.53";
    ((CheckBox)activity.findViewById(R.id.AutomaticIp)).setChecked(false);
    assertEquals(View.VISIBLE, gateway.getVisibility());
    assertEquals("192.168.2.1", text(ViewIds.GatewayIp));
    assertEquals("192.168.2.2", text(ViewIds.DesiredIp));
    assertEquals("10.0.0.53", text(ViewIds.BridgeIp));
  }

  @Test
  public void preferencesAreSavedWhenTheDialogIsCancelled() {
    // Index 0 is the only item the menu has.
    shadowOf(activity).clickMenuItem(0);
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((CheckBox)dialog.findViewById(ViewIds.preferences_notify_dismiss)).setChecked(false);
    ((CheckBox)dialog.findViewById(ViewIds.preferences_usb_prompt_dismiss)).setChecked(true);
    dialog.cancel();
    // Dialog.cancel delivers the cancel listener through a message, so the looper must run before
    // the saved values are checked.
    shadowOf(Looper.getMainLooper()).idle();

    // A new store reads the stored values, which shows they were saved and not only changed in
    // memory.
    PreferenceStore saved = new PreferenceStore(new AppSettings(activity));
    assertFalse(saved.notifyUserOnConnect);
    assertTrue(saved.promptOnUsbConnection);
    assertTrue(saved.createDummy3gConnection);
  }

  @Test
  public void automaticConnectThenStopTakesTheLinkDown() throws IOException {
    // No interface name is saved yet, so rndis0 is found from the listing, and pdp0 lets the dummy
    // mobile link come up.
    setPhone("links", "rndis0\npdp0");
    setPhone("pc", "192.168.42.129");
    String log = connect();
    assertTrue(log, log.contains(UiStrings.connectedMessage));
    ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    assertEquals(UiStrings.connectedNotifyMessage, dialog.getMessage().toString());
    assertTrue(((RadioButton)activity.findViewById(R.id.RadioGatewayIP)).isChecked());
    // The address comes from the PC's DHCP answer, here the one after the "pc" address: 129 gives
    // 130.
    assertEquals("up 192.168.42.130", phoneState("if.rndis0"));
    assertEquals("192.168.42.129 rndis0", phoneState("route"));
    assertEquals(UiStrings.googleDnsAddress, phoneState("prop.net.rndis0.dns1"));
    assertEquals("up 0.0.0.0", phoneState("if.pdp0"));
    assertEquals("rndis0", new PreferenceStore(activity.settings).usbInterfaceName);

    assertEquals(UiStrings.stopLabel, text(ViewIds.ButtonGo));
    // While connected, the button click ends like exitApp(true): the link goes down, the route is
    // removed and the activity finishes.
    activity.findViewById(ViewIds.ButtonGo).performClick();
    assertEquals("down 0.0.0.0", phoneState("if.rndis0"));
    assertEquals("", phoneState("route"));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void manualConnectUsesTheTypedAddressesAndDns() throws IOException {
    // pdp0 is not listed, so the dummy mobile link fails and the alert uses connectedNoApnMessage.
    setPhone("links", "usb0");
    setPhone("pc", "192.168.2.1");
    setManual("192.168.2.7");
    ((TextView)activity.findViewById(ViewIds.BridgeIp)).setText("10.0.0.53");
    String log = connect();
    assertTrue(log, log.contains(UiStrings.connectedMessage));
    assertEquals(UiStrings.connectedNoApnMessage, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    assertEquals("up 192.168.2.7", phoneState("if.usb0"));
    assertEquals("192.168.2.1 usb0", phoneState("route"));
    assertEquals("10.0.0.53", phoneState("prop.net.dns1"));
    assertEquals("192.168.2.7", new PreferenceStore(activity.settings).manualDesiredIp);
  }

  @Test
  public void invalidManualAddressRunsNoCommand() throws IOException {
    setPhone("links", "usb0");
    // Three octets do not match the address pattern.
    setManual("192.168.2");
    String log = connect();
    assertTrue(log, log.contains(UiStrings.invalidIpMessage));
    assertEquals(UiStrings.retryLabel, text(ViewIds.ButtonGo));
    // No interface file means no ifconfig command ran.
    assertEquals("", phoneState("if.usb0"));
  }

  @Test
  public void failingStepsEndWithTheirOwnMessage() throws IOException {
    // The "denied" file makes the first shell call answer with the permission error.
    setPhone("denied", "");
    assertTrue(connect().contains(UiStrings.rootDeniedMessage));

    new File(phone, "denied").delete();
    // Only pdp0 is listed, so no USB interface name matches.
    setPhone("links", "pdp0");
    assertTrue(connect().contains(UiStrings.usbBindFailedMessage));

    // usb0 exists but there is no "pc" file, so the address request fails after the first radio is
    // checked.
    setPhone("links", "usb0");
    String log = connect();
    assertTrue(log, log.contains(UiStrings.shareNetworkMessage));
    assertTrue(((RadioButton)activity.findViewById(R.id.RadioUsbTether)).isChecked());
    assertFalse(((RadioButton)activity.findViewById(R.id.RadioDesiredIp)).isChecked());

    // The manual addresses come up, but the gateway does not match the "pc" address, so the ping
    // fails without networkUnreachableError and gives the driver message.
    setPhone("pc", "192.168.2.1");
    setManual("10.1.1.2");
    ((TextView)activity.findViewById(ViewIds.GatewayIp)).setText("10.1.1.1");
    assertTrue(connect().contains(UiStrings.ndisDriverMessage));
  }

  @Test
  public void connectivityChangeCancelsTheConnect() throws IOException {
    setPhone("links", "usb0\npdp0");
    setPhone("pc", "192.168.42.129");
    activity.findViewById(ViewIds.ButtonGo).performClick();
    // Waits until connect() reaches the ping step, so the broadcast lands while it is still
    // running.
    waitUntil(() -> text(ViewIds.InfoTextView).equals(UiStrings.connectingMessage));
    activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    waitUntil(() -> text(ViewIds.InfoTextView).equals(UiStrings.retryPrompt));
    String log = text(ViewIds.InfoLogView);
    assertTrue(log, log.contains(UiStrings.cancelledMessage));
    assertFalse(log.contains(UiStrings.connectedMessage));
    assertEquals("down 0.0.0.0", phoneState("if.usb0"));
  }
}
