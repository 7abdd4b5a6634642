package com.lorvinor.sharedriver.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.booking.BookingManager;
import com.lorvinor.sharedriver.vos.response.SDBookingData;

/**
 * Bookings that reached the app outside the driver app's intents (an SMS payload): each is kept
 * by its id in its own preferences file and handed to BookingManager like any other booking.
 */
public class BookingRepository {

    private static BookingRepository instance;

    private final SharedPreferences preferences;

    private BookingRepository(Context context) {
        preferences = context.getSharedPreferences("sd_booking_repository", Context.MODE_PRIVATE);
    }

    public static synchronized BookingRepository getInstance() {
        if (instance == null) {
            instance = new BookingRepository(SDApplication.getContext());
        }
        return instance;
    }

    public void saveBooking(SDBookingData booking) {
        preferences.edit().putString(booking.getKrn(), new Gson().toJson(booking)).apply();
        BookingManager.getInstance().saveBooking(booking);
    }

    public void clearAll() {
        preferences.edit().clear().apply();
    }
}
