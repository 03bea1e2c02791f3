/*
 * When the preferences dialog is cancelled, copies three checkbox states from its view into the
 * shared PreferenceStore and saves them. Cancelling therefore stores the user's choices.
 */
package com.fensalin.ReverseTether;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
  final ReverseTetherActivity activity;
  private final View dialogView;
  
  DialogCancelListener(ReverseTetherActivity ac, View dialogView) {
    activity = ac;
    this.dialogView = dialogView;
  }
  
  @Override
  public final void onCancel(DialogInterface dialog) {
    // Remember the user preferences.
    CheckBox okayBox = dialogView.findViewById(ViewIds.preferences_notify_dismiss);
    // The checkbox with the notify_dismiss ID controls notifyUserOnConnect, and the
    // usb_prompt_dismiss box controls promptOnUsbConnection. The ID names and field names do not
    // line up one to one.
    activity.settings.preferences.notifyUserOnConnect = okayBox.isChecked();
    CheckBox promptOnUsbConnectionBox = dialogView.findViewById(ViewIds.preferences_usb_prompt_dismiss);
    activity.settings.preferences.promptOnUsbConnection = promptOnUsbConnectionBox.isChecked();
    CheckBox createDummy3gConnectionDialogBox = dialogView.findViewById(ViewIds.preferences_create_dummy_3g_connection);
    activity.settings.preferences.createDummy3gConnection = createDummy3gConnectionDialogBox.isChecked();
    
    // save() writes every PreferenceStore field, not just these three, so any other field changed
    // in memory is persisted here too.
    activity.settings.preferences.save();
  }
}
