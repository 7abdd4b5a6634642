/*
 * Lets a driver pick a car during login, then asks the server for an OTP tied to that car. The car
 * lists come from the login activity in onCreate and views are bound in onCreateView.
 * onActivityCreated then builds a flat list of header rows, selectable cars and greyed-out cars
 * for the adapter. The success callback stores the selected car and moves on, while failures go
 * either to an OTP-limit alert or to the base failure handling. A two-child ViewSwitcher
 * alternates between the car list and an error screen.
 */
package com.lorvinor.oladriver.login;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.analytics.AnalyticsTracker;
import com.lorvinor.oladriver.appstate.broadcast.BroadcastManager;
import com.lorvinor.oladriver.communication.request.GenerateOtpRequest;
import com.lorvinor.oladriver.communication.response.CarItem;
import com.lorvinor.oladriver.communication.response.GenerateOtpResponse;
import app.network2.VolleyCommunicationService;
import com.lorvinor.oladriver.utility.AppUtils;
import com.lorvinor.oladriver.utility.Logger;
import app.network3.VolleyRequest;
import ui.BaseResponse;
import com.fenrofen.custom.view.StyledTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarSelectionFragment extends BaseLoginFragment {


    /**
     * Cars listed under the second header as disabled rows. When availableCars is empty, this list
     * only decides which no-car message is shown.
     */
    private List<CarItem> olaCars;
    private List<CarItem> availableCars;
    /**
     * Flat adapter rows built by loadCarList: itemType 0 is a header, 1 a selectable car and 2 a
     * disabled car. It stays null when there are no available cars.
     */
    private List<CarItem> displayItems;
    private static final String TAG = Logger.makeTag("CarSelectionFragment");
    //car Selection
    @BindView
    ListView mAvailableListView;
    @BindView
    RelativeLayout mCarLayout;
    @BindView
    RelativeLayout mNoCarLayout;
    @BindView
    ImageView mNoCarImage;
    @BindView
    StyledTextView mNoCarErrorMessage;
    @BindView
    StyledTextView mNoCarErrorDesc;
    @BindView
    StyledTextView mErrorMessage;
    @BindView
    StyledTextView mErrorDesc;
    @BindView
    ImageView mErrorIcon;
    @BindView
    StyledTextView mErrorAction;
    @BindView
    StyledTextView actionTitle;
    @BindView
    ImageButton moreBtn;
    @BindView
    ImageButton backBtn;
    @BindView
    ViewSwitcher mViewSwitcher;
    private CarSelectAdapter carAdapter;

    /**
     * Reads the car at the adapter's selected position, so loadCarList must already have built
     * displayItems and the adapter. The request id is this fragment's hashCode, and the reply
     * arrives through onRequestSuccess or onRequestError. With an invalid session nothing is sent,
     * and a dialog says the user was logged out.
     */
    private void requestOtp() {
        showLoader();
        if (isSessionValid()) {
            CarItem item = displayItems.get(carAdapter.getSelectedPosition());
            GenerateOtpRequest request = new GenerateOtpRequest(mContext);
            request.id = item.getId();
            request.licenseNumber = item.getLicenseNumber();
            HashMap<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/json");
            VolleyRequest.Builder builder = new VolleyRequest.Builder();
            builder.setRequestModel(request);
            builder.setResponseModel(new GenerateOtpResponse());
            builder.setHeaders(header);
            builder.setRequestId(hashCode());
            VolleyRequest queue = builder.build();
            new VolleyCommunicationService(queue);
        } else {
            Context context = OlaApplication.getAppContext();
            showErrorDialog(context.getString(R.string.error_title),
                    context.getString(R.string.logout_forced));
        }
    }

    /**
     * errorObject must be a BaseResponse or the cast throws. HTTP 429 (too many requests) gets
     * an OTP-limit alert, and every other code goes to the generic failure handling.
     */
    private void handleOtpFailure(int requestCode, Object errorObject) {
        Logger.debug(TAG, "onGenerateOtpFailure");
        if (((BaseResponse) errorObject).http_code != 429) {
            handleRequestFailure(requestCode, errorObject);
        } else {
            Context context = OlaApplication.getAppContext();
            showAlertDialog(context.getString(R.string.unable_to_login),
                    context.getString(R.string.error_otp_limit));
        }
    }

    /**
     * Example: available cars [A, B] and other cars [C] give rows [header, A, B, header, C] with
     * types 0, 1, 1, 0, 2. The adapter starts at position 1, so A is preselected because row 0 is
     * always the header. With no available cars, the no-car screen replaces the list, and its
     * wording depends on whether any other cars exist.
     */
    private void loadCarList() {
        AppUtils.hideKeyboard(getActivity());
        Context context = OlaApplication.getAppContext();
        if (availableCars == null || availableCars.isEmpty()) {
            mNoCarLayout.setVisibility(View.VISIBLE);
            mNoCarImage.setImageResource(R.drawable.ic_error_association);
            mCarLayout.setVisibility(View.GONE);
            if (olaCars != null && !olaCars.isEmpty()) {
                mNoCarErrorMessage.setText(context.getString(R.string.association_error_title_2));
                mNoCarErrorDesc.setText(context.getString(R.string.association_error_description_2));
            } else {
                mNoCarErrorMessage.setText(context.getString(R.string.association_error_title));
                mNoCarErrorDesc.setText(context.getString(R.string.association_error_description));
            }
        } else {
            mCarLayout.setVisibility(View.VISIBLE);
            displayItems = new ArrayList<>();
            CarItem carItem = new CarItem(null, null);
            carItem.itemType = 0;
            carItem.label = context.getString(R.string.available_cars_header);
            displayItems.add(carItem);
            for (CarItem item1 : availableCars) {
                item1.itemType = 1;
                displayItems.add(item1);
            }
            if (olaCars != null && !olaCars.isEmpty()) {
                carItem = new CarItem(null, null);
                carItem.itemType = 0;
                carItem.label = context.getString(R.string.cars_ola_header);
                displayItems.add(carItem);
                for (CarItem item1 : olaCars) {
                    item1.itemType = 2;
                    displayItems.add(item1);
                }
            }
            setupCarAdapter();
        }
    }

    private void setupCarAdapter() {
        // getView is overridden and inflates item_car_list itself, so the -1 resource is not used
        // by it. The last argument makes row 1 the initial selection.
        carAdapter = new CarSelectAdapter(mContext, -1, displayItems, 1);
        mAvailableListView.setAdapter(carAdapter);
    }

    @Override
    public void onBackPressed() {
        // The switcher has two children, so showNext toggles. From the error screen, back returns
        // to the car list instead of leaving the fragment.
        if (mViewSwitcher.getCurrentView().getId() == R.id.error_screen) {
            mViewSwitcher.showNext();
        } else {
            super.navigateBack(true);
        }
    }

    @OnClick
    public void doRetry() {
        // Leaves the error screen before resending, so a second failure can switch to it again
        // through loadErrorScreen.
        mViewSwitcher.showNext();
        requestOtp();
    }

    @Override
    public void onRequestError(int requestCode, int errorId, Object errorObj) {
        // isAdded skips replies that arrive after the fragment has left its activity, when its
        // views and host are no longer usable.
        if (isAdded()) {
            switch (requestCode) {
                case 69:
                    hideLoader();
                    handleOtpFailure(errorId, errorObj);
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick
    public void goBack() {
        onBackPressed();
    }

    @OnClick
    public void goBackFromError() {
        onBackPressed();
    }

    @Override
    public void onRequestSuccess(int requestCode, Object responseObject) {
        if (isAdded()) {
            switch (requestCode) {
                case 69:
                    hideLoader();
                    // Stores whichever row is selected when the reply arrives, then advances the
                    // login flow.
                    loginActivity.setSelectedCar(carAdapter.getItem(carAdapter.getSelectedPosition()));
                    proceedToNext();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void loadErrorScreen(int iconRes, String message, String description, String action) {
        mErrorIcon.setImageResource(iconRes);
        mErrorMessage.setText(message);
        mErrorDesc.setText(description);
        mErrorAction.setText(action);
        // Switches only while the list is showing, because showNext on the error screen would flip
        // back to the list.
        if (mViewSwitcher.getCurrentView().getId() != R.id.error_screen) {
            mViewSwitcher.showNext();
        }
        AppUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views exist when the list or the no-car screen is
        // filled in.
        loadCarList();
    }

    @OnClick
    public void onClick() {
        Logger.debug(TAG, "Generate OTP call");
        requestOtp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loginActivity is dereferenced here, so it must already be set. Either list may be null
        // or empty, and loadCarList handles both cases.
        availableCars = loginActivity.getAvailableCars();
        olaCars = loginActivity.getOlaCars();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_selection, container, false);
        unbinder = ButterKnife.bind(this, view);
        currentScreen = 3;
        actionTitle.setText(OlaApplication.getAppContext().getString(R.string.select_car_title));
        moreBtn.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.GONE);
        // The no-car layout starts hidden and is shown by loadCarList only when there are no
        // available cars.
        mNoCarLayout.setVisibility(View.GONE);
        AnalyticsTracker.getInstance().trackScreen("Car Selection Screen");
        return view;
    }

    @OnItemClick
    public void onItemClick(View v, int position, long id) {
        // getView disables type 2 rows, so tapping one changes nothing. Tapping an available car
        // moves the radio mark and stores that car in the login activity at once.
        if (v.isEnabled()) {
            carAdapter.setSelectedPosition(position);
            carAdapter.notifyDataSetChanged();
            loginActivity.setSelectedCar(carAdapter.getItem(position));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a connection the fragment waits for broadcast 47 instead of loading. onStop
        // removes that registration so it does not outlive the visible screen.
        if (AppUtils.isNetworkConnected()) {
            loadData();
        } else {
            BroadcastManager.getInstance().registerListener(this, 47);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        BroadcastManager.getInstance().unregisterListener(this, 47);
    }

    @OnClick
    public void showMenu() {
        // The themed wrapper applies the PopupMenu style to the menu anchored at moreBtn.
        Context wrapper = new ContextThemeWrapper(loginActivity, R.style.PopupMenu);
        PopupMenu popup = new PopupMenu(wrapper, moreBtn);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // Logout goes through onError, and returning true marks the click as consumed.
                    // Any other item returns false.
                    case R.id.menu_logout:
                        Logger.debug(TAG, "logout call");
                        onError();
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
        popup.show();
    }

    /**
     * Renders header rows and car rows from one item_car_list layout. It tracks the selected radio
     * position itself rather than through the ListView's choice mode.
     */
    public static class CarSelectAdapter extends ArrayAdapter<CarItem> {
        private Context context;
        private LayoutInflater inflater;
        private int selectedPosition;

        public CarSelectAdapter(Context context, int resId, List<CarItem> items, int position) {
            super(context, resId, items);
            this.context = context;
            inflater = LayoutInflater.from(context);
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * Does not redraw, so the caller must call notifyDataSetChanged.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            ViewHolder holder;
            int itemType = getItem(position).itemType;
            CarItem item = getItem(position);
            // A reused row already carries its ViewHolder in the view tag, which is set once when
            // the row is inflated.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.item_car_list, container, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            // Each type sets visibility for both the header part and the car part, because a
            // recycled row may last have shown the other kind.
            switch (itemType) {
                case 0:
                    holder.mItemLayout.setVisibility(View.GONE);
                    holder.headerLabel.setVisibility(View.VISIBLE);
                    holder.headerLabel.setText(item.label);
                    break;
                case 1:
                    holder.mItemLayout.setVisibility(View.VISIBLE);
                    holder.headerLabel.setVisibility(View.GONE);
                    holder.mCarId.setText(item.getLicenseNumber());
                    holder.mCarModel.setText(item.getCarModel());
                    holder.mCarId.setTextColor(context.getResources().getColor(R.color.ac_title_txt_color));
                    holder.mCarModel.setTextColor(context.getResources().getColor(R.color.label_desc));
                    convertView.setEnabled(true);
                    break;
                case 2:
                    holder.mRadio.setChecked(false);
                    convertView.setClickable(false);
                    holder.mCarId.setTextColor(context.getResources().getColor(R.color.btn_txt_color_disabled));
                    holder.mCarModel.setTextColor(context.getResources().getColor(R.color.button_color_disabled));
                    holder.mItemLayout.setVisibility(View.VISIBLE);
                    holder.headerLabel.setVisibility(View.GONE);
                    holder.mCarId.setText(item.getLicenseNumber());
                    holder.mCarModel.setText(item.getCarModel());
                    convertView.setEnabled(false);
                    break;
                default:
                    break;
            }
            // Runs after the switch for every type, so the radio state always follows
            // selectedPosition and overrides any setChecked made above.
            holder.mRadio.setChecked(selectedPosition == position);
            return convertView;
        }

        @Override
        public boolean isEnabled(int position) {
            // Headers and non-selectable cars report disabled, so the ListView treats them as not
            // clickable and draws no selection highlight on them.
            if (getItem(position).itemType == 0 || 2 == getItem(position).itemType) {
                return false;
            }
            return super.isEnabled(position);
        }

        /**
         * Holds the bound views of one row. Binding happens once per inflated row, in the
         * constructor.
         */
        static class ViewHolder {

            @BindView
            StyledTextView headerLabel;
            @BindView
            TextView mCarId;
            @BindView
            TextView mCarModel;
            @BindView
            RelativeLayout mItemLayout;
            @BindView
            RadioButton mRadio;

            ViewHolder(View root) {
                ButterKnife.bind(this, root);
            }
        }
    }
}
