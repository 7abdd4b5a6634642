/*
 * Shows the captured selfie for the user to accept or retake, then drives the confirmation,
 * upload-progress and final done or failed screens, and returns the outcome to the calling
 * activity. In onCreate, PreviewPresenter.create receives this view. The presenter set through
 * setPresenter is started in onStart, stopped in onStop and destroyed in onDestroy. User taps go
 * to the presenter, which calls back into the show, enable and load methods here to change the
 * screen. ButterKnife binds the views between onCreateView and onDestroyView.
 */
package com.lorvinor.oladriver.mivero.preview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import app.dialog.MediaDialogFragment;
import app.dialog.DialogManager;
import com.lorvinor.oladriver.mivero.CameraActivity;
import com.lorvinor.oladriver.mivero.FragmentFactory;
import com.lorvinor.oladriver.mivero.TransactionDetails;
import app.selfie4.SelfieAnalytics;
import app.mivero.FrePreferences;
import app.util.FragmentTransactionUtil;
import app.util.Logger2;
import com.fenrofen.custom.view.StyledTextView;

public class PreviewFragment extends Fragment implements PreviewContract.PreviewView {

    private final static String TAG = Logger2.buildTag("Selfie_PreviewFragment");

    private PreviewContract.Presenter presenter;

    private Unbinder unbinder;

    private AppCompatActivity activity;

    /**
     * Holds only the most recently created dialog; showProgressDialog replaces it on each call,
     * and dismissProgressDialog, onStop and onDestroy act on whatever it points to.
     */
    private ProgressDialog progressDialog;

    @BindView(R.id.img_preview) ImageView mImgPreview;

    @BindView(R.id.btn_next) View mBtnAccept;

    @BindView(R.id.btn_retry) View mBtnRetry;

    @BindView(R.id.btn_done) TextView mBtnDone;

    @BindView(R.id.btn_progress) ProgressBar mUploadProgressBar;

    @BindView(R.id.logo_ola_text) StyledTextView mThanksText;

    @BindView(R.id.logo_ola_tick) ImageView mImgTick;

    @BindView(R.id.layout_confirmation) View mLayoutConfirmation;

    @BindView(R.id.layout_done) View mLayoutDone;

    @BindView(R.id.layout_thank_you) View mLayoutThank;

    /**
     * This text view carries the status message that showDone, showFailed and showUploadFailed
     * rewrite.
     */
    @BindView(R.id.layout_uploading) StyledTextView message;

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
        View rootView = inflater.inflate(R.layout.selfie_fragment_preview, container, false);
        Logger2.logDebug(TAG, "onCreateView");
        unbinder = ButterKnife.bind(this, rootView);

