/*
 * Inflates the consent welcome layout and forwards the take-selfie tap to the presenter, which
 * WelcomePresenter.create builds and hands back through setPresenter during onCreate. The
 * presenter answers by calling loadFragment, which swaps the next selfie screen into the
 * activity's container. The host activity is kept from onAttach for its fragment manager, and the
 * view binding made in onCreateView is released in onDestroyView.
 */
package com.lorvinor.oladriver.mivero.welcome;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.mivero.FragmentFactory;
import app.util.FragmentTransactionUtil;
import app.util.Logger2;

/**
 * Welcome screen of the selfie flow shown when the driver has given audit consent: the same
 * presenter and flow as WelcomeFragment, on the consent layout.
 */
public class WelcomeFragmentV2 extends Fragment implements WelcomeContract.WelcomeView {

    private final static String TAG = Logger2.buildTag("Selfie_WelcomeV2");
    private WelcomeContract.Presenter presenter;

    private Unbinder unbinder;

    private AppCompatActivity activity;

    TextView faqAndPrivacyPolicy;

    FrameLayout webView;

    @Override public void setPresenter(WelcomeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires an AppCompatActivity host; any other host fails here with a
        // ClassCastException.
        activity = (AppCompatActivity) context;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so presenter is set by the time any view exists.
        WelcomePresenter.create(this);
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_welcome_v2, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void takeSelfieClicked() {
        presenter.takeSelfie();
    }

    @Override public void loadFragment(int transactionType) {
        Fragment fragment = FragmentFactory.createFragment(transactionType, null);
        Logger2.logDebug(TAG, "Loading fragment - " + fragment + " from Welcome Fragment V2");
        // Replacing in selfie_fragment_container removes this fragment, so the welcome screen does
        // not stay beneath the next one.
        FragmentTransactionUtil.replaceFragment(activity.getSupportFragmentManager(), fragment, R.id.selfie_fragment_container,
                null);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Null when onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
