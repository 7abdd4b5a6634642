/*
 * Selfie camera screen acting as the view side of a presenter pair: it shows the preview, forwards
 * lifecycle events and button taps to the presenter, and plays the flash animation the presenter
 * asks for. onCreate calls CameraPresenterFactory.attach, and a presenter must be set through
 * setPresenter before onCreateView, which calls it straight away. A capture runs from a tap to
 * takePicture and a disabled button. flashScreen then fades the flash view in and calls
 * presenter.onFlashAnimationEnd, and fadeOutFlash re-enables the button and fades the view out.
 * While the fragment is started, the window is held at full brightness.
 */
package com.lorvinor.oladriver.mivero.camera;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.mivero.FragmentFactory;
import app.util.FragmentTransactionUtil;
import app.util.Logger2;

public class CameraFragment extends Fragment implements CameraContract.CameraView {
    private static final String logTag = Logger2.buildTag("Selfie_" + CameraFragment.class.getSimpleName());
    private CameraContract.CameraPresenter presenter;
    private AppCompatActivity activity;
    /**
     * True only between onResume and onPause, and the take-picture button is enabled or disabled
     * only while it holds.
     */
    private boolean resumed;

    @BindView(R.id.camera_preview)
    FrameLayout mPreview;

    @BindView(R.id.flash_view)
    View flashView;

    @BindView(R.id.btn_take_picture)
    View mBtnTakePicture;

    private Unbinder unbinder;

    @Override
    public void setPresenter(CameraContract.CameraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CameraPresenterFactory.attach(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selfie_camera, container, false);
        unbinder = ButterKnife.bind(this, view);
        Logger2.logDebug(logTag, "onCreateView");
        // Called after binding, so view callbacks made from here reach bound views rather than
        // null fields.
        presenter.onViewCreated();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        presenter.resume();
    }

    @Override
    public void onPause() {
        // The presenter is paused before the flag drops and before the superclass call, which is
        // the reverse of the order in onResume.
        presenter.pause();
        resumed = false;
        super.onPause();
    }

    @Override
    public void onStart() {
        setScreenBrightness(1f);
        // Re-enabled on every start, so a capture left unfinished by leaving the screen cannot
        // keep the button disabled.
        mBtnTakePicture.setEnabled(true);
        super.onStart();
    }

    @Override
    public void onStop() {
        // A negative brightness, here -1, clears the override so the window goes back to the
        // user's preferred brightness.
        setScreenBrightness(-1f);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void clearFlash() {
        // ButterKnife's unbind nulls the bound views, so this guard covers calls that arrive after
        // onDestroyView.
        if (flashView != null) {
            flashView.clearAnimation();
            flashView.setVisibility(View.GONE);
        }
    }

    public void setScreenBrightness(float brightness) {
        // Changes only the host activity's window: a value from 0 to 1 fixes the level, for
        // example 1f in onStart for full brightness.
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.screenBrightness = brightness;
        activity.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void addPreview(View cameraPreviewView) {
        mPreview.addView(cameraPreviewView);
    }

    @Override
    public void flashScreen() {

        Animation animation = AnimationUtils.loadAnimation(OlaApplication.getAppContext(), R.anim.fade_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                flashView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the end of the fade-in is reported to the presenter, and the start only
                // makes the flash view visible.
                presenter.onFlashAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        flashView.startAnimation(animation);
    }

    @Override
    public void fadeOutFlash() {

        // Follows the same rule as onBtnTakePicture: the button is left alone while paused, and
        // onStart re-enables it later.
        if (resumed) {
            Logger2.logDebug(logTag, "enabled buttons");
            mBtnTakePicture.setEnabled(true);
        }
        Animation animation = AnimationUtils.loadAnimation(OlaApplication.getAppContext(), R.anim.fade_out);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (flashView != null) {
                    flashView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (flashView != null) {
            flashView.startAnimation(animation);
        }
    }


    @OnClick(R.id.btn_take_picture)
    public void onBtnTakePicture() {
        // The capture is requested before the button is disabled, so a second tap is blocked only
        // from this point on.
        presenter.takePicture();
        if (resumed) {
            Logger2.logDebug(logTag, "disabled buttons");
            mBtnTakePicture.setEnabled(false);
        }
    }

    @Override
    public void showFragment(int fragmentType) {
        // The factory gets null arguments, and the fragment it returns is placed in
        // selfie_fragment_container through the host's support fragment manager.
        Fragment f = FragmentFactory.createFragment(fragmentType, null);
        Logger2.logDebug(logTag, "Loading fragment from Camera Activity: " + f);
        FragmentTransactionUtil.replaceFragmentAfterRemoval(activity.getSupportFragmentManager(), f, R.id.selfie_fragment_container, null);
    }

    @Override
    public void onDestroyView() {
        // Unbinds before the superclass call, releasing the bound views while the view is still
        // being torn down.
        unbinder.unbind();
        super.onDestroyView();
    }
}
