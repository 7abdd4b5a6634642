/*
 * Receives icon-load results for one IncidentCard. While the card is available, it moves the work
 * to the UI thread, converts the result to an image, stores it in the card's icon field and
 * refreshes the card so the view shows it.
 */
package com.google.android.libraries.navigation.internal.incidents;

import com.google.android.libraries.navigation.internal.iconloading.IconResult;
import com.google.android.libraries.navigation.internal.incidentui.IncidentViewUtil;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;
import com.google.android.libraries.navigation.internal.viewbinding.Events;
import com.google.android.libraries.navigation.internal.viewbinding.Refresher;

final class IncidentCardLocationListener implements IconResult.Listener {
    private final IncidentCard card;

    IncidentCardLocationListener(IncidentCard card) {
        this.card = card;
    }

    @Override
    public final void onNavigationUpdate(final IconResult iconResult) {
        // Results arriving while the card is unavailable are dropped.
        if (!card.availability.isAvailable()) {
            return;
        }
        card.executor.execute(() -> {
            card.icon = IncidentViewUtil.toImage(iconResult);
            Events events = card.events;
            Refresher.refresh(card);
        }, ThreadPool.UI_THREAD);
    }
}
