package com.google.firebase.k;

public interface d_2 {
  enum a_2 {
    /**
     * Codes run 0 to 3, and COMBINED (3) is SDK (1) plus GLOBAL (2).
     */
    NONE(0),
    SDK(1),
    GLOBAL(2),
    COMBINED(3);

    private final int b;

    a_2(int b) {
      this.b = b;
    }

    public int e() {
      return b;
    }
  }

  a_2 a(String versionName);
}
