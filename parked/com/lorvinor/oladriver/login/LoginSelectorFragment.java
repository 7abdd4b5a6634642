/*
 * Shows the choice between two login paths and hands control to proceedToNextStep, with loginState
 * set to match the choice. onCreateView sets state 7, which the byod_login button keeps. The
 * companion_login button switches it to 6 first.
 */
package com.lorvinor.oladriver.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.analytics.AnalyticsTracker;

public class LoginSelectorFragment extends BaseLoginFragment {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    loginState = 7;
    View view = inflater.inflate(R.layout.fragment_login_selector, container, false);

    unbinder = ButterKnife.bind(this, view);

    AnalyticsTracker.getInstance().trackScreen("login selector fragment screen");
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Forces the soft keyboard hidden each time the screen resumes.
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
  }

  @OnClick(R.id.companion_login)
  public void openCompanionLoginFragment() {
    loginState = 6;
    proceedToNextStep();
  }

  @OnClick(R.id.byod_login)
  public void openLoginFragment() {
    proceedToNextStep();
  }

}
