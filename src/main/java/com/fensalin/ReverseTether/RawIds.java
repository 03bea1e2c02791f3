package com.fensalin.ReverseTether;

public final class RawIds {
  public static final int eulaRawId;

  static {
    // Opened by EulaClickListener through openRawResource. It must name the raw EULA text.
    eulaRawId = 2130968576;
  }
}
