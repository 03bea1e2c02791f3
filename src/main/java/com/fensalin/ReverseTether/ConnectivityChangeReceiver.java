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
    // Acts only while stopped is set. TetherStartTask keeps it true for the whole connect() call.
    if (activity.stopped) {
      new StringBuilder(String.valueOf(intent.getAction())).append("\n").toString();
      ReverseTetherActivity.doNothing();
      // Take the USB interface down.
      activity.queueCommand(new StringBuilder(String.valueOf(UiStrings.ifconfigUpCommand)).append(activity.settings.preferences.usbInterfaceName).append(UiStrings.space).append(UiStrings.anyAddress).append(UiStrings.space).append(UiStrings.downSuffix).toString());
      activity.queueCommand(UiStrings.cancelLabel);
    }
  }
}
