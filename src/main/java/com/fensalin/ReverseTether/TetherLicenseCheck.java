/*
 * Fills DataController's license hooks. startLicenseCheck builds the license objects on the
 * activity and starts a check. checkBackgroundData and verifyLicense report the licensed flag.
 * waitForLicense starts another check and blocks until LicenseCallback answers. LicenseCallback
 * sets licensed, accessAllowed and awaitingResponse, which are shared with this class.
 * waitForLicense needs startLicenseCheck to have run first.
 */
package com.fensalin.ReverseTether;

import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.android.vending.licensing.a_2;

final class TetherLicenseCheck extends DataController {
  final ReverseTetherActivityEx activity;
  boolean awaitingResponse;
  boolean licensed;
  boolean accessAllowed;
  /**
   * Must be set before startLicenseCheck; ReverseTetherActivityEx assigns it right after
   * construction.
   */
  public Context context;

  TetherLicenseCheck(ReverseTetherActivityEx ac) {
    super(ac);
    // Because licensed starts true, checkBackgroundData and verifyLicense pass until a
    // LicenseCallback method sets it false.
    licensed = true; // Assume license allowed.
    accessAllowed = true;
    awaitingResponse = false;

    activity = ac;
  }

  @Override
  protected final boolean startLicenseCheck() {
    // Determine device id and initialize flags.
    String androidId = Settings.Secure.getString(activity.getContentResolver(), 
        LicenseConfig.androidIdSetting);
    activity.licenseCallback = new LicenseCallback(this);
    activity.licenseChecker = new com.android.vending.licensing.u(context, 
        new a_2(LicenseConfig.obfuscationSalt, activity.getPackageName(), androidId));
    activity.licenseManager = new com.android.vending.licensing.h(context, activity.licenseChecker, LicenseConfig.licensePublicKey);
    activity.lastError = "";
    accessAllowed = true;
    // Raised before the check starts, so a callback that answers at once can still clear it.
    awaitingResponse = true;

    activity.licenseManager.a(activity.licenseCallback);
    
    return true;
  }
  
  @Override
  protected final boolean checkBackgroundData() {
    // Verify that background data is allowed.
    ConnectivityManager cm = (ConnectivityManager)((ReverseTetherActivity)activity).getApplication()
        .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
    // When background data is off, the error is shown and false returned without looking at
    // licensed.
    boolean backgroundEnabled = cm.getBackgroundDataSetting();
    if (!backgroundEnabled) {
      activity.runOnUiSafely(new ErrorDisplayTask(this, LicenseConfig.backgroundDataMessage));
      return false;
    }
    
    if (!licensed) {
      activity.runOnUiSafely(new ErrorDisplayTask(this, LicenseConfig.notLicensedMessage));
    }
    return licensed;
  }
  
  @Override
  protected final boolean verifyLicense() {
    if (!licensed) {
      activity.runOnUiSafely(new ErrorDisplayTask(this, LicenseConfig.notLicensedMessage));
    }
    return licensed;
  }
  
  @Override
  protected final boolean waitForLicense() {
    // With accessAllowed false, a LicenseCallback.b() answer denies and disconnects even when its
    // policy check passes, so only a() can grant access during this wait.
    accessAllowed = false;
    awaitingResponse = true;
    // Reuses the manager and callback created in startLicenseCheck.
    activity.licenseManager.a(activity.licenseCallback);
    // Poll until one of the license callbacks has answered.
    while (awaitingResponse) {
      // Each pass sleeps 30 ms. The loop ends only when a LicenseCallback method clears
      // awaitingResponse, and until then it blocks the calling thread.
      ReverseTetherActivityEx.sleepSafely(30);
    }
    
    return licensed;
  }
}
