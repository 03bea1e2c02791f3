/*
 * Installs TetherLicenseCheck as the activity's data controller and holds the license objects that
 * controller creates and LicenseCallback uses.
 */
package com.fensalin.ReverseTether;

public class ReverseTetherActivityEx extends ReverseTetherActivity {
  com.android.vending.licensing.l licenseCallback;
  com.android.vending.licensing.u licenseChecker;
  com.android.vending.licensing.h licenseManager;

  public ReverseTetherActivityEx() {
    super();
    // The controller's context is set right after construction, before startLicenseCheck can need
    // it.
    dataController = new TetherLicenseCheck(this);
    ((TetherLicenseCheck)dataController).context = this;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    licenseManager.a();
  }
}
