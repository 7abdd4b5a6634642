/*
 * Callback for a tapped action, given its position and the tapped view.
 */
package com.lorvinor.oladriver.commproperties.listeners;

import android.view.View;

public interface CommPropertyActionListener {
    void onActionClicked(int position, View view);
}
