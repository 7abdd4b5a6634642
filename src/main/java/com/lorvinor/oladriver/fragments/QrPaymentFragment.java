/*
 * Reads the saved billing response, draws its QR content as a bitmap and shows it with the total
 * payable amount, then reports to the host through FragmentCallbacks, which the host activity must
 * implement. When there is no billing response, no QR details, no content, or ZXing cannot encode
 * it, the host's refreshData is called and the view is left without image and amount.
 */
package com.lorvinor.oladriver.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.billing.BillingUtility;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.CompleteBookingResponse_v4;
import com.lorvinor.oladriver.communication.response.QrCodeDetails;

import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import app.util.CommonUtility;

/**
 * The QR code the customer scans to pay the saved bill, with the amount. When it is up the host
 * is told whether the cash button waits for a timer ("qrCodeGeneration") or not
 * ("qrCodeGenerationWithNoTimer"); a code that cannot be drawn counts as a failed payment.
 */
public class QrPaymentFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qr_payment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentCallbacks host = (FragmentCallbacks) requireActivity();
        CompleteBookingResponse_v4 response = AppPreferences.getInstance().getBillingResponse();
        QrCodeDetails details = response != null ? response.getQrCodeDetails() : null;
        // Drawn at 200 dp converted to pixels, used as both width and height.
        Bitmap qrCode = details != null ? drawQrCode(details.getImageContent(), CommonUtility.dpToPixels(200)) : null;
        // Returning here also skips showMessage, so the host hears only refreshData.
        if (qrCode == null) {
            host.refreshData();
            return;
        }
        ((ImageView) view.findViewById(R.id.qr_payment_image)).setImageBitmap(qrCode);
        BookingDetailResponse booking = BookingPreferences.getInstance().getBookingDetails();
        String currency = booking != null ? booking.getCurrencySymbol(getContext()) : "";
        ((TextView) view.findViewById(R.id.qr_payment_amount)).setText(getString(R.string.qr_payment_amount,
                currency, String.valueOf(CommonUtility.roundDouble(2, BillingUtility.INSTANCE.getTotalPayableBill()))));
        // A positive cash-collected TTL selects the timer message: 30 gives qrCodeGeneration,
        // while 0 or a negative value gives qrCodeGenerationWithNoTimer.
        host.showMessage(details.getDisableCashCollectedTtl() > 0 ? "qrCodeGeneration" : "qrCodeGenerationWithNoTimer");
    }

    /**
     * Turns content into a square black-and-white QR bitmap of the requested size, or returns null
     * when content is null or empty or encoding fails.
     */
    private static Bitmap drawQrCode(String content, int size) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            // Sized from the matrix rather than from size, so the bitmap matches what ZXing
            // produced; RGB_565 suffices because only black and white are written.
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.RGB_565);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
