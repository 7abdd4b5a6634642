/*
 * Applies the reply to a report request made for an IncidentCard. Success and failure both go
 * through one handler keyed by the error code. That handler changes the card only while its
 * availability check passes and the card is active, then asks the card's view models to refresh.
 */
package com.google.android.libraries.navigation.internal.incidents;

import android.text.TextUtils;

import com.google.android.libraries.navigation.internal.errors.ErrorStatus;
import com.google.android.libraries.navigation.internal.util.Request2;
import com.google.android.libraries.navigation.internal.util.RequestError;
import com.google.android.libraries.navigation.internal.util.ResponseListener;
import com.google.android.libraries.navigation.internal.reports.ReportResponse;
import com.google.android.libraries.navigation.internal.res.StringIds;
import com.google.android.libraries.navigation.internal.viewbinding.ViewBinder;
import com.google.android.libraries.navigation.internal.viewbinding.ViewModels;

final class ResponseHandler implements ResponseListener {
    private final IncidentCard card;

    @Override // com.google.android.libraries.navigation.internal.util.ResponseListener
    public final void onError(Request2 request2, RequestError error) {
        handleResult(error.errorCode);
    }

    /**
     * A null code means success and only sets the loading flag. Any other code clears the takedown
     * request and hides the body, primary and secondary sections before the refresh.
     */
    private final void handleResult(ErrorStatus.Code errorCode) {
        if (this.card.availability.isAvailable()) {
            if (this.card.isActive()) {
                if (errorCode == null) {
                    IncidentCard.setLoading(this.card, true);
                    ViewBinder viewBinder = this.card.viewBinder;
                    ViewModels.notifyChanged(this.card);
                    return;
                }
                IncidentCard.setTakedownRequested(this.card, false);
                IncidentCard.setBodyVisible(this.card, false);
                IncidentCard.setPrimaryVisible(this.card, false);
                IncidentCard.setSecondaryVisible(this.card, false);
                ViewBinder viewBinder2 = this.card.viewBinder;
                ViewModels.notifyChanged(this.card);
                String string = this.card.context.getString(StringIds.ERROR_MESSAGE);
                // The ready callback fires only after the refresh, and only when the error-message
                // resource resolves to non-empty text and a callback is set.
                if (string != null && !TextUtils.isEmpty(string) && IncidentCard.getCallback(this.card) != null) {
                    IncidentCard.getCallback(this.card).onReady();
                }
            }
        }
    }

    @Override // com.google.android.libraries.navigation.internal.util.ResponseListener
    public final void onResponse(Request2 request2, Object obj) {
        // The cast makes a payload of any other type throw ClassCastException before the card
        // changes; a null payload still counts as success.
        ReportResponse reportResponse = (ReportResponse) obj;
        handleResult((ErrorStatus.Code) null);
    }

    ResponseHandler(IncidentCard incidentCard) {
        this.card = incidentCard;
    }
}
