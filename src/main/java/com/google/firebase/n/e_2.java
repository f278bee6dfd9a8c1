package com.google.firebase.n;

public final class e_2 {
    public static String a() {
        // Returns null instead of failing when the referenced class is missing at runtime.
        try {
            return d.d_2.f.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
