package com.lorvinor.oladriver.mivero.preview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import app.dialog.MediaDialogFragment;
import app.dialog.DialogManager;
import com.lorvinor.oladriver.mivero.CameraActivity;
import com.lorvinor.oladriver.mivero.FragmentFactory;
import com.lorvinor.oladriver.mivero.TransactionDetails;
import com.lorvinor.oladriver.mivero.compound_views.CustomRadioGroup;
import app.selfie4.SelfieAnalytics;
import app.mivero.FrePreferences;
import app.util.FragmentTransactionUtil;
import app.util.Logger2;

/**
 * Preview screen shown when the driver has given audit consent: the same presenter and flow as
 * PreviewFragment, on the consent layout, where the driver also chooses automatic or manual
 * review of the selfie; the choice is stored with FrePreferences.setUserPreference and sent with
 * the upload. Accept stays disabled until the preview is shown and a choice is made.
 */
public class PreviewFragmentV2 extends Fragment implements PreviewContract.PreviewView {

    /** The driver's review choice as stored by FrePreferences.setUserPreference. */
    static final String USER_PREFERENCE_AUTOMATIC = "automatic";
    static final String USER_PREFERENCE_MANUAL = "manual";

    private final static String TAG = Logger2.buildTag("Selfie_PreviewFragmentV2");

    private PreviewContract.Presenter presenter;

    private Unbinder unbinder;

    private AppCompatActivity activity;

    private ProgressDialog progressDialog;

    ImageView mImgPreview;

    View mBtnAccept;

    View mBtnRetry;

    TextView faqAndPrivacyPolicy;

    LinearLayout buttonLayout;

    TextView mBtnDone;

    ProgressBar mUploadProgressBar;

    ImageView mImgTick;

    View mLayoutThank;

    TextView message;

    View mLayoutConfirmation;

    TextView mThanksText;

    View mLayoutDone;

    View mLayoutDarkOverlay;

    CustomRadioGroup radioCardView;

    FrameLayout webView;

    private boolean previewShown;

    @Override public void setPresenter(PreviewContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.logDebug(TAG, "onCreate");
        PreviewPresenter.create(this);
    }

