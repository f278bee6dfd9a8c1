/*
 * An immutable name/version pair, built only through the static factory. It has no equals or
 * hashCode of its own, so sets compare entries by identity.
 */
package com.google.firebase.n;

/**
 * A library's name and version.
 */
final class f {
    private final String name;
    private final String version;

    private f(String name, String version) {
        this.name = name;
        this.version = version;
    }

    static f a(String name, String version) {
        return new f(name, version);
    }

    String b() {
        return this.name;
    }

    String c() {
        return this.version;
    }
}
