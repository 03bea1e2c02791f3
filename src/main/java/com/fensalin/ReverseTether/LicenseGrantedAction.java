/*
 * Constructing this object is the whole action: it sets the activity's showIdleText flag to true.
 */
package com.fensalin.ReverseTether;

/**
 * Done when the licence is granted: the idle text, which ErrorDisplayTask turns off, is shown again.
 */
final class LicenseGrantedAction {
  LicenseGrantedAction(ReverseTetherActivity ac) {
    ac.showIdleText = true;
  }
}
