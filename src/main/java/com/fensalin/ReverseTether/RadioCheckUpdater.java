/*
 * Sets one radio button's checked state to the value captured at construction, finding the button
 * by ID only when run.
 */
package com.fensalin.ReverseTether;

import android.widget.RadioButton;

final class RadioCheckUpdater implements Runnable {
  private final int radioId;
  private final boolean checked;
  final ReverseTetherActivity activity;
  
  RadioCheckUpdater(ReverseTetherActivity ac, int id, boolean check) {
    activity = ac;
    radioId = id;
    checked = check;
  }
  
  @Override
  public final void run() {
    RadioButton radio = activity.findViewById(radioId);
    radio.setChecked(checked);
  }
}
