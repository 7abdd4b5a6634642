package com.lorvinor.oladriver.apprating.action.rate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.dashboard.BaseDashboardFragment;

import playstore.PlayStoreNavigator;

/**
 * The positive answer of the app rating prompt: the driver is asked to rate the app on the Play
 * Store. Rating opens the store page of this app; later and close leave the screen.
 */
public class RateOnPlayStoreFragment extends BaseDashboardFragment {

    public static RateOnPlayStoreFragment newInstance() {
        return new RateOnPlayStoreFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rate_on_play_store, container, false);
        View.OnClickListener close = v -> onBackPressed();
        view.findViewById(R.id.close_button).setOnClickListener(close);
        view.findViewById(R.id.btn_maybe_later).setOnClickListener(close);
        view.findViewById(R.id.btn_rate_on_play_store).setOnClickListener(v -> {
            PlayStoreNavigator.open(requireContext(), requireContext().getPackageName(), null);
            onBackPressed();
        });
        return view;
    }

    // Filled by RateOnPlayStoreFragment_ViewBinding when the fragment is bound with ButterKnife.
    android.widget.ImageButton buttonClose;
    android.widget.Button buttonMaybeLater;
    android.widget.Button buttonRateOnPlayStore;
}
