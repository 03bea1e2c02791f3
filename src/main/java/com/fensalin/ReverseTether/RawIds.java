/*
 * Holds the raw resource ID of the EULA text that EulaClickListener opens.
 */
package com.fensalin.ReverseTether;

import com.fensalin.ReverseTether.Paid.R;

public final class RawIds {
  public static final int eulaRawId;

  static {
    eulaRawId = R.raw.eula;
  }
}
