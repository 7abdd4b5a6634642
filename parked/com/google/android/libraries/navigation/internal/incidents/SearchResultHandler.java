/*
 * Applies the result of an incident lookup to an IncidentCard. Both listener callbacks feed one
 * handler, which sorts the outcome into failed, empty or found. It writes the summary, icon, texts
 * and load state on the card, then ends with a single view-model refresh. While the card's
 * availability check fails nothing happens, not even the refresh.
 */
package com.google.android.libraries.navigation.internal.incidents;

import android.text.TextUtils;

import com.google.android.libraries.navigation.internal.errors.ErrorStatus;
import com.google.android.libraries.navigation.internal.graphics.Icons;
import com.google.android.libraries.navigation.internal.model.IncidentInfo;
import com.google.android.libraries.navigation.internal.util.Request2;
import com.google.android.libraries.navigation.internal.util.RequestError;
import com.google.android.libraries.navigation.internal.util.ResponseListener;
import com.google.android.libraries.navigation.internal.protos.IncidentProtos;
import com.google.android.libraries.navigation.internal.res.DrawableIds;
import com.google.android.libraries.navigation.internal.resources.CardStrings;
import com.google.android.libraries.navigation.internal.state.LoadState;
import com.google.android.libraries.navigation.internal.viewbinding.ViewBinder;
import com.google.android.libraries.navigation.internal.viewbinding.ViewModels;

final class SearchResultHandler implements ResponseListener {
    private final IncidentCard card;

    @Override // com.google.android.libraries.navigation.internal.util.ResponseListener
    public final void onError(Request2 request2, RequestError error) {
        handleResult((IncidentProtos.IncidentResponse) null, error.errorCode);
    }

    private final void handleResult(IncidentProtos.IncidentResponse response, ErrorStatus.Code errorCode) {
        if (this.card.availability.isAvailable()) {
            // A null response counts as a failure even without an error code, so onResponse(null)
            // shows the load-failed summary and the error icon.
            if (response == null || errorCode != null) {
                IncidentCard incidentCard = this.card;
                incidentCard.summary = incidentCard.context.getString(CardStrings.LOAD_FAILED);
                IncidentCard.setSummary(this.card, this.card.summary);
                this.card.statusIcon = Icons.fromResource(DrawableIds.ERROR_ICON);
                this.card.loadState = LoadState.FAILED;
            } else if (response.entries.isEmpty()) {
                IncidentCard incidentCard2 = this.card;
                incidentCard2.summary = incidentCard2.context.getString(CardStrings.NO_INCIDENTS);
                IncidentCard.setSummary(this.card, this.card.summary);
                this.card.loadState = LoadState.LOADED;
            } else {
                // Only the first entry is shown; with two entries, the second is never read.
                IncidentProtos.IncidentEntry entry = response.entries.get(0);
                IncidentInfo info = IncidentInfo.fromProto(entry);
                this.card.bindIncident(info);
                // The ready callback runs after bindIncident but before the entry's texts are
                // copied below.
                ReadyCallback readyCallback = this.card.readyCallback;
                if (readyCallback != null) {
                    readyCallback.onReady();
                }
                // The two texts are replaced only together. A primaryText of "A" with an empty
                // secondaryText leaves both card fields unchanged here.
                if (!(TextUtils.isEmpty(entry.primaryText) || TextUtils.isEmpty(entry.secondaryText))) {
                    this.card.primaryText = entry.primaryText;
                    this.card.secondaryText = entry.secondaryText;
                }
                this.card.loadState = LoadState.LOADED;
            }
            ViewBinder viewBinder = this.card.viewBinder;
            ViewModels.notifyChanged(this.card);
        }
    }

    @Override // com.google.android.libraries.navigation.internal.util.ResponseListener
    public final void onResponse(Request2 request2, Object obj) {
        handleResult((IncidentProtos.IncidentResponse) obj, (ErrorStatus.Code) null);
    }

    SearchResultHandler(IncidentCard incidentCard) {
        this.card = incidentCard;
    }
}
