/*
 * Interface with one boolean query, three no-argument actions and one action taking an int.
 */
package com.google.android.libraries.navigation.internal.ig;

public interface a_2 {
    boolean a();

    void b();

    void c();

    void d();

    void a(int value);
}
