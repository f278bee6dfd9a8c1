/*
 * A single lookup that returns one of four a_2 states, each carrying a fixed integer code exposed
 * through e().
 */
package com.google.firebase.k;

public interface d_2 {
  enum a_2 {
    NONE(0),
    SDK(1),
    GLOBAL(2),
    COMBINED(3);

    private final int code;

    a_2(int code) {
      this.code = code;
    }

    public int e() {
      return code;
    }
  }

  a_2 a(String versionName);
}
