/*
 * Dialog click listener whose onClick ignores the dialog and the button index and has no effect.
 */
package com.google.android.libraries.navigation.internal.incidents;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
