/*
 * Carries the connect() result from TetherStartTask to the activity's updateStateUi, so that
 * update can be posted through runOnUiSafely.
 */
package com.fensalin.ReverseTether;

final class TetherResultCallback implements Runnable {
  private final boolean result;
  final TetherStartTask parentTask;
  
  TetherResultCallback(TetherStartTask task, boolean connected) {
    parentTask = task;
    result = connected;
  }
  
  @Override
  public final void run() {
    parentTask.activity.updateStateUi(result);
  }
}
