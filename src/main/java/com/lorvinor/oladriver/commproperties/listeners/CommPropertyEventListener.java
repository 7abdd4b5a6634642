package com.lorvinor.oladriver.commproperties.listeners;

import android.content.DialogInterface;

import com.lorvinor.oladriver.commproperties.CommProperty;
import com.lorvinor.oladriver.commproperties.CommPropertyBuilder;

/**
 * Callbacks notified of comm property events.
 */

public interface CommPropertyEventListener {

    void onActionClicked(int commPropertyId, String mJsonObject);

    void onContextualShow(CommPropertyBuilder mCommBuilder);

    void onContextualDismiss(CommPropertyBuilder mCommBuilder);

    void onFullScreenActionClicked(int actionId, int commpropertyId, String mJsonObjectString);

    void onFullScreenShow(CommPropertyBuilder mCommBuilder);

    void onFullScreenDismiss(CommPropertyBuilder mCommBuilder);

    /**
     * The dialog show, dismiss and cancel callbacks also pass the DialogInterface involved, next
     * to the builder.
     */
    void onDialogShow(CommPropertyBuilder mCommBuilder, DialogInterface dialog);

    void onDialogDismiss(CommPropertyBuilder mCommBuilder, DialogInterface dialog);

    void onDismiss(CommProperty mCommProperty);

    /**
     * Unlike the other click callbacks, this one receives the CommProperty itself and the button
     * type (1 primary, 2 secondary, 3 neutral) before the action id.
     */
    void onDialogActionClicked(CommProperty property, int buttonType, int actionId, String mJsonObjectSubtext);

    void onDismissByReplace(CommProperty mCommProperty);

    void onDialogCancel(CommPropertyBuilder mCommBuilder, DialogInterface dialog);
}
