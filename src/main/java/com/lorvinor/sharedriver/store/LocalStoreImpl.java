/*
 * Backs LocalStore with the "sd_local_store" preferences file: clear empties it, and a transaction
 * gathers key removals in one editor that commit writes.
 */
package com.lorvinor.sharedriver.store;

import android.content.Context;
import android.content.SharedPreferences;

/** LocalStore kept in the app's own preferences file. */
public class LocalStoreImpl implements LocalStore {

    private final SharedPreferences preferences;

    public LocalStoreImpl(Context context) {
        preferences = context.getSharedPreferences("sd_local_store", Context.MODE_PRIVATE);
    }

    @Override
    public void clear() {
        preferences.edit().clear().apply();
    }

    @Override
    public Transaction beginTransaction() {
        // Every deleteUser call of this transaction shares this editor, and nothing changes until
        // commit.
        final SharedPreferences.Editor editor = preferences.edit();
        return new Transaction() {
            @Override
            public Transaction deleteUser(String userId) {
                // The trailing underscore keeps ids apart: user "42" gives the prefix "user_42_",
                // which removes "user_42_name" but not "user_420_name".
                String prefix = "user_" + userId + "_";
                for (String key : preferences.getAll().keySet()) {
                    if (key.startsWith(prefix)) {
                        editor.remove(key);
                    }
                }
                return this;
            }

            @Override
            public void commit() {
                // apply writes in the background and reports no failure.
                editor.apply();
            }
        };
    }
}
