/*
 * Limits heartbeats to one per 24 hours per key, storing the last accepted time in milliseconds in
 * private SharedPreferences. Per-SDK names and the global key share one file and one check.
 */
package com.google.firebase.k;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Heartbeat storage in the app's SharedPreferences: the time of the last heartbeat of each SDK,
 * and of the one global heartbeat.
 */
class e_2 {
  private static final String PREFERENCES_NAME = "FirebaseAppHeartBeat";
  private static final String GLOBAL = "fire-global";
  /**
   * 86,400,000 ms. A heartbeat exactly this long after the last one is due again.
   */
  private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

  private final SharedPreferences preferences;

  private e_2(Context context) {
    this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
  }

  static e_2 a(Context context) {
    return new e_2(context);
  }

  /**
   * True when no heartbeat for sdkName was recorded in the 24 hours before now; now is then
   * recorded for it.
   */
  synchronized boolean c(String sdkName, long now) {
    // Synchronized so that the check and the write in d happen together for callers sharing this
    // instance. A sdkName equal to GLOBAL shares b's entry.
    return d(sdkName, now);
  }

  /**
   * The same rule as c, for the global heartbeat.
   */
  synchronized boolean b(long now) {
    return d(GLOBAL, now);
  }

  private boolean d(String key, long now) {
    // Worked through: with DAY stored, now = 2*DAY-1 gives a gap of DAY-1, which is refused, while
    // 2*DAY is accepted. A missing key is always accepted, and a now earlier than the stored time
    // gives a negative gap, which is refused.
    if (preferences.contains(key) && now - preferences.getLong(key, 0) < DAY_MILLIS) {
      return false;
    }
    // apply updates the in-memory preferences at once and writes to disk later, so the next check
    // already sees the new time.
    preferences.edit().putLong(key, now).apply();
    return true;
  }
}
