/*
 * Shows the welcome screen that starts the selfie flow inside an AppCompatActivity host. In
 * onCreate, WelcomePresenter.create receives this view. The presenter from setPresenter handles
 * the take-selfie tap and then calls loadFragment, which replaces this screen with the fragment
 * the factory builds for a transaction type. ButterKnife binds the views in onCreateView and
 * releases them in onDestroyView.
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

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.mivero.FragmentFactory;
import app.util.FragmentTransactionUtil;
import app.util.Logger2;

public class WelcomeFragment extends Fragment implements WelcomeContract.WelcomeView {

    private final static String TAG = Logger2.buildTag("Selfie_Welcome");
    private WelcomeContract.Presenter presenter;

    private Unbinder unbinder;

    private AppCompatActivity activity;

    @Override public void setPresenter(WelcomeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is an AppCompatActivity; loadFragment
        // needs its support fragment manager.
        activity = (AppCompatActivity) context;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WelcomePresenter.create(this);
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_welcome, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @OnClick public void takeSelfieClicked() {
        // The presenter decides what follows; any new screen arrives through loadFragment.
        presenter.takeSelfie();
    }

    @Override public void loadFragment(int transactionType) {
        // The factory receives a null second argument, and the fragment it returns replaces the
        // contents of the selfie container in the same way PreviewFragment loads its next screen.
        Fragment fragment = FragmentFactory.createFragment(transactionType, null);
        Logger2.logDebug(TAG, "Loading fragment - " + fragment + " from Welcome Fragment");
        FragmentTransactionUtil.replaceFragment(activity.getSupportFragmentManager(), fragment, R.id.selfie_fragment_container,
                null);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Guards against a null unbinder when onCreateView never ran, so onDestroyView cannot fail
        // on it.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
