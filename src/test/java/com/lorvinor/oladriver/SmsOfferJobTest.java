package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;

import com.android.internal.telephony.GsmAlphabet;
import com.lorvinor.oladriver.activity.BookingDisplayActivity;
import com.lorvinor.oladriver.communication.request.ABTestingRequest;
import com.lorvinor.oladriver.communication.response.ABTestingResponse;

import org.junit.Test;

import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The operator turns SMS bookings on for the driver (A/B config) and offers a booking by SMS: the
 * SMS, delivered as the system delivers it (SMS_RECEIVED with its PDUs, from the service's
 * sender), reaches the app's receiver and shows the booking's offer.
 */
public class SmsOfferJobTest extends BookingJobs {

    @Test
    public void bookingSmsShowsAnOffer() throws Exception {
        backend.setAbTestingFlag(PHONE, "isSMSBookingEnabled", true);
        send(new ABTestingRequest(app), new ABTestingResponse());
        for (int i = 0; i < 20 && !AppPreferences.getInstance().isSmsBookingEnabled(); i++) settle();
        assertTrue(AppPreferences.getInstance().isSmsBookingEnabled());

        String id = backend.createBooking(PHONE, "Asha", 12.9716, 77.5946, 12.9352, 77.6245);
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", pdus("OLACAB", backend.bookingSms(id)));
        sms.putExtra("format", "3gpp");
        app.sendBroadcast(sms, Manifest.permission.RECEIVE_SMS);
        settle();

        BookingDisplayActivity offer = started(BookingDisplayActivity.class);
        settle();
        assertEquals(id, BookingPreferences.getInstance().getBookingId());
        assertTrue(offer.findViewById(R.id.accept).isShown());
    }

    /** The text as GSM SMS-DELIVER PDUs (7-bit, no more than 153 characters each) from the sender. */
    private static Object[] pdus(String sender, String text) throws Exception {
        List<Object> pdus = new ArrayList<>();
        byte[] address = GsmAlphabet.stringToGsm7BitPacked(sender);
        for (int at = 0; at < text.length(); at += 153) {
            ByteArrayOutputStream pdu = new ByteArrayOutputStream();
            pdu.write(0x00); // no service centre address
            pdu.write(0x04); // SMS-DELIVER, no more messages to send
            pdu.write((address[0] * 7 + 3) / 4); // address length in semi-octets
            pdu.write(0xD0); // alphanumeric address
            pdu.write(address, 1, address.length - 1);
            pdu.write(0x00); // protocol identifier
            pdu.write(0x00); // GSM 7-bit default alphabet
            pdu.write(new byte[]{0x52, 0x21, (byte) 0x81, 0x11, 0x00, 0x00, 0x00}, 0, 7); // time stamp
            byte[] body = GsmAlphabet.stringToGsm7BitPacked(text.substring(at, Math.min(text.length(), at + 153)));
            pdu.write(body, 0, body.length); // length in septets, then the packed text
            pdus.add(pdu.toByteArray());
        }
        return pdus.toArray();
    }
}
