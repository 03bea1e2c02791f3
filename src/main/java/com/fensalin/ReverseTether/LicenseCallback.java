package com.fensalin.ReverseTether;

/**
 * This class implements the 3 licensing callbacks triggered by the license verification process.
 */
final class LicenseCallback implements com.android.vending.licensing.l {
  final TetherLicenseCheck owner;
  
  LicenseCallback(TetherLicenseCheck ac) {
    owner = ac;
  }
  
  /*
   * Access is granted: clear the error state and go on.
   */
  @Override
  public final void a() {
    owner.activity.lastError = "";
    owner.licensed = true;
    // Cleared before LicenseGrantedAction is created, so a waiter may resume before that
    // construction finishes.
    owner.awaitingResponse = false;
    new LicenseGrantedAction(owner.activity);
  }

  /*
   * Access stays allowed only if the policy permits it and accessAllowed is set;
   * otherwise the connection is dropped and the user is told why.
   */
  @Override
  public final void b() {
    if (owner.activity.licenseChecker.b()) {
      if (owner.accessAllowed) {
        owner.activity.lastError = "";
      } else {
        owner.activity.lastError = null;
        owner.licensed = false;
        // The message depends on licenseChecker.b(). True gives the retry-later error text; false
        // gives the not-licensed text.
        boolean licensed = owner.activity.licenseChecker.b();
        owner.licensed = false;
        owner.activity.disconnect();
        if (!owner.activity.isFinishing()) {
          // Notify the user and streamline the exit action.
          owner.activity.runOnUiSafely(new ErrorDisplayTask(owner, licensed ? LicenseConfig.licenseErrorMessage : LicenseConfig.notLicensedMessage));
        }
      }
    } else {
      owner.activity.lastError = null;
      owner.licensed = false;
      boolean licensed = owner.activity.licenseChecker.b();
      owner.licensed = false;
      owner.activity.disconnect();
      if (!owner.activity.isFinishing()) {
        // Notify the user and streamline the exit action.
        owner.activity.runOnUiSafely(new ErrorDisplayTask(owner, licensed ? LicenseConfig.licenseErrorMessage : LicenseConfig.notLicensedMessage));
      }
    }
    // Cleared only after disconnect and the UI post, so waitForLicense returns with the final
    // licensed value.
    owner.awaitingResponse = false;
  }

  /*
   * Licensing error: deny access, drop the connection and tell the user.
   */
  @Override
  public final void c() {
    owner.licensed = false;
    // Cleared before disconnect, so waitForLicense can return while disconnect is still running.
    owner.awaitingResponse = false;
    owner.licensed = false;
    owner.activity.disconnect();
    if (!owner.activity.isFinishing()) {
      // Notify the user and streamline the exit action.
      owner.activity.runOnUiSafely(new ErrorDisplayTask(owner, LicenseConfig.licenseErrorMessage));
    }
  }
}
