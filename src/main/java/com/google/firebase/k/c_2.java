/*
 * Implements d_2 as a Firebase component. b() declares a required Context and installs b_2's
 * factory, which calls newInstance to build a c_2 around a Lazy provider of e_2 created from that
 * Context. a(String) asks the e_2 two yes-or-no questions for the same moment and folds the
 * answers into one of the four a_2 values.
 */
package com.google.firebase.k;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Lazy;
import com.google.firebase.inject.Provider;

public class c_2 implements d_2 {
  private Provider<e_2> storage;

  c_2(Provider<e_2> provider) {
    this.storage = provider;
  }

  /**
   * Wrapping the provider in Lazy defers creating the e_2 until the first storage.get() call.
   */
  private c_2(Context context) {
    // Fully qualified: the nested d_2.a_2 would otherwise shadow this package's a_2
    this(new Lazy(com.google.firebase.k.a_2.a(context)));
  }

  public static Component<d_2> b() {
    return Component.builder(d_2.class)
        .add(Dependency.required(Context.class))
        .factory(b_2.b())
        .build();
  }

  static d_2 newInstance(ComponentContainer container) {
    return new c_2(container.get(Context.class));
  }

  static e_2 newStorage(Context context) {
    return e_2.a(context);
  }

  @Override public d_2.a_2 a(String sdkName) {
    long now = System.currentTimeMillis();

    // Both checks use the same timestamp, and the per-name check c runs before the global check b.
    boolean sdkEnabled = storage.get().c(sdkName, now);
    boolean globalEnabled = storage.get().b(now);

    // Maps each pair of answers: both true gives COMBINED (code 3), only global gives GLOBAL (2),
    // only the named SDK gives SDK (1), and neither gives NONE (0).
    if (sdkEnabled && globalEnabled) {
      return d_2.a_2.COMBINED;
    } else if (globalEnabled) {
      return d_2.a_2.GLOBAL;
    } else if (sdkEnabled) {
      return d_2.a_2.SDK;
    } else {
      return d_2.a_2.NONE;
    }
  }
}
