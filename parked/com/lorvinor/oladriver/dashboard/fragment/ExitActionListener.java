/*
 * Finishes the activity of the off-duty task's fragment when action 1 is clicked; other action ids
 * are ignored, as is a null activity reference.
 */
package com.lorvinor.oladriver.dashboard.fragment;

import android.view.View;

import com.lorvinor.oladriver.commproperties.listeners.CommPropertyActionListener;

class ExitActionListener implements CommPropertyActionListener {

    final OffDutyTask task;

    ExitActionListener(OffDutyTask task) {
        this.task = task;
    }

    @Override
    public void onActionClicked(final int actionId, View v) {
        if (actionId == 1) {
            if (task.fragment.baseActivity != null) {
                task.fragment.baseActivity.finish();
            }
        }
    }
}
