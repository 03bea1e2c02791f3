package com.fensalin.ReverseTether;

import com.fensalin.ReverseTether.Paid.R;

/**
 * Class that holds static constants for drawable resource identifiers.
 * This makes code a little more readable.
 */
public final class DrawableIds {
  /**
   * The status icons that StatusUpdater shows.
   */
  public static final int statusIconOff;
  public static final int statusIconConnecting;
  public static final int statusIconConnected;
  public static final int statusIconError;

  static {
    statusIconOff = R.drawable.off;
    statusIconConnecting = R.drawable.connecting;
    statusIconConnected = R.drawable.connected;
    statusIconError = R.drawable.error;
  }
}
