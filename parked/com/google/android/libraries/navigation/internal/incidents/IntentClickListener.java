/*
 * Handles a dialog button press by building an intent from the owning IncidentCard and starting
 * it, either directly through the card's context or through the card's external launcher. The
 * forIncident flag picks between the card's incident-specific intent, with a fallback when that
 * builder returns null, and its default intent. If no activity can handle the intent, a short
 * toast with the card's no-activity string is shown instead of letting the exception escape.
 */
package com.google.android.libraries.navigation.internal.incidents;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.launcher.ExternalLauncher;
import com.google.android.libraries.navigation.internal.resources.CardStrings;

final class IntentClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction; true selects the intent built from the card's intentTarget, false the
     * default intent.
     */
    private final boolean forIncident;
    private final IncidentCard card;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            Intent intent;
            if (this.forIncident) {
                intent = IncidentCard.buildIncidentIntent(as.a(this.card.intentTarget));
                if (intent == null) {
                    intent = IncidentCard.buildFallbackIntent();
                }
            } else {
                intent = IncidentCard.buildDefaultIntent();
            }
            // When this check is false, the built intent is started directly. Otherwise the
            // external launcher runs with the built intent.
            if (!((ap) this.card.launcher.a()).a()) {
                this.card.context.startActivity(intent);
                return;
            }
            ExternalLauncher externalLauncher = (ExternalLauncher) ((ap) this.card.launcher.a()).b();
            Context context = this.card.context;
            externalLauncher.launch(context, intent);
        } catch (ActivityNotFoundException e) {
            String string = this.card.context.getString(CardStrings.NO_ACTIVITY);
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.card.context, string, 0).show();
        }
    }

    IntentClickListener(IncidentCard incidentCard, boolean forIncident) {
        this.card = incidentCard;
        this.forIncident = forIncident;
    }
}
