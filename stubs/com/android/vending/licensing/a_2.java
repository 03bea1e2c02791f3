// Stand-in for the licensing library's obfuscator, under the shrunk name the app calls; see README.
package com.android.vending.licensing;

/** Built from the salt, the package name and the device id; the stand-in keeps nothing. */
public class a_2 {
  public a_2(byte[] salt, String packageName, String deviceId) {
  }
}
