/*
 * Drives a USB reverse-tether setup from one screen. The button starts connect() on a worker
 * thread, which sends shell commands through one su process, opened when first needed, and reports
 * each step to the UI thread through postMessage and postStatus. Other threads can queue commands
 * or a cancel marker, and execute() drains that queue before every command, so a queued
 * cancelLabel stops connect() at its next shell call. runCommand and disconnect are synchronized
 * on the activity, so two threads never write to the shell at once. Preferences are read at
 * creation, and connect() writes them back once it has found a USB interface.
 */
package com.fensalin.ReverseTether;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fensalin.ReverseTether.Paid.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Queue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The main screen. connect() sets up the USB link through a root shell, step by step.
 */
public class ReverseTetherActivity extends Activity {
  /**
   * Markers for StatusUpdater in place of a drawable id: warnLevel shows the spinner, infoLevel no
   * image.
   */
  static final int warnLevel = -1;
  static final int infoLevel = -2;

  volatile boolean stopped;
  AppSettings settings;
  /**
   * Built while the fields are initialised, before onCreate, so the constructor gets an activity
   * whose settings field is still null.
   */
  DataController dataController = new DataController(this);
  String lastError = "";
  /**
   * When false, updateStateUi leaves the button and the message alone after a failed connect, so a
   * message set elsewhere stays on screen; LicenseGrantedAction sets it back to true.
   */
  boolean showIdleText = true;
  /** Set by connect(): false when the dummy 3G connection failed. */
  boolean mobileDataUp;

