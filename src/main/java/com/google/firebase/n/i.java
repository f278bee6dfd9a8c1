/*
 * A one-method interface whose a() returns a String. The tests expect that string to hold
 * space-separated name/version entries.
 */
package com.google.firebase.n;

public interface i {
    String a();
}
