/*
 * Loads the app's settings from one private SharedPreferences file into plain fields when built
 * and lets other classes change those fields directly. Nothing reaches the file until save() runs,
 * and save() rewrites every key, not only the changed ones. The constructor and save() spell each
 * key separately, so a key renamed in only one of them would make that setting fall back to its
 * default on every load.
 */
package com.fensalin.ReverseTether;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Helper class for the preferences of the app. It allows both to access and
 * set them.
 */

final class PreferenceStore {
  final AppSettings owner;

  /**
   * Every reader or writer of these settings must open this same file name with MODE_PRIVATE.
   */
  SharedPreferences prefs;
  /**
   * Reads true when the key is absent, so a fresh install sees true until some code sets it false
   * and calls save().
   */
  boolean firstTimeExecution;

  boolean stopTetheringOnDisconnect;
  boolean stopMobileDataOnDisconnect;
  boolean notifyUserOnConnect;
  boolean createDummy3gConnection;
  boolean promptOnUsbConnection;
  boolean manualConnection;
  String manualGatewayIp;
  String manualDesiredIp;
  String manualBridgeIp;
  String mobileDataInterfaceName;
  String usbInterfaceName;

  PreferenceStore(AppSettings settings) {
    owner = settings;
    // Every reader of these settings must use this same file name.
    prefs = settings.context.getSharedPreferences("ReverseTetherPreferences", Context.MODE_PRIVATE);
    // Load the main preferences.
    firstTimeExecution = prefs.getBoolean("FirstTimeExecution", true);
    stopTetheringOnDisconnect = prefs.getBoolean("OnDisconnectTurnOffTethering", false);
    stopMobileDataOnDisconnect = prefs.getBoolean("OnDisconnectTurnOffMobileData", false);
    notifyUserOnConnect = prefs.getBoolean("NotifyUserOnConnect", true);
    // The key is spelled "CreateDummy3gConection" both here and in save(). Changing it in one
    // place only would reset this flag to true on each load.
    createDummy3gConnection = prefs.getBoolean("CreateDummy3gConection", true);

    promptOnUsbConnection = prefs.getBoolean("PromptOnUsbConnection", false);
    manualConnection = prefs.getBoolean("ManualConnection", false);
    manualGatewayIp = prefs.getString("ManualGatewayIp", "192.168.2.1");
    manualDesiredIp = prefs.getString("ManualDesiredIp", "192.168.2.2");
    manualBridgeIp = prefs.getString("ManualBridgeIp", "");
    mobileDataInterfaceName = prefs.getString("MobileDataInterfaceName", "");
    // ConnectivityChangeReceiver builds its ifconfig command from this name, which defaults to
    // usb0.
    usbInterfaceName = prefs.getString("UsbInterfaceName", "usb0");
  }

  /*
   * Save the preferences for later instantiations of the program
   */
  final void save(){
    SharedPreferences.Editor ed = prefs.edit();
    ed.putBoolean("FirstTimeExecution", firstTimeExecution);
    ed.putBoolean("OnDisconnectTurnOffMobileData", stopMobileDataOnDisconnect);
    ed.putBoolean("OnDisconnectTurnOffTethering", stopTetheringOnDisconnect);
    ed.putBoolean("NotifyUserOnConnect", notifyUserOnConnect);
    ed.putBoolean("CreateDummy3gConection", createDummy3gConnection);
    ed.putBoolean("PromptOnUsbConnection", promptOnUsbConnection);
    ed.putBoolean("ManualConnection", manualConnection);
    ed.putString("ManualGatewayIp", manualGatewayIp);
    ed.putString("ManualDesiredIp", manualDesiredIp);
    ed.putString("ManualBridgeIp", manualBridgeIp);
    ed.putString("MobileDataInterfaceName", mobileDataInterfaceName);
    ed.putString("UsbInterfaceName", usbInterfaceName);

    // commit() writes synchronously on the calling thread before returning, unlike apply().
    ed.commit();
  }
}
