/*
 * f_2 whose a(View) leaves the view untouched and always returns true.
 */
package com.google.android.libraries.navigation.internal.ih;

import android.view.View;

import com.google.android.libraries.navigation.internal.viewbinding.f_2;

final class aj_2 implements f_2 {
    aj_2() {
    }

    @Override
    public final boolean a(View view) {
        return true;
    }
}
