/*
 * Runs one login step, chosen by the loginState passed in its arguments. Once the activity is
 * created, handleLoginState either starts a LoginTask for state 2 or finalizes a completed login
 * for state 5. Service callbacks route failures to onLoginResponseFailure, which records a
 * PartnerLogin analytics event and then either moves on with the car lists or shows a retry
 * dialog. A two-child ViewSwitcher toggles between the loader and an error screen. Retry from the
 * dialogs or the error screen re-enters handleLoginState, and location readiness is checked on
 * each start.
 */
package com.lorvinor.oladriver.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.OlaForegroundService;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.analytics.AnalyticsTracker;
import com.lorvinor.oladriver.appstate.broadcast.BroadcastManager;
import com.lorvinor.oladriver.commproperties.dialog.BaseDialogFragment;
import com.lorvinor.oladriver.communication.request.LoginRequest;
import com.lorvinor.oladriver.communication.response.LoginResponse;
import app.network2.VolleyCommunicationService;
import com.lorvinor.oladriver.preferences.AppPreferences;
import com.lorvinor.oladriver.utility.AppSignatureUtil;
import com.lorvinor.oladriver.utility.AppUtils;
import com.lorvinor.oladriver.utility.Logger;
import com.lorvinor.oladriver.utility.LoginTask;
import app.network3.VolleyRequest;
import ui.BaseResponse;
import com.fenrofen.custom.view.StyledTextView;

import java.util.HashMap;

@Instrumented
public class IntermediateLoaderFragment extends BaseLoginFragment implements LoginTask.Callback {
  private static final String TAG = Logger.createTag("IntermediateLoaderFragment");

  /**
   * Error-screen views filled by loadErrorScreen. They are bound in onCreateView and nulled by the
   * binding's unbind, so they are usable only while the view exists.
   */
  @BindView(R.id.error_screen_error_msg)
  StyledTextView mErrorMessage;
  @BindView(R.id.error_screen_error_desc)
  StyledTextView mErrorDesc;
  @BindView(R.id.error_screen_error_action)
  StyledTextView mErrorAction;
  @BindView(R.id.ViewSwitcher)
  ViewSwitcher mViewSwitcher;
  @BindView(R.id.error_screen_image)
  ImageView mErrorIcon;

  /**
   * Created in onActivityCreated and dropped in onDestroy; it is null outside that span.
   */
  private Handler handler;
  /**
   * Login source name from LoginSourceMapper, sent with every failure event. It stays null if the
   * fragment had no arguments.
   */
  private String loginSource;

  /**
   * Fills a LoginRequest with version, device model, cache-cleared flag and app signature. It then
   * builds a Volley request tagged with this fragment's hashCode as the request id and wraps it in
   * a VolleyCommunicationService.
   */
  @Override
  public void sendLoginRequest() {
    LoginRequest loginRequest = new LoginRequest(context);
    loginRequest.versionCode = AppUtils.getVersionCode();
    loginRequest.isByod = true;
    loginRequest.deviceModel = AppUtils.getDeviceModel();
    loginRequest.version_name = AppUtils.getAppVersionName(context);
    loginRequest.isCacheCleared = AppPreferences.getInstance().isCacheCleared();
    loginRequest.appSignature = AppSignatureUtil.getAppSignature(activity);

    VolleyRequest.Builder requestBuilder = new VolleyRequest.Builder();
    requestBuilder.setRequestModel(loginRequest);
    requestBuilder.setResponseModel(new LoginResponse());
    requestBuilder.setRequestId(hashCode());

    VolleyRequest requestQueue = requestBuilder.build();
    VolleyCommunicationService loginService = new VolleyCommunicationService(requestQueue);
  }

  /**
   * The switcher has two children, so showNext from the error screen returns to the loader before
   * onError runs. From the loader, back leaves via navigateBack(true).
   */
  @Override
  public void handleBack() {
    if(mViewSwitcher.getCurrentView().getId() == R.id.error_screen) {
      mViewSwitcher.showNext();
      onError();
    } else {
      super.navigateBack(true);
    }
  }
  /**
   * Resolves both string resources and delegates, so resource-based and string-based callers get
   * the same dialog.
   */
  @Override
  protected void showErrorDialogRes(int headerResId, int descResId) {
    showErrorDialog(getString(headerResId), getString(descResId));
  }

