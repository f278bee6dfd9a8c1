/*
 * Holds one process-wide, thread-safe set of library name/version entries. b returns the live set
 * itself, so callers add and remove entries directly and every later reader sees the change.
 */
package com.google.firebase.n;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The process-wide registrar of library versions, read again on each c_2.a call.
 */
class d_2 {
    private static final d_2 INSTANCE = new d_2();

    /**
     * Copy-on-write lets readers iterate while others add or remove entries, without
     * ConcurrentModificationException.
     */
    private final Set<f> versions = new CopyOnWriteArraySet<>();

    private d_2() {
    }

    static d_2 a() {
        return INSTANCE;
    }

    Set<f> b() {
        return this.versions;
    }
}