    @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.selfie_fragment_preview_v2, container, false);
        Logger2.logDebug(TAG, "onCreateView");
        unbinder = ButterKnife.bind(this, rootView);
        // A choice stored earlier in this transaction (before a retake) shows as checked again.
        String preference = FrePreferences.getInstance().getUserPreference();
        if (USER_PREFERENCE_AUTOMATIC.equals(preference) || USER_PREFERENCE_MANUAL.equals(preference)) {
            ((Checkable) rootView.findViewById(USER_PREFERENCE_AUTOMATIC.equals(preference)
                    ? R.id.automated_radio_btn : R.id.manuel_radio_btn)).setChecked(true);
        }

        // Accept and retry start disabled and stay that way until the presenter calls
        // enableButtons.
        disableButtons();
        return rootView;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override public void onStart() {
        super.onStart();
        Logger2.logDebug(TAG, "onStart");
        presenter.start();
    }

    @Override public void onStop() {
        super.onStop();
        Logger2.logDebug(TAG, "onStop");
        // The dialog is cancelled here so it does not outlive the visible screen. The presenter is
        // stopped after that.
        if (progressDialog != null)
            progressDialog.cancel();
        presenter.stop();
    }

    public void onAcceptClicked() {
        Logger2.logDebug(TAG, "onAcceptClicked");
        presenter.acceptSelfie();
    }

    public void onAutomaticAdjudicationClicked() {
        Logger2.logDebug(TAG, "onAutomaticAdjudicationClicked");
        FrePreferences.getInstance().setUserPreference(USER_PREFERENCE_AUTOMATIC);
        enableAcceptIfReady();
    }

    public void onManualAdjudicationClicked() {
        Logger2.logDebug(TAG, "onManualAdjudicationClicked");
        FrePreferences.getInstance().setUserPreference(USER_PREFERENCE_MANUAL);
        enableAcceptIfReady();
    }

    private void enableAcceptIfReady() {
        if (mBtnAccept != null) {
            mBtnAccept.setEnabled(previewShown && !TextUtils.isEmpty(FrePreferences.getInstance().getUserPreference()));
        }
    }

    public void onRetryClicked() {
        Logger2.logDebug(TAG, "onRetryClicked");
        presenter.retrySelfie();
    }

    public void onDoneClicked() {
        Logger2.logDebug(TAG, "onDoneClicked");

        presenter.onDone();

        // Done is disabled right after onDone so a second tap cannot run onDone again before
        // finish takes effect.
        mBtnDone.setEnabled(false);

        // Report the transaction outcome back to the caller
        if (activity.getCallingActivity() != null) {
            Intent intent = new Intent();
            TransactionDetails details =
                    FrePreferences.getInstance().getTransactionDetails();
            // The incoming "payload" extra goes back under "extras", and "action" keeps its key.
            if(activity.getIntent() != null) {
                intent.putExtra("extras", activity.getIntent().getStringExtra("payload"));
                intent.putExtra("action", activity.getIntent().getStringExtra("action"));
            }
            // Only a transaction state of "completed", in any case, gives RESULT_OK with
            // RESULT_SUCCESS. Missing details, a null state or any other state give
            // RESULT_CANCELED with RESULT_FAILED.
            if(details != null && details.getTransactionState() != null && "completed".equalsIgnoreCase(details.getTransactionState())) {
                intent.putExtra("result", CameraActivity.RESULT_SUCCESS);
                activity.setResult(Activity.RESULT_OK, intent);
            }else {
                intent.putExtra("result", CameraActivity.RESULT_FAILED);
                activity.setResult(Activity.RESULT_CANCELED, intent);
            }
        }
        activity.finish();
    }


    /**
     * Slides the thank-you layout in, then chains into the tick animation once it ends.
     */
    private void showThankAnimation() {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bottom_layout_animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                mLayoutThank.setVisibility(View.VISIBLE);
            }

            @Override public void onAnimationEnd(Animation animation) {
                Logger2.logDebug(TAG, "end done animation");
                showTickAnimation();
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });
        mLayoutThank.startAnimation(animation);
    }


    private void showTickAnimation() {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.scale_animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                mImgTick.setVisibility(View.VISIBLE);
            }

            @Override public void onAnimationEnd(Animation animation) {

            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });
        mImgTick.startAnimation(animation);
    }
    /**
     * Plays the close animation on the tick, then swaps its image for the cross and replays the
     * scale animation. The view keeps the cross image from then on.
     */
    private void showCrossAnimation() {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.close_animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {

            }

            @Override public void onAnimationEnd(Animation animation) {
                mImgTick.setVisibility(View.INVISIBLE);
                mImgTick.setImageDrawable(ContextCompat.getDrawable(getContext(),
                        R.drawable.ic_selfie_cross));
                showTickAnimation();
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });
        mImgTick.startAnimation(animation);
    }

    @Override
    public void showSuccessLayout() {
        Logger2.logDebug(TAG, "showSuccessLayout");
        mLayoutConfirmation.setVisibility(View.GONE);
        mLayoutDarkOverlay.setVisibility(View.VISIBLE);
        mLayoutDone.setVisibility(View.VISIBLE);
        // The confirmation layout is replaced by the done layout before the thank-you animation
        // starts.
        showThankAnimation();
    }

    @Override public void loadFragment(int transactionType) {
        Fragment fragment = FragmentFactory.createFragment(transactionType, null);
        Logger2.logDebug(TAG, "Loading fragment - " + fragment + " from Preview Fragment V2");
        FragmentTransactionUtil.replaceFragment(activity.getSupportFragmentManager(), fragment, R.id.selfie_fragment_container,
                null);
    }

    @Override public void showPreview(Bitmap bitmapPreview) {
        mImgPreview.setImageBitmap(bitmapPreview);
        // The presenter is told only after the bitmap is set on the view.
        presenter.onPreviewShown();
    }

    @Override public void showProgressDialog() {
        Logger2.logDebug(TAG, "show progress dialog");
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(OlaApplication.getInstance().getString(R.string.label_validating));
        // The user cannot dismiss this dialog. Only dismissProgressDialog, onStop or onDestroy
        // close it.
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    @Override public void dismissProgressDialog() {
        Logger2.logDebug(TAG, "dismiss progress dialog");
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override public void showFacePopup(String title, String content, String extra) {
        // The popup is skipped while the activity is finishing or the fragment is not added. In
        // that case the validation failure is not tracked either.
        if (!activity.isFinishing() && isAdded()) {
            Logger2.logDebug(TAG, "show face popup");
            MediaDialogFragment.MediaDialogBuilder builder =
                    MediaDialogFragment.newBuilder(getActivity(), getFragmentManager()).setTitle(title)
                            .setMessage(content).setTag("INVALID_SELFIE").setCancelable(false);

            DialogManager.getInstance().show(
                    builder.setPositiveButton(OlaApplication.getInstance().getString(R.string.label_retake_selfie),
                            new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    // Retake is the popup's only button, and the popup cannot be
                                    // cancelled, so the user must retake.
                                    presenter.retakeSelfie();
                                }
                            }));
            SelfieAnalytics.logSelfieValidation("failure", extra);
        }
    }

    @Override
    public void enableButtons() {
        Logger2.logDebug(TAG, "buttons enabled");
        previewShown = true;
        mBtnRetry.setEnabled(true);
        enableAcceptIfReady();
    }

    @Override
    public void showDone() {
        Logger2.logDebug(TAG, "showDone");
        // Posted to the UI thread so the presenter can call this from a background callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBtnDone.setVisibility(View.VISIBLE);
                mUploadProgressBar.setVisibility(View.GONE);
                message.setText(OlaApplication.getInstance().getString(R.string.label_great_day));
            }
        });
    }

    @Override
    public void showFailed() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger2.logDebug(TAG, "show failed");
                mUploadProgressBar.setVisibility(View.GONE);
                mBtnDone.setVisibility(View.VISIBLE);
                mBtnDone.setText(OlaApplication.getInstance().getString(R.string.app_compatible_close));
                message.setText(OlaApplication.getInstance().getString(R.string.title_upload_failed));
            }
        });
    }

    /**
     * Unlike showFailed, this also turns the tick into a cross and replaces the thank-you title.
     */
    @Override
    public void showUploadFailed() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCrossAnimation();
                mUploadProgressBar.setVisibility(View.GONE);
                mBtnDone.setVisibility(View.VISIBLE);
                mThanksText.setText(OlaApplication.getInstance().getString(R.string.selfie_upload_failed_title));
                mBtnDone.setText(OlaApplication.getInstance().getString(R.string.app_compatible_close));
                message.setText(OlaApplication.getInstance().getString(R.string.selfie_upload_failed_message));
            }
        });
    }

    private void disableButtons() {
        Logger2.logDebug(TAG, "buttons disabled");
        mBtnAccept.setEnabled(false);
        mBtnRetry.setEnabled(false);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        Logger2.logDebug(TAG, "onDestroyView");
        unbinder.unbind();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        Logger2.logDebug(TAG, "onDestroy");
        // Dismissed again here in case the dialog was shown after onStop. The presenter is
        // destroyed last.
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        presenter.destroy();
    }
}
