/*
 * Runs the activity's connect() with the stopped flag raised, lowers the flag, then posts the
 * result through TetherResultCallback.
 */
package com.fensalin.ReverseTether;

final class TetherStartTask implements Runnable {
  final ReverseTetherActivity activity;
  
  TetherStartTask(ReverseTetherActivity ac) {
    activity = ac;
  }
  
  @Override
  public final void run() {
    // While stopped is true, ConnectivityChangeReceiver queues its interface-down commands.
    activity.stopped = true;
    boolean connected = activity.connect();
    activity.stopped = false;
    activity.runOnUiSafely(new TetherResultCallback(this, connected));
  }
}
