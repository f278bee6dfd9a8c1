/*
 * Captures one Context at creation and passes it on each get to c_2.newStorage. Nothing is cached
 * here, so every get makes the call again.
 */
package com.google.firebase.k;

import android.content.Context;

import com.google.firebase.inject.Provider;

/**
 * Keeps the Context so that each get call delegates to c_2.newStorage with it.
 */
final class a_2 implements Provider {
  private final Context context;

  private a_2(Context context) {
    this.context = context;
  }

  /**
   * The only way to create one, since the constructor is private.
   */
  public static Provider a(Context context) {
    return new a_2(context);
  }

  @Override public Object get() {
    return c_2.newStorage(this.context);
  }
}
