/*
 * Requests a short-lived token from the server, draws it as a QR code, and tracks the status of a
 * companion device. onCreate registers with DriverStateMachine for request results, reads the
 * optional "qr_mode" argument and creates a placeholder dialog. onCreateView binds the views,
 * creates the Handler, subscribes to broadcast 71 and calls setupViews, which sends the first QR
 * request. Results arrive in onResponseSuccess or onResponseFailure, and broadcasts in onReceive.
 * These switch the screen between loading, code, retry and dialog states. onDestroyView and
 * onDestroy undo the subscriptions in reverse order.
 */
package com.lorvinor.oladriver.home;

import app.util.Logger2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.commproperties.dialog.BaseDialogFragment;
import com.lorvinor.oladriver.communication.request.GetAssociationRequest;
import com.lorvinor.oladriver.communication.response.GetAssociationResponse;
import com.lorvinor.oladriver.communication.response.QRCodeGenerationResponse;
import com.lorvinor.oladriver.dashboard.BaseDashboardFragment;

import app.log.AuthManager;
import app.log.AuthRequest2;

import java.util.HashMap;

import app.network2.VolleyCommunicationService;

import org.json.JSONException;
import org.json.JSONObject;

import app.network3.VolleyRequest;

import app.preferences.AppPreferences;

import app.config2.DriverStateMachine;
import app.chat.push.BroadcastManager;
import analytics3.InstrumentationManager;
import app.booking2.SmsBookingParser;
import app.broadcast.JsonMessageParser;

public class QRCodeGeneratorFragment extends BaseDashboardFragment {
    /**
     * Read once when the object is built and later passed as the tag for the device switch dialog.
     */
    public String fragmentTag = getTag();
    public HomeActivity homeActivity;
    Handler handler;
    /**
     * Runs on the Handler once the token's lifetime has passed and replaces the shown code with
     * the retry state. onDestroyView removes it so it never fires against unbound views.
     */
    Runnable expiryRunnable = new Runnable() {
        @Override
        public void run() {
            String message = OlaApplication.getContext().getString(R.string.retry_expire_message);
            showRetryError(message);
        }
    };
    DeviceSwitchFragment deviceSwitchFragment;
    protected DialogFragment dialog;
    private Unbinder unbinder;
    @BindView(R.id.actionbar_left)
    ImageView mActionBarLeftAction;
    @BindView(R.id.qr_code_holder)
    ImageView mQrCodeHolder;
    @BindView(R.id.qr_code_spinner)
    ProgressBar mQrCodeSpinner;
    @BindView(R.id.qr_code_loading_message)
    TextView mQrLoadingMessage;
    @BindView(R.id.qr_code_label)
    TextView mQrCodeLabel;
    @BindView(R.id.btn_retry)
    TextView btnRetry;
    @BindView(R.id.retry_error_msg)
    TextView retryErrorMsg;
    @BindView(R.id.companion_connected_layout)
    LinearLayout companionConnectedLayout;
    @BindView(R.id.dxc_layout_progress)
    View companionQRProgressView;
    @BindView(R.id.switch_device_text)
    TextView textProgressBar;
    /**
     * Defaults to 1 and is replaced in onCreate only when the arguments hold a "qr_mode" int.
     */
    private int qrMode = 1;

