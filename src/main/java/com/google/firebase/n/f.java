package com.google.firebase.n;

/**
 * A library's name and version.
 */
final class f {
    private final String a;
    private final String b;

    private f(String name, String version) {
        this.a = name;
        this.b = version;
    }

    static f a(String name, String version) {
        return new f(name, version);
    }

    String b() {
        return this.a;
    }

    String c() {
        return this.b;
    }
}
