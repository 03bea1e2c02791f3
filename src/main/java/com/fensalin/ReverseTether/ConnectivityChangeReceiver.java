/*
 * On any broadcast it receives, while the activity's stopped flag is set, queues a command that
 * takes the configured USB interface down and then queues the Cancel label.
 */
package com.fensalin.ReverseTether;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConnectivityChangeReceiver extends BroadcastReceiver {
  final ReverseTetherActivity activity;

  ConnectivityChangeReceiver(ReverseTetherActivity ac) {
    activity = ac;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent){
    // TetherStartTask sets stopped for the length of its connect() call, so a broadcast outside
    // that call queues nothing.
    if (activity.stopped) {
      ReverseTetherActivity.doNothing();
      // Take the USB interface down.
      activity.queueCommand(UiStrings.ifconfigUpCommand + activity.settings.preferences.usbInterfaceName + UiStrings.space + UiStrings.anyAddress + UiStrings.space + UiStrings.downSuffix);
      activity.queueCommand(UiStrings.cancelLabel);
    }
  }
}