    /**
     * Encodes the token into a square matrix 200dp wide. For example, on a density of 2.0 that is
     * 400 by 400 pixels. It then copies the matrix pixel by pixel into a bitmap, swaps the spinner
     * for the image and may schedule expiry.
     */
    private void generateQrCode(String data, long expirtTime) {
        QRCodeWriter writer = new QRCodeWriter();
        int width = (int) dpToPx(200);
        int height = (int) dpToPx(200);
        try {
            BitMatrix bitMatrix = writer.encode(data, BarcodeFormat.QR_CODE, width, height);
            int matrixWidth = bitMatrix.getWidth();
            int matrixHeight = bitMatrix.getHeight();
            // RGB_565 is enough here because every pixel is set to pure black or pure white.
            Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.RGB_565);

            for (int i = 0; i < matrixWidth; i++) {
                for (int j = 0; j < matrixHeight; j++)
                    bitmap.setPixel(i, j, bitMatrix.get(i, j) ? Color.BLACK : Color.WHITE);
            }

            mQrCodeSpinner.setVisibility(View.GONE);
            mQrLoadingMessage.setVisibility(View.GONE);
            mQrCodeHolder.setVisibility(View.VISIBLE);
            mQrCodeLabel.setVisibility(View.VISIBLE);
            mQrCodeHolder.setImageBitmap(bitmap);
            // Expiry is only scheduled for tokens that live longer than a minute
            if (expirtTime > 60000L && handler != null) {
                handler.postDelayed(expiryRunnable, expirtTime);
            }
        } catch (WriterException e) {
            // On an encoding failure the views stay in their loading state, with no retry shown.
            e.printStackTrace();
        }
    }

    /**
     * Called from onCreateView after ButterKnife binding, so every bound view exists here. The
     * new-mobile-mode flag is cleared right after the dialog is shown, so that dialog appears only
     * once.
     */
    private void setupViews() {

        companionConnectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress overlay shown here is hidden again in both response handlers under
                // case 94.
                companionQRProgressView.setVisibility(View.VISIBLE);
                textProgressBar.setText(OlaApplication.getContext().getString(R.string.please_wait));
                requestAssociation();
            }
        });

        if (AppPreferences.getInstance().isNewMobileMode()) {
            showDeviceSwitchDialog();
            AppPreferences.getInstance().setNewMobileModeDisabled();
        }

        requestQrCode();
    }

    /**
     * The arguments may carry "qr_mode", which onCreate reads.
     */
    public static QRCodeGeneratorFragment newInstance(Bundle args) {
        QRCodeGeneratorFragment qrCodeGeneratorFragment = new QRCodeGeneratorFragment();
        qrCodeGeneratorFragment.setArguments(args);
        return qrCodeGeneratorFragment;
    }

    /**
     * Sends the association request with a JSON content type, using this fragment's hashCode as
     * the request id.
     */
    private void requestAssociation() {
        GetAssociationRequest getAssociationRequest = new GetAssociationRequest(OlaApplication.getBaseAppContext());
        HashMap<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Content-Type", "application/json");
        VolleyRequest associationVolleyRequest = new VolleyRequest.Builder()
                .setRequestModel(getAssociationRequest)
                .setResponseModel(new GetAssociationResponse())
                .setHeaders(headerParams)
                .setRequestId(hashCode())
                .build();
        new VolleyCommunicationService(associationVolleyRequest);
    }

    /**
     * The dialing code from preferences goes as a request parameter. The listener id is this
     * fragment's hashCode, the same id used by requestAssociation.
     */
    private void requestQrCode() {
        HashMap<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("dialing_code", AppPreferences.getInstance().getDialingCode());
        // Action 90 is the QR code generation request
        AuthManager.getInstance().generateQR(new AuthRequest2.Builder().setActionType(90)
                .setParams(headerParams).setListenerId(hashCode()).build());
    }

    /**
     * Depends on homeActivity, which onAttach sets, so this only works while the fragment is
     * attached. The dialog gets an empty argument bundle.
     */
    private void showDeviceSwitchDialog() {
        FragmentManager fm = homeActivity.getSupportFragmentManager();
        deviceSwitchFragment = new DeviceSwitchFragment();
        Bundle args = new Bundle();
        deviceSwitchFragment.setArguments(args);
        deviceSwitchFragment.show(fm, fragmentTag);
    }

    /**
     * Puts the screen into the retry state by hiding the spinner, loading message, code and label.
     * retryClick reverses exactly these visibility changes.
     */
    private void showRetryError(String errorMessage) {
        btnRetry.setVisibility(View.VISIBLE);
        mQrCodeSpinner.setVisibility(View.GONE);
        mQrLoadingMessage.setVisibility(View.GONE);
        mQrCodeHolder.setVisibility(View.GONE);
        mQrCodeLabel.setVisibility(View.GONE);
        retryErrorMsg.setVisibility(View.VISIBLE);
        retryErrorMsg.setText(errorMessage);
    }

    /**
     * If dismiss throws, for example after the host has saved its state, the dialog is dismissed
     * allowing state loss instead.
     */
    protected void dismissDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                dialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Assumes dialog is non-null, which the placeholder created in onCreate guarantees. Any
     * visible dialog is closed before the new one is shown, so at most one is open. The same
     * state-loss fallback as dismissDialog applies when showing.
     */
    protected void showDialog(BaseDialogFragment.Builder builder) {
        if (dialog.isVisible()) {
            dismissDialog();
        }
        try {
            dialog = builder.show();
        } catch (Exception e) {
            dialog = builder.showAllowingStateLoss();
        }
    }

    /**
     * Builds a non-cancelable dialog whose only button, OK, closes it through dismissDialog.
     */
    protected void showErrorDialog(String title, String message) {
        BaseDialogFragment.Builder builder = new BaseDialogFragment.Builder(baseActivity)
                .setTitle(title)
                .setCancelable(false)
                .setCancelableOnTouchOutside(false)
                .setMessage(message)
                .setPositiveButton(OlaApplication.getContext().getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (QRCodeGeneratorFragment.this.dialog != null) {
                            QRCodeGeneratorFragment.this.dismissDialog();
                        }
                    }
                });
        showDialog(builder);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a HomeActivity. Any other host throws
        // ClassCastException here.
        homeActivity = (HomeActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DriverStateMachine.getInstance().addResponseListener(this);
        if (getArguments() != null && getArguments().containsKey("qr_mode")) {
            qrMode = getArguments().getInt("qr_mode");
        }
        InstrumentationManager.getInstance().sendScreenEvent("qr code generation screen");
        // This placeholder lets showDialog call isVisible before any real dialog has been shown.
        dialog = new DialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_qrcode_generator, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The Handler is created with the view and nulled in onDestroyView. generateQrCode
        // schedules expiry only while it exists.
        handler = new Handler();
        // 71 carries companion status broadcasts
        BroadcastManager.getInstance().subscribe(this, 71);
        setupViews();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DriverStateMachine.getInstance().removeResponseListener(this);
    }

    @Override
    public void onDestroyView() {
        // Callbacks are removed before the handler is dropped, so a pending expiry cannot reach
        // the unbound views.
        if (handler != null) {
            handler.removeCallbacks(expiryRunnable);
            handler = null;
        }
        // Ends the broadcast subscription made in onCreateView together with the view.
        BroadcastManager.getInstance().unsubscribeAll(this);
        dismissDialog();
        // Removes the device switch dialog if setupViews opened it.
        if (deviceSwitchFragment != null) {
            deviceSwitchFragment.removeFragment();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared here, so any later use of homeActivity would fail. Broadcasts stop at
        // onDestroyView, and the response handlers check isAdded first.
        homeActivity = null;
    }

    @Override
    public void onReceive(Intent intent, int onMessageReceiver) {
        // For broadcast 71, the payload's "status" is forwarded to HomeActivity when it is
        // STEP_OUT or STEP_IN. Other statuses are ignored, and a payload without "status" is
        // dropped silently in the catch block.
        switch (onMessageReceiver) {
            case 71:
                String message = SmsBookingParser.getMessagePayload(intent);
                if (message != null) {
                    JSONObject messageObj = JsonMessageParser.getMessage(message);
                    try {
                        String status = messageObj.getString("status");
                        if ("STEP_OUT".equals(status)) {
                            homeActivity.showCompanionStatus("STEP_OUT");
                        } else if ("STEP_IN".equals(status))
                            homeActivity.showCompanionStatus("STEP_IN");
                    } catch (JSONException e) {
                    }
                }
                break;
        }
    }

    // Request 90 generates the QR code, request 94 fetches the companion association
    @Override
    public void onResponseFailure(int requestId, int errCode, Object msg) {
        // The isAdded guard keeps late responses from touching views after the fragment is
        // removed.
        if (isAdded()) {
            switch (requestId) {
                case 90:
                    showRetryError(OlaApplication.getContext().getString(R.string.network_error_description));
                    break;
                case 94:
                    companionQRProgressView.setVisibility(View.GONE);
                    showErrorDialog(OlaApplication.getContext().getString(R.string.network_error_title), OlaApplication.getContext().getString(R.string.network_error_description));
                    break;
            }
        }
    }

    @Override
    public void onResponseSuccess(int requestId, Object object) {
        if (isAdded()) {
            switch (requestId) {
                case 90:
                    // A success clears any retry message left from an earlier failure or expiry.
                    btnRetry.setVisibility(View.GONE);
                    retryErrorMsg.setVisibility(View.GONE);
                    QRCodeGenerationResponse response = (QRCodeGenerationResponse) object;
                    // A null or empty token is treated like a network failure and shows the retry
                    // state.
                    if (!TextUtils.isEmpty(response.getTokenKey())) {
                        Logger2.logInfo("QRCodeGeneratorFragemnt", "Expiry time - " + response.getExpiryTime());
                        generateQrCode(response.getTokenKey(), response.getExpiryTime());
                    } else {
                        showRetryError(OlaApplication.getContext().getString(R.string.network_error_description));
                    }
                    break;
                case 94:
                    companionQRProgressView.setVisibility(View.GONE);
                    GetAssociationResponse getAssociationResponse = (GetAssociationResponse) object;
                    // Status and flag are compared ignoring case. For example, status "success"
                    // with flag "step_out" reaches the STEP_OUT branch. A LOG_OUT flag shows a
                    // fixed logout message. Any other combination shows the server's own error
                    // heading and message.
                    if (getAssociationResponse.status.equalsIgnoreCase("SUCCESS") && getAssociationResponse.flag.equalsIgnoreCase("STEP_IN")) {
                        homeActivity.showCompanionStatus("STEP_IN");
                    } else if (getAssociationResponse.status.equalsIgnoreCase("SUCCESS") && getAssociationResponse.flag.equalsIgnoreCase("STEP_OUT")) {
                        homeActivity.showCompanionStatus("STEP_OUT");
                    } else if (getAssociationResponse.status.equalsIgnoreCase("SUCCESS") && getAssociationResponse.flag.equalsIgnoreCase("LOG_OUT")) {
                        showErrorDialog(OlaApplication.getContext().getString(R.string.error), OlaApplication.getContext().getString(R.string.companion_logout_msg));
                    } else {
                        showErrorDialog(getAssociationResponse.error_heading, getAssociationResponse.error_msg);
                    }
                    break;
            }
        }
    }

    @OnClick(R.id.btn_retry)
    public void retryClick() {
        // Returns the screen to its loading state before asking for a fresh token.
        btnRetry.setVisibility(View.GONE);
        retryErrorMsg.setVisibility(View.GONE);
        mQrCodeSpinner.setVisibility(View.VISIBLE);
        mQrLoadingMessage.setVisibility(View.VISIBLE);
        mQrCodeHolder.setVisibility(View.GONE);
        mQrCodeLabel.setVisibility(View.GONE);
        requestQrCode();
    }


    /**
     * Multiplies by the display density. For example, 200dp at a density of 3.0 gives 600 pixels,
     * and the caller truncates that to an int.
     */
    public float dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return dp * (displayMetrics.density);
    }

    /**
     * Back handling is left to the host HomeActivity.
     */
    @OnClick(R.id.actionbar_left)
    public void backPressed() {
        homeActivity.onBackClick();
    }
}
