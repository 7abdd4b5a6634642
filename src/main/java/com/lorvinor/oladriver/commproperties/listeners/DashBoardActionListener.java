/*
 * Callback for a dashboard action tap, identified only by its index.
 */
package com.lorvinor.oladriver.commproperties.listeners;

public interface DashBoardActionListener {
    void onActionClick(int index);
}
