/*
 * Supplies the yes/no hooks that the activity asks. onCreate calls startLicenseCheck and ignores
 * its result. connect() returns false as soon as checkBackgroundData, verifyLicense or
 * waitForLicense answers false, so here none of them ever stops a step.
 */
package com.fensalin.ReverseTether;

/**
 * The hooks that connect() asks on its way. The base edition has no licence, so each one allows;
 * TetherLicenseCheck overrides them with the licence check.
 */
class DataController {
  DataController(ReverseTetherActivity ac) {
  }

  protected boolean startLicenseCheck() {
    return true;
  }

  protected boolean checkBackgroundData() {
    return true;
  }

  protected boolean verifyLicense() {
    return true;
  }

  protected boolean waitForLicense() {
    return true;
  }
}
