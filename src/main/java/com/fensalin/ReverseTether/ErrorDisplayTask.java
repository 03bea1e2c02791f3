/*
 * Shows a licensing error: it posts the message with a warning icon, turns the main button into an
 * exit button, clears the idle text flag and unchecks three status radios.
 */
package com.fensalin.ReverseTether;

import android.widget.Button;

import com.fensalin.ReverseTether.Paid.R;

final class ErrorDisplayTask implements Runnable {
  final TetherLicenseCheck owner;
  String message;

  ErrorDisplayTask(TetherLicenseCheck ac, String text) {
    owner = ac;
    message = "";
    message = text;
  }

  @Override
  public final void run() {
    // The button is then relabelled with LicenseConfig.exitButtonLabel. Its text equals
    // UiStrings.exitLabel, so the next click reaches exitApp(false) in ButtonClickListener.
    owner.activity.postMessage(message, R.drawable.warning);
    ((Button)owner.activity.findViewById(R.id.ButtonGo)).setText(LicenseConfig.exitButtonLabel);
    owner.activity.showIdleText = false;

    owner.activity.postStatus(R.id.RadioGatewayIP, false);
    owner.activity.postStatus(R.id.RadioDesiredIp, false);
    owner.activity.postStatus(R.id.RadioUsbTether, false);
  }
}
