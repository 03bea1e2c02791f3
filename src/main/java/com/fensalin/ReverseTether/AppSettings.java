/*
 * Pairs the activity's context with a PreferenceStore built from it, so code that has one also has
 * the other.
 */
package com.fensalin.ReverseTether;

import android.content.Context;

/**
 * Holds the context and the preferences read from it.
 */
final class AppSettings {
  final Context context;
  final PreferenceStore preferences;

  AppSettings(Context context) {
    this.context = context;
    preferences = new PreferenceStore(this);
  }
}