  @Override
  protected void showErrorDialog(String header, String desc) {
    // The dialog cannot be dismissed by back or an outside touch, so the user must choose. OK
    // calls onError; Retry re-runs handleLoginState for the current state; both then dismiss the
    // dialog.
    BaseDialogFragment.Builder builder = new BaseDialogFragment.Builder(activity)
        .setTitle(header)
        .setCancelable(false)
        .setCancelableOnTouchOutside(false)
        .setMessage(desc)
        .setPositiveButton(OlaApplication.getInstance().getString(R.string.ok), new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            onError();
            dismissDialog();
          }
        })
        .setNegativeButton(OlaApplication.getInstance().getString(R.string.retry), new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            handleLoginState();
            dismissDialog();
          }
        });
    showDialog(builder);
  }

  @Override
  protected void showFailureDialog(String header, String desc) {
    // Same buttons and behaviour as showErrorDialog; onLoginResponseFailure uses this one.
    BaseDialogFragment.Builder builder = new BaseDialogFragment.Builder(activity)
        .setTitle(header)
        .setCancelable(false)
        .setCancelableOnTouchOutside(false)
        .setMessage(desc)
        .setPositiveButton(OlaApplication.getInstance().getString(R.string.ok), new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            onError();
            dismissDialog();
          }
        })
        .setNegativeButton(OlaApplication.getInstance().getString(R.string.retry), new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            handleLoginState();
            dismissDialog();
          }
        });
    showDialog(builder);
  }

  /**
   * For id 2, errorResponse must be a LoginResponse. Any other id expects an Object[] of at least
   * three entries: the Integer HTTP code at index 0 and the String message at index 2.
   */
  void onLoginResponseFailure(int requestId, Object errorResponse) {
    Logger.logInfo(TAG, "SM: Login failed");
    if (2 == requestId) {
      LoginResponse loginResponse = (LoginResponse) errorResponse;
      Logger.logDebug(TAG, "Login Fragment onResponseFailure " + loginResponse.http_code);
      // error code 10: no car is associated with the driver
      if (10 == loginResponse.code) {
        // setting car list if its available in case of login failure
        LoginResponse.LoginData loginData = loginResponse.data;
        if (loginData != null) {
          activity.updateCarLists(loginResponse.data.getAvailableCars(),
              loginResponse.data.getDisabledCars());
        }
        trackLoginFailure("no_car_association");
        // Code 10 moves on to the next step instead of showing a dialog. With null data, the car
        // lists are left untouched.
        proceedToNextStep();
      } else {
        //--send analytics event---
        if (TextUtils.isEmpty(loginResponse.message)) {
          // Example: a non-10 code with empty message and header tracks "Request Failed try again"
          // and shows R.string.error_title over R.string.request_fail. A message "Expired" becomes
          // both the tracked reason and the dialog text.
          trackLoginFailure("Request Failed try again");
        } else {
          trackLoginFailure(loginResponse.message);
        }

        String errorMessage;
        if(TextUtils.isEmpty(loginResponse.message)) {
          errorMessage = OlaApplication.getInstance().getString(R.string.request_fail);
        } else {
          errorMessage = loginResponse.message;
        }

        String errorHeader;
        if(!TextUtils.isEmpty(loginResponse.header)) {
          errorHeader = loginResponse.header;
        } else {
          errorHeader = OlaApplication.getInstance().getString(R.string.error_title);
        }
        showFailureDialog(errorHeader, errorMessage);
      }
    } else {

      // Non-2 ids only compute the error text for analytics; no dialog or error screen is shown
      // here.
      Object[] object = (Object[]) errorResponse;
      BaseResponse updateResponse = new BaseResponse();
      updateResponse.http_code = (Integer) object[0];
      updateResponse.message = (String) object[2];
      Logger.logDebug(TAG, "Login Fragment onResponseFailure " + updateResponse.http_code);
      String messageText = getErrorMessage(requestId, updateResponse);
      trackLoginFailure(messageText);
    }
  }

  /**
   * The retry button sits on the error screen, so showNext flips back to the loader before the
   * state is handled again.
   */
  @OnClick(R.id.error_screen_error_action)
  public void doRetry() {
    mViewSwitcher.showNext();
    handleLoginState();
  }

  private void startLocationService() {
    startLocationService(context);
  }

  /**
   * Starts the foreground location service with action "location.start" through a compat helper.
   */
  private void startLocationService(Context context) {
    Intent intent = new Intent(context, OlaForegroundService.class);
    intent.setAction("location.start");
    AppUtils.startForegroundServiceCompat(context, intent);
  }

  /**
   * Records a FAILURE PartnerLogin event with the source, the reason and the stored country code.
   * It also sends the detected country, or "undefined" when that is empty, plus the device
   * timezone id and name.
   */
  protected void trackLoginFailure(String reason) {
    HashMap<String, String> eventProperties = new HashMap<String, String>();
    eventProperties.put("status", "FAILURE");
    eventProperties.put("source", loginSource);
    eventProperties.put("reason", reason);
    eventProperties.put("mode", "FAILURE");
    eventProperties.put("country_code", AppPreferences.getInstance().getCountryCode());

    String countryDetected = AppPreferences.getInstance().getCountryDetected();
    if (TextUtils.isEmpty(countryDetected)) {
      countryDetected = "undefined";
    }

    eventProperties.put("country_detected", countryDetected);
    eventProperties.put("timezone_id", AppUtils.getTimezoneId());
    eventProperties.put("timezone_name", AppUtils.getTimezoneName());
    AnalyticsTracker.getInstance().trackEvent(1, "PartnerLogin", eventProperties);
  }

  /**
   * Acts only while the fragment is added, because the failure handler uses the activity, strings
   * and dialogs. Request id 1 is routed with serviceId passed as the id, so the LoginResponse
   * branch runs when serviceId is 2; other request ids are ignored.
   */
  @Override
  public void onServiceResult(int requestId, int serviceId, Object result) {
    if (isAdded()) {
      switch (requestId) {

        case 1: {
          onLoginResponseFailure(serviceId, result);
          break;
        }
      }
    }
  }

  /**
   * Follows handleBack, which from the error screen returns to the loader and calls onError.
   */
  @OnClick(R.id.ic_back_error_screen)
  public void goBackFromError() {
    Logger.logDebug(TAG, "it is error Fragment");
    handleBack();
  }

  /**
   * Also acts only while added. For request id 1, that same id is passed on, so the Object[]
   * branch applies.
   */
  @Override
  public void onServiceFailure(int requestId, Object result) {
    if (isAdded()) {
      switch (requestId) {

        case 1: {
          onLoginResponseFailure(requestId, result);
          break;
        }
      }
    }
  }

  /**
   * Any state other than 2 or 5 does nothing here.
   */
  private void handleLoginState() {
    // state 5 is set once the login has completed
    switch (loginState) {
      case 2:
        doLogin();
        break;
      case 5:
        onLoginSuccess();
        break;
    }
  }

  private void doLogin() {
    // Stored login data is cleared before every attempt, retries included.
    AppPreferences.getInstance().clearLoginData();
    if(hasValidPhoneNumber()) {
      LoginTask loginTask = new LoginTask(context, this);
      // Runs the task through the New Relic instrumentation wrapper; its results come back to this
      // fragment as the LoginTask callback.
      AsyncTaskInstrumentation.execute(loginTask, new Void[0]);
    } else {
      trackLoginFailure("no_valid_phone_num");
      showLogoutDialog(R.string.error_title, R.string.logout_forced);
    }
  }
  /**
   * Setting state 5 before proceeding means a later handleLoginState call, such as a dialog retry,
   * takes this success path again rather than re-running the login.
   */
  private void onLoginSuccess() {
    AppPreferences.getInstance().setLoginCompleted(true);
    AppPreferences.getInstance().clearLoginCache();
    startLocationService();
    loginState = 5;
    proceedToNextStep();
  }
  /**
   * The state and source are stored as arguments and read back in onCreateView. A missing key
   * reads as 0 there.
   */
  public static IntermediateLoaderFragment newInstance(int loginState, int loginSource) {
    IntermediateLoaderFragment fragment = new IntermediateLoaderFragment();
    Bundle args = new Bundle();
    args.putInt("login_state", loginState);
    args.putInt("login_source", loginSource);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Fills the error screen, then flips to it only when it is not already shown, since showNext
   * would otherwise toggle back to the loader. The keyboard is hidden last.
   */
  @Override
  public void loadErrorScreen(int imageId, String header, String desc, String action) {
    Logger.logVerbose(TAG, " child method of error screen for Server Error");

    mErrorIcon.setImageResource(imageId);
    mErrorMessage.setText(header);
    mErrorDesc.setText(desc);
    mErrorAction.setText(action);

    if (mViewSwitcher.getCurrentView().getId() != R.id.error_screen) {
      mViewSwitcher.showNext();
    }
    AppUtils.dismissKeyboard(getActivity());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.activity_inter_login, container, false);

    // Binding has to happen here, before onActivityCreated calls handleLoginState, whose error
    // paths use the switcher.
    unbinder = ButterKnife.bind(this, view);

    Bundle args = getArguments();
    if (args != null) {
      loginState = args.getInt("login_state");
      loginSource = LoginSourceMapper.toSourceName(args.getInt("login_source"));
    }
    AnalyticsTracker.getInstance().trackScreen("IMS Login Screen");
    return view;
  }

  /**
   * Runs after onCreateView, so loginState and the bound views are ready when handleLoginState
   * starts.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    handler = new Handler();
    AppUtils.dismissKeyboard(activity);
    handleLoginState();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if(handler != null) {
      handler.removeCallbacks(null);
      handler = null;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * When location is ready, the inherited handleLoginStart runs at once. Otherwise the fragment
   * registers for broadcast 47, and onStop unregisters it, so the registration lasts only while
   * the fragment is started.
   */
  @Override
  public void onStart() {
    super.onStart();
    if(AppUtils.isLocationReady()) {
      handleLoginStart();
    } else {
      BroadcastManager.getInstance().register(this, 47);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    BroadcastManager.getInstance().unregister(this, 47);
  }
}
