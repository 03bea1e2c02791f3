// Stand-in for the licensing library's checker, under the shrunk name the app calls; see README.
package com.android.vending.licensing;

import android.content.Context;

/** The licence checker. It reaches no licence server and always refuses. */
public class h {
  public h(Context context, u policy, String publicKey) {
  }

  /** Checks access: the answer, don't allow, is called back before this returns. */
  public void a(l callback) {
    callback.b();
  }

  /** Called when the activity is destroyed; there is no connection to close. */
  public void a() {
  }
}
