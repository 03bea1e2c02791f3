package com.fensalin.ReverseTether;

/**
 * Class that holds static constants for drawable resource identifiers.
 * This makes code a little more readable.
 */
public final class DrawableIds {
  /**
   * These are literal ids rather than R references. They stay valid only while the build assigns
   * the same drawable ids.
   */
  public static final int statusIconOff;
  public static final int statusIconConnecting;
  public static final int statusIconConnected;
  public static final int statusIconError;

  static {
    statusIconOff = 2130837504;
    statusIconConnecting = 2130837506;
    statusIconConnected = 2130837509;
    statusIconError = 2130837510;
  }
}
