// Stand-in for the licensing library's policy, under the shrunk name the app calls; see README.
package com.android.vending.licensing;

import android.content.Context;

/** The policy. No licence server answers here, so it never allows access. */
public class u {
  public u(Context context, a_2 obfuscator) {
  }

  /** Whether access is allowed: always false. */
  public boolean b() {
    return false;
  }
}
