package com.fensalin.ReverseTether;

/**
 * Posted to the UI thread to pass the result of connect() to updateStateUi.
 */
final class TetherResultCallback implements Runnable {
  private final boolean result;
  final TetherStartTask parentTask;
  
  TetherResultCallback(TetherStartTask h1, boolean br) {
    parentTask = h1;
    result = br;
  }
  
  @Override
  public final void run() {
    parentTask.activity.updateStateUi(result);
  }
}
