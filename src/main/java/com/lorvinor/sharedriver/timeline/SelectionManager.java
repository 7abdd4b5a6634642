package com.lorvinor.sharedriver.timeline;

import com.lorvinor.sharedriver.vos.response.SDBookingData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The booking selected on the timeline (none, or one), told to the views that follow it. Partner
 * care may be offered for a selected booking that is still under way.
 */
public class SelectionManager {

    /** Told each change of the selection. */
    public interface Listener {
        void onSelectionChanged(SDBookingData selected);
    }

    private final MiveRoContract.Presenter presenter;
    private final HashMap<String, SDBookingData> bookingsByKrn;
    private final List<Listener> listeners = new ArrayList<>();
    private SDBookingData selected;

    public SelectionManager(MiveRoContract.Presenter presenter, HashMap<String, SDBookingData> bookingsByKrn) {
        this.presenter = presenter;
        this.bookingsByKrn = bookingsByKrn;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
        listener.onSelectionChanged(selected);
    }

    public boolean hasSelection() {
        return selected != null;
    }

    public SDBookingData getSelected() {
        return selected;
    }

    public void select(SDBookingData booking) {
        selected = booking;
        for (Listener listener : listeners) {
            listener.onSelectionChanged(selected);
        }
    }

    public boolean canShowPartnerCare() {
        if (selected == null) {
            return false;
        }
        String status = selected.getStatus();
        return !"completed".equalsIgnoreCase(status) && !"cancelled".equalsIgnoreCase(status);
    }
}