        // Accept and retry start disabled and stay so until the presenter calls enableButtons;
        // this is the only place in the fragment that turns them off.
        disableButtons();
        return rootView;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is an AppCompatActivity; finishing the host,
        // loading fragments and posting to the UI thread all go through this reference.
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
        // The dialog is cancelled whenever the fragment stops, even if it is not showing, so it
        // does not outlive the visible screen.
        if (progressDialog != null)
            progressDialog.cancel();
        presenter.stop();
    }

    @OnClick(R.id.btn_next) public void onAcceptClicked() {
        Logger2.logDebug(TAG, "onAcceptClicked");
        presenter.acceptSelfie();
    }

    @OnClick(R.id.btn_retry) public void onRetryClicked() {
        Logger2.logDebug(TAG, "onRetryClicked");
        presenter.retrySelfie();
    }

    @OnClick(R.id.btn_done) public void onDoneClicked() {
        Logger2.logDebug(TAG, "onDoneClicked");

        presenter.onDone();

        // Disabled right after the presenter is told, so a repeated tap while the host is
        // finishing does not run the result logic again.
        mBtnDone.setEnabled(false);

        // Report the transaction outcome back to the caller
        if (activity.getCallingActivity() != null) {
            Intent intent = new Intent();
            // The outcome is read from the stored transaction details, not from the presenter.
            TransactionDetails details =
                    FrePreferences.getInstance().getTransactionDetails();
            if(activity.getIntent() != null) {
                intent.putExtra("extras", activity.getIntent().getStringExtra("payload"));
                intent.putExtra("action", activity.getIntent().getStringExtra("action"));
            }
            // Only a state equal to "completed", ignoring case, counts as success: "COMPLETED"
            // gives RESULT_OK with RESULT_SUCCESS, while null details, a null state or any other
            // state such as "failed" give RESULT_CANCELED with RESULT_FAILED.
            if(details != null && details.getTransactionState() != null && "completed".equalsIgnoreCase(details.getTransactionState())) {
                intent.putExtra("result", CameraActivity.RESULT_SUCCESS);
                activity.setResult(Activity.RESULT_OK, intent);
            }else {
                intent.putExtra("result", CameraActivity.RESULT_FAILED);
                activity.setResult(Activity.RESULT_CANCELED, intent);
            }
        }
        // The host is finished even when it was not started for a result, in which case nothing is
        // returned.
        activity.finish();
    }


    /**
     * Slides in the thank-you layout, making it visible when the animation starts, and when it
     * ends chains into the tick animation so the two play in sequence.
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


    /**
     * Scales the tick image in, making it visible when the animation starts; showCrossAnimation
     * reuses it to bring in the cross after swapping the drawable.
     */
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
     * Plays the close animation on the tick image, then hides it, swaps its drawable for the cross
     * icon and reruns showTickAnimation, so the cross appears with the same scale-in effect as the
     * tick.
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
        // Swaps the accept/retry confirmation area for the done area before the thank-you
        // animation chain starts.
        mLayoutConfirmation.setVisibility(View.GONE);
        mLayoutDone.setVisibility(View.VISIBLE);
        showThankAnimation();
    }

    @Override public void loadFragment(int transactionType) {
        // The factory receives the transaction type and a null second argument; the new fragment
        // then replaces whatever is in the selfie container.
        Fragment fragment = FragmentFactory.createFragment(transactionType, null);
        Logger2.logDebug(TAG, "Loading fragment - " + fragment + " from Preview Fragment");
        FragmentTransactionUtil.replaceFragment(activity.getSupportFragmentManager(), fragment, R.id.selfie_fragment_container,
                null);
    }

    @Override public void showPreview(Bitmap bitmapPreview) {
        mImgPreview.setImageBitmap(bitmapPreview);
        // The presenter is notified only after the bitmap is on the image view, so whatever it
        // does next follows a visible preview.
        presenter.onPreviewShown();
    }

    @Override public void showProgressDialog() {
        Logger2.logDebug(TAG, "show progress dialog");
        // A fresh dialog is built on every call; it is non-cancelable and indeterminate, so it
        // stays up until dismissProgressDialog, onStop or onDestroy closes it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(OlaApplication.getInstance().getString(R.string.label_validating));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    @Override public void dismissProgressDialog() {
        Logger2.logDebug(TAG, "dismiss progress dialog");
        // Cancels only a dialog that is showing; when no dialog was ever created the field is null
        // and the call does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override public void showFacePopup(String title, String content, String extra) {
        // The popup is shown only while the host is not finishing and the fragment is still added,
        // so no dialog is attached to a host that is going away; otherwise nothing happens,
        // including the analytics log.
        if (!activity.isFinishing() && isAdded()) {
            Logger2.logDebug(TAG, "show face popup");
            MediaDialogFragment.MediaDialogBuilder builder =
                    MediaDialogFragment.newBuilder(getActivity(), getFragmentManager()).setTitle(title)
                            .setMessage(content).setTag("INVALID_SELFIE").setCancelable(false);

            // The dialog cannot be cancelled, so its positive button, which asks the presenter to
            // retake the selfie, is the way out of it.
            DialogManager.getInstance().show(
                    builder.setPositiveButton(OlaApplication.getInstance().getString(R.string.label_retake_selfie),
                            new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    presenter.retakeSelfie();
                                }
                            }));
            // Records a validation failure with the extra value the caller supplied.
            SelfieAnalytics.logSelfieValidation("failure", extra);
        }
    }

    @Override
    public void enableButtons() {
        Logger2.logDebug(TAG, "buttons enabled");
        mBtnAccept.setEnabled(true);
        mBtnRetry.setEnabled(true);
    }

    @Override
    public void showDone() {
        Logger2.logDebug(TAG, "showDone");
        // The update is posted through runOnUiThread, so the presenter may call this from a
        // background thread; on the UI thread it runs at once.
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
        // Posted to the UI thread like showDone; unlike showUploadFailed it keeps the tick and
        // thank-you text and changes only the button label and message.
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

    @Override
    public void showUploadFailed() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cross animation replaces the tick icon, and the title, button label and
                // message all switch to the upload-failure strings.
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
        // Releases the ButterKnife bindings; the bound views must not be touched after this.
        unbinder.unbind();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        Logger2.logDebug(TAG, "onDestroy");
        // Dismisses a dialog still showing before the presenter is destroyed, in addition to the
        // cancel in onStop.
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        presenter.destroy();
    }
}
