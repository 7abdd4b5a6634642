/*
 * Gives every CommPropertyEventListener callback an empty body, so a subclass overrides only the
 * events it needs and the rest are ignored.
 */
package com.lorvinor.oladriver.commproperties.listeners;

import android.content.DialogInterface;

import com.lorvinor.oladriver.commproperties.CommProperty;
import com.lorvinor.oladriver.commproperties.CommPropertyBuilder;

/**
 * No Ops implementation
 */

public class CommPropertyEventAdapter implements CommPropertyEventListener {

    /**
     * The interface calls the first int commPropertyId; Java matches overrides by position and
     * type, so it is the same argument.
     */
    @Override
    public void onActionClicked(int actionId, String actionExtras) {

    }

    @Override
    public void onContextualShow(CommPropertyBuilder builder) {

    }

    @Override
    public void onContextualDismiss(CommPropertyBuilder builder) {

    }

    /**
     * Likewise, the second int named position here is the value the interface names
     * commpropertyId.
     */
    @Override
    public void onFullScreenActionClicked(int actionId, int position, String actionExtra) {

    }

    @Override
    public void onFullScreenShow(CommPropertyBuilder builder) {

    }

    @Override
    public void onFullScreenDismiss(CommPropertyBuilder builder) {

    }

    @Override
    public void onDialogShow(CommPropertyBuilder builder, DialogInterface dialog) {

    }

    @Override
    public void onDialogDismiss(CommPropertyBuilder builder, DialogInterface dialog) {

    }

    @Override
    public void onDismiss(CommProperty mCommProperty) {

    }

    @Override
    public void onDialogActionClicked(CommProperty property, int buttonType, int actionId, String actionExtras) {

    }

    /**
     * A subclass that overrides onDismiss must override this too to see dismissals caused by
     * replacement.
     */
    @Override
    public void onDismissByReplace(CommProperty mCommProperty) {

    }

    @Override
    public void onDialogCancel(CommPropertyBuilder builder, DialogInterface dialog) {

    }
}