  /**
   * Registered in onCreate and unregistered in onDestroy, so it listens only while the activity
   * exists.
   */
  private final ConnectivityChangeReceiver connectivityReceiver = new ConnectivityChangeReceiver(this);
  /**
   * queueCommand adds to it from any thread and execute() empties it on the connect thread; a
   * concurrent queue lets both sides work without a shared lock.
   */
  private final Queue<String> commands = new ConcurrentLinkedQueue<String>();
  /**
   * Stays null until the first runCommand. It goes back to null when the shell's output ends or
   * when disconnect closes it, and the next command then starts a new su.
   */
  private Process shell;
  private BufferedReader shellOutput;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);
    settings = new AppSettings(this);

    Button go = findViewById(ViewIds.ButtonGo);
    go.setText(UiStrings.connectLabel);
    go.setOnClickListener(new ButtonClickListener(this));
    findViewById(R.id.ButtonEula).setOnClickListener(new EulaClickListener(this));

    CheckBox automatic = findViewById(R.id.AutomaticIp);
    ManualFieldsToggleListener toggle = new ManualFieldsToggleListener(this);
    // setChecked fires no listener yet because none is attached, so the listener is called by hand
    // once to show or hide the manual fields for the starting state.
    automatic.setChecked(!settings.preferences.manualConnection);
    toggle.onCheckedChanged(automatic, automatic.isChecked());
    automatic.setOnCheckedChangeListener(toggle);

    registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    // Its boolean result is not used here.
    dataController.startLicenseCheck();
  }

  @Override
  protected void onDestroy() {
    unregisterReceiver(connectivityReceiver);
    super.onDestroy();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    menu.add("Preferences");
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The chosen item is never checked, so any menu item opens this dialog. The boxes start from
    // the stored preferences, and DialogCancelListener gets the view so it can read the boxes back
    // when the dialog is cancelled.
    View view = getLayoutInflater().inflate(R.layout.preferences, null);
    ((CheckBox)view.findViewById(ViewIds.preferences_notify_dismiss)).setChecked(settings.preferences.notifyUserOnConnect);
    ((CheckBox)view.findViewById(ViewIds.preferences_usb_prompt_dismiss)).setChecked(settings.preferences.promptOnUsbConnection);
    ((CheckBox)view.findViewById(ViewIds.preferences_create_dummy_3g_connection)).setChecked(settings.preferences.createDummy3gConnection);
    new AlertDialog.Builder(this).setView(view).setOnCancelListener(new DialogCancelListener(this, view)).show();
    return true;
  }

  /**
   * Runs on the UI thread. It clears the three step radios, shows the waiting message and starts a
   * new thread for TetherStartTask, so the shell calls never block the UI.
   */
  final void startConnect() {
    ((Button)findViewById(ViewIds.ButtonGo)).setText(UiStrings.stopLabel);
    postStatus(R.id.RadioUsbTether, false);
    postStatus(R.id.RadioDesiredIp, false);
    postStatus(R.id.RadioGatewayIP, false);
    postMessage(UiStrings.waitingMessage, DrawableIds.statusIconConnecting);
    new Thread(new TetherStartTask(this)).start();
  }

  /**
   * Runs on the TetherStartTask thread. Returns whether the phone is connected through the PC.
   */
  final boolean connect() {
    PreferenceStore prefs = settings.preferences;
    // The on-screen box decides the mode rather than prefs.manualConnection, and the choice is
    // saved back below.
    boolean manual = !((CheckBox)findViewById(R.id.AutomaticIp)).isChecked();
    String address = fieldText(ViewIds.DesiredIp);
    String gateway = fieldText(ViewIds.GatewayIp);
    String bridge = fieldText(ViewIds.BridgeIp);
    try {
      if (!dataController.checkBackgroundData()) {
        return false;
      }
      // The check comes before any shell command, so a malformed address never opens a root shell.
      // The bridge field is not checked at all; when it is empty, googleDnsAddress is used for DNS
      // further on.
      if (manual && !(address.matches(UiStrings.ipAddressPattern) && gateway.matches(UiStrings.ipAddressPattern))) {
        return fail(UiStrings.invalidIpMessage);
      }
      // The empty command starts su and returns whatever it printed. Because the error stream is
      // merged into the output, a refusal shows up in this text as permissionDeniedError.
      if (execute("").contains(UiStrings.permissionDeniedError)) {
        return fail(UiStrings.rootDeniedMessage);
      }

      // Find the USB interface.
      postMessage(UiStrings.enablingUsbMessage, warnLevel);
      String links = execute(UiStrings.netcfgCommand);
      // Tries the saved interface name first, then usbInterfaceId, then rndisInterfaceId;
      // contains() matches any part of the netcfg listing.
      String usb = links.contains(prefs.usbInterfaceName) ? prefs.usbInterfaceName
          : links.contains(UiStrings.usbInterfaceId) ? UiStrings.usbInterfaceId
          : links.contains(UiStrings.rndisInterfaceId) ? UiStrings.rndisInterfaceId : null;
      if (usb == null) {
        return fail(UiStrings.usbBindFailedMessage);
      }
      postStatus(R.id.RadioUsbTether, true);

      // Give it an address: the manual one, or one from the PC's DHCP.
      prefs.usbInterfaceName = usb;
      prefs.manualConnection = manual;
      if (manual) {
        prefs.manualDesiredIp = address;
        prefs.manualGatewayIp = gateway;
        prefs.manualBridgeIp = bridge;
      }
      prefs.save();
      String answer = execute(manual ? UiStrings.ifconfigUpCommand + usb + UiStrings.space + address + UiStrings.netmaskUpSuffix
          : UiStrings.netcfgCommand + usb + UiStrings.dhcpSuffix);
      if (answer.contains(UiStrings.noSuchDeviceError)) {
        return fail(UiStrings.usbBindFailedMessage);
      }
      // noSuchDeviceError is tested first, so an answer that holds both words is reported as a
      // bind failure rather than a sharing problem.
      if (answer.contains(UiStrings.failedWord)) {
        return fail(UiStrings.shareNetworkMessage);
      }
      if (!manual) {
        String routes = execute(UiStrings.ipRouteCommand);
        gateway = routes.substring(routes.indexOf(UiStrings.viaPrefix) + UiStrings.viaPrefix.length()).split("\\s")[0];
      }
      postStatus(R.id.RadioDesiredIp, true);

      // Route everything through the PC, with its DNS.
      String dns = bridge.isEmpty() ? UiStrings.googleDnsAddress : bridge;
      // The answers of these three commands are not checked; a route or DNS problem shows up only
      // as a failed ping below.
      execute(UiStrings.addDefaultRouteCommand + gateway + UiStrings.devSuffix + usb);
      execute(UiStrings.setDns1Command + dns);
      execute(UiStrings.setpropNetPrefix + usb + UiStrings.dot + UiStrings.dns1Key + UiStrings.space + dns);
      postStatus(R.id.RadioGatewayIP, true);
      if (!dataController.verifyLicense()) {
        return false;
      }

      postMessage(UiStrings.connectingMessage, warnLevel);
      answer = execute(UiStrings.pingCommand + UiStrings.testHost);
      // Success needs noPacketLossSuffix in the output. Any other answer fails:
      // networkUnreachableError selects the unreachable message, and everything else is reported
      // as a driver problem.
      if (!answer.contains(UiStrings.noPacketLossSuffix)) {
        return fail(answer.contains(UiStrings.networkUnreachableError) ? UiStrings.networkUnreachableMessage : UiStrings.ndisDriverMessage);
      }

      // Apps that wait for a mobile data link see the dummy one.
      mobileDataUp = true;
      if (prefs.createDummy3gConnection) {
        // An empty saved name falls back to pdpInterfaceId.
        String mobile = prefs.mobileDataInterfaceName.isEmpty() ? UiStrings.pdpInterfaceId : prefs.mobileDataInterfaceName;
        answer = execute(UiStrings.ifconfigCommand + mobile + UiStrings.upSuffix);
        // A failure here only changes the alert text; the connect still succeeds.
        mobileDataUp = !answer.contains(UiStrings.noSuchDeviceError) && !answer.contains(UiStrings.failedWord);
      }
      if (!dataController.waitForLicense()) {
        return false;
      }
      postMessage(UiStrings.connectedMessage, DrawableIds.statusIconConnected);
      return true;
    } catch (CancellationException e) {
      postMessage(UiStrings.cancelledMessage, infoLevel);
      return false;
    }
  }

  private String fieldText(int id) {
    return ((TextView)findViewById(id)).getText().toString();
  }

  /**
   * Always returns false, so a caller can write return fail(...).
   */
  private boolean fail(String message) {
    postMessage(message, DrawableIds.statusIconError);
    return false;
  }

  /**
   * Runs the queued commands, then the given one. A queued cancelLabel ends connect() instead.
   */
  private String execute(String command) {
    // Queued commands run in the order they were added, before the given one. A cancel marker ends
    // the drain, and whatever was queued after it waits for the next call.
    for (String queued = commands.poll(); queued != null; queued = commands.poll()) {
      if (queued.equals(UiStrings.cancelLabel)) {
        throw new CancellationException();
      }
      runCommand(queued);
    }
    return runCommand(command);
  }

  /**
   * Writes the command to the root shell, opened on first use, and reads its answer up to the end
   * marker that the shell echoes after it.
   */
  private synchronized String runCommand(String command) {
    StringBuilder answer = new StringBuilder();
    try {
      if (shell == null) {
        // redirectErrorStream merges stderr into stdout, so error texts reach the answer that
        // connect() searches with contains().
        shell = new ProcessBuilder("su").redirectErrorStream(true).start();
        shellOutput = new BufferedReader(new InputStreamReader(shell.getInputStream()));
      }
      String line = null;
      try {
        // The shell stays open between commands and its output never ends, so the echoed
        // fillerPattern line is the only way to know where this command's output stops.
        shell.getOutputStream().write((command + "\necho " + UiStrings.fillerPattern + "\n").getBytes());
        shell.getOutputStream().flush();
      } finally {
        // A shell that ended at once (root refused) still has its answer to read.
        while ((line = shellOutput.readLine()) != null && !line.equals(UiStrings.fillerPattern)) {
          answer.append(line).append('\n');
        }
        // A null line means the shell process ended; dropping it makes the next call start a new
        // su.
        if (line == null) {
          shell = null;
        }
      }
    } catch (IOException e) {
      // I/O failures are returned as text behind exceptionMarker rather than thrown, so callers
      // meet them through their usual contains() checks.
      answer.append(UiStrings.exceptionMarker).append(e.getMessage());
    }
    return answer.toString();
  }

  /**
   * Can be called from any thread; the command runs at the start of the connect thread's next
   * execute().
   */
  final void queueCommand(String command) {
    commands.add(command);
  }

  /**
   * Takes the USB interface down and closes the root shell, if one is open.
   */
  final synchronized void disconnect() {
    // Holds the same lock as runCommand, so it waits for a command in progress and then reuses the
    // call to send the down command to the same shell.
    Process open = shell;
    if (open != null) {
      runCommand(UiStrings.ifconfigCommand + settings.preferences.usbInterfaceName + UiStrings.space + UiStrings.anyAddress + UiStrings.downSuffix);
      open.destroy();
      shell = null;
    }
  }

  final void exitApp(boolean stopConnection) {
    // The cancel marker is queued before the shell is closed, so a connect still running throws at
    // its next execute() instead of opening a new su.
    if (stopConnection) {
      queueCommand(UiStrings.cancelLabel);
      disconnect();
    }
    finish();
  }

  /**
   * With result true, the button becomes stop and, if notifyUserOnConnect is set, an alert says
   * whether the dummy mobile link came up. With false, the retry label and prompt appear only
   * while showIdleText is set.
   */
  final void updateStateUi(boolean result) {
    Button go = findViewById(ViewIds.ButtonGo);
    if (result) {
      go.setText(UiStrings.stopLabel);
      if (settings.preferences.notifyUserOnConnect) {
        showAlert(UiStrings.connectViaUsbTitle, mobileDataUp ? UiStrings.connectedNotifyMessage : UiStrings.connectedNoApnMessage);
      }
    } else if (showIdleText) {
      go.setText(UiStrings.retryLabel);
      postMessage(UiStrings.retryPrompt, DrawableIds.statusIconOff);
    }
  }

  final void showAlert(String title, String text) {
    new AlertDialog.Builder(this).setTitle(title).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
  }

  /**
   * Can be called from the worker thread; the StatusUpdater runs on the UI thread, and tasks
   * posted from one thread run in the order they were posted.
   */
  final void postMessage(String message, int statusIcon) {
    runOnUiSafely(new StatusUpdater(this, message, statusIcon));
  }

  final void postStatus(int radioId, boolean checked) {
    runOnUiSafely(new RadioCheckUpdater(this, radioId, checked));
  }

  final void runOnUiSafely(Runnable task) {
    // runOnUiThread runs the task at once when called on the UI thread and posts it to the main
    // looper otherwise.
    runOnUiThread(task);
  }

  static void ignore() {
  }

  static void doNothing() {
  }

  /**
   * An interrupt ends the sleep early and is swallowed here.
   */
  static void sleepSafely(int millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      ignore();
    }
  }
}
