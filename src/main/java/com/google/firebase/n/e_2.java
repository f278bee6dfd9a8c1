/*
 * Returns the running Kotlin standard library's version string, or null when that library is not
 * on the classpath.
 */
package com.google.firebase.n;

public final class e_2 {
    public static String a() {
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
