/*
 * Routes clicks on the main button by the button's current label text, so whatever code last set
 * that label decides what the next click does.
 */
package com.fensalin.ReverseTether;

import android.view.View;
import android.widget.Button;

final class ButtonClickListener implements View.OnClickListener {
  final ReverseTetherActivity activity;

  ButtonClickListener(ReverseTetherActivity ac) {
    activity = ac;
  }

  @Override
  public final void onClick(View v) {
    // The label is always read from ButtonGo, not from the clicked view v. A label matching none
    // of the five strings does nothing.
    final Button b = activity.findViewById(ViewIds.ButtonGo);
    String label = b.getText().toString();
    if (label.equals(UiStrings.connectLabel) || label.equals(UiStrings.retryLabel)) {
      activity.startConnect();

    } else if (label.equals(UiStrings.commandLabel)) {
      ReverseTetherActivity.ignore();
    } else if (label.equals(UiStrings.exitLabel)) {
      activity.exitApp(false);
    } else if (label.equals(UiStrings.stopLabel)) {
      // Stop passes true to exitApp and exit passes false.
      activity.exitApp(true);
    }
  }

}
