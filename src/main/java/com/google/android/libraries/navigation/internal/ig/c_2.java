/*
 * Interface with one method taking a Configuration, two taking a Bundle and three taking nothing,
 * none of them returning a value.
 */
package com.google.android.libraries.navigation.internal.ig;

import android.content.res.Configuration;
import android.os.Bundle;

public interface c_2 {
    void a(Configuration configuration);

    void a(Bundle bundle);

    void a();

    void b();

    void b(Bundle bundle);

    void k();
}
