package com.lorvinor.sharedriver.timeline;

/** What the timeline's views ask of the timeline screen. */
public interface MiveRoContract {

    interface Presenter {

        void selectBookingByKrn(String krn);

        void scrollToPosition(int index);

        void showNoMoreBookingsDialog();

        void showBookingDetails(String krn);

        void callCustomer(String customerPhoneNumber);

        void onPartnerCareRequested(String krn);
    }
}
