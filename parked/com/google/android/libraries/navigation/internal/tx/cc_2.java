/*
 * Yes-or-no test of a tile against a j_2 request, implemented by cb_2 and cd_2.
 */
package com.google.android.libraries.navigation.internal.tx;

interface cc_2 {
    boolean a(com.google.android.libraries.navigation.internal.uf.dd_2 tile,
            com.google.android.libraries.navigation.internal.aec.j_2 request);
}
