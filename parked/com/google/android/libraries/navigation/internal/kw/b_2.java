/*
 * Builds the directory path for a rerouting folder under the app's files directory. The folder is
 * named from the offline account id of the shared DISABLED OfflineInstanceId.
 */
package com.google.android.libraries.navigation.internal.kw;

import android.content.Context;

import com.google.android.libraries.navigation.internal.abw.bc_2;
import com.google.android.libraries.navigation.internal.kx.OfflineInstanceId;
import com.google.android.libraries.navigation.internal.support.j_2;

import java.io.File;

public class b_2 {

    private static final String a = "users" + File.separator;

    private static final String b = "offlinedatabase" + File.separator;

    static {
        new StringBuilder(String.valueOf(a).length() + 2 + String.valueOf(File.separator).length());
        new StringBuilder(String.valueOf(a).length() + 4 + String.valueOf(File.separator).length()
                + String.valueOf(File.separator).length());
    }

    private final Context c;

    public b_2(Context context, j_2 dependency, bc_2 futureFactory) {
        this.c = context;
    }

    /**
     * Yields filesDir/users/rerouting/<id>, where id is field b of the proto that
     * OfflineInstanceId.a.e() builds; e() fills b from offlineAccountId "disabled", so with '/' as
     * separator the result is filesDir/users/rerouting/disabled. Only the File object is built;
     * nothing is created on disk.
     */
    public final File a() {
        String str = a;
        return new File(new File(this.c.getFilesDir(), new StringBuilder(String.valueOf(str).length() + 10).append(str).append("rerouting").toString()), OfflineInstanceId.a.e().b);
    }
}
