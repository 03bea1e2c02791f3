// Stand-in for the licensing library's callback, under the shrunk name the app calls; see README.
package com.android.vending.licensing;

/** Called back with the licence server's answer: a() allow, b() don't allow, c() error. */
public interface l {
  void a();

  void b();

  void c();
}
