/*
 * Shows the settings screen: the app version with a link to the store listing, a back button, and
 * a map preference row that appears only when two navigation packages are both installed. Views
 * are bound in onCreateView and released in onDestroyView, and clicks reach the @OnClick methods
 * through SettingsNativeFragment_ViewBinding. Picking a map in MapPreferenceDialog calls back into
 * updateSelectedMapText, which reads the saved choice from AppPreferences and adjusts the row
 * layout to match.
 */
package com.lorvinor.oladriver.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.BaseActivity;
import com.lorvinor.oladriver.analytics.AnalyticsTracker;
import com.lorvinor.oladriver.appstate.broadcast.BroadcastListener;
import com.lorvinor.oladriver.appstate.broadcast.BroadcastManager;
import com.lorvinor.oladriver.appstore.AppStoreLauncher;
import com.lorvinor.oladriver.dashboard.BaseDashboardFragment;
import com.lorvinor.oladriver.navigation.MapSelectionListener;
import com.lorvinor.oladriver.preferences.AppPreferences;
import com.lorvinor.oladriver.utility.AppUtils;
import com.fenrofen.custom.view.StyledTextView;

public class SettingsNativeFragment extends BaseDashboardFragment implements BroadcastListener {
    /**
     * Set by ButterKnife.bind in onCreateView and null before that, which is why onDestroyView
     * checks it before unbinding.
     */
    private Unbinder unbinder;

    @BindView
    TextView mAppVersion;

    @BindView
    RelativeLayout mAppUpdateLayout;

    @BindView
    ImageButton mBack;

    @BindView
    StyledTextView mMapPreferenceTitle;

    @BindView
    ImageView mMapPreferencesIcon;

    @BindView
    StyledTextView mMapPreferencesText;

    @BindView
    RelativeLayout mMapPreferenceLayout;

    @BindView
    TextView mSelectedMap;

    /**
     * Joins the installed version name with the curr_version string in parentheses, so a version
     * name of 5.1.0 and a label L give "5.1.0 (L)".
     */
    private String getVersionText() {
        return AppUtils.getAppVersionName(mContext) + " ("
                + OlaApplication.getAppContext().getString(R.string.curr_version) + ")";
    }

    /**
     * The title and row show only when both com.waze and com.google.android.apps.maps are
     * installed, because with one or none there is no choice to make. The subtitle is refreshed
     * only in the visible case.
     */
    private void updateMapPreferenceVisibility() {
        if (AppUtils.isPackageInstalled("com.waze", mActivity)
                && AppUtils.isPackageInstalled("com.google.android.apps.maps", mActivity)) {
            mMapPreferenceTitle.setVisibility(View.VISIBLE);
            mMapPreferenceLayout.setVisibility(View.VISIBLE);
            updateSelectedMapText();
        } else {
            mMapPreferenceTitle.setVisibility(View.GONE);
            mMapPreferenceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A missing key, or a key whose display name is empty, clears the subtitle and centres the
     * label and icon vertically. A non-empty name removes the centring so the subtitle fits below
     * them. The null checks cover the optional bindings and a dialog callback that arrives after
     * onDestroyView has nulled the fields.
     */
    private void updateSelectedMapText() {
        String selectedMapKey = AppPreferences.getInstance().getSelectedMap();
        String mapName = null; // Default to null if no map is selected
        if (selectedMapKey != null) {
            mapName = AppUtils.getMapDisplayName(getContext(), selectedMapKey);
        }
        if (mSelectedMap != null && mMapPreferenceTitle != null) {
            if (!TextUtils.isEmpty(mapName)) {
                mSelectedMap.setText(mapName);
                setCenterVertical(mMapPreferencesText, false);
                setCenterVertical(mMapPreferencesIcon, false);
            } else {
                mSelectedMap.setText("");
                setCenterVertical(mMapPreferencesText, true);
                setCenterVertical(mMapPreferencesIcon, true);
            }
        }
    }
    /**
     * The view's parent must be a RelativeLayout, or the cast throws ClassCastException. Setting
     * the params back is what makes the view lay out again with the changed rule.
     */
    private void setCenterVertical(View view, boolean centered) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (centered) {
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        } else {
            params.removeRule(RelativeLayout.CENTER_VERTICAL);
        }
        view.setLayoutParams(params);
    }
    /**
     * Opens the store page for this app's own package. requireContext and requireActivity throw
     * IllegalStateException if the fragment is not attached.
     */
    @OnClick
    public void onAppUpdatesClick() {
        Context context = requireContext();
        FragmentActivity activity = requireActivity();
        String packageName = activity.getPackageName();
        AppStoreLauncher.openAppStore(context, packageName, null);
    }

    public interface SettingsFragmentCallback {
    }

    /**
     * Fails fast with a message naming the host class when the host does not implement
     * SettingsFragmentCallback. It then keeps the host as mActivity, so the host must also be a
     * BaseActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            SettingsFragmentCallback callback = (SettingsFragmentCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getClass().getCanonicalName()
                    + " should implement SettingsFragmentCallback interface");
        }
        mActivity = (BaseActivity) context;
    }

    @OnClick
    public void onBackClicked() {
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Binding must come first, because the calls below write to bound fields that are null
        // until this returns.
        unbinder = ButterKnife.bind(this, view);
        updateMapPreferenceVisibility();
        mAppVersion.setText(getVersionText());
        AnalyticsTracker.getInstance().trackScreen("settings native fragment screen");
        return view;
    }

    /**
     * Unbinding nulls every bound field and removes the click listeners, so no bound view may be
     * used by this fragment after this point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BroadcastManager.getInstance().unregisterListener(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
    @OnClick
    public void onMapPreferenceClick() {
        // Null when the fragment has no host, and the click then does nothing.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        // No new dialog is created while a MapPreferenceDialog is already registered under the
        // tag, so repeated taps do not stack dialogs.
        if (!(fragmentManager.findFragmentByTag(MapPreferenceDialog.DIALOG_TAG) instanceof MapPreferenceDialog)) {
            DialogFragment dialogFragment = MapPreferenceDialog.newInstance(
                    MapPreferenceDialog.Mode.SETTING,
                    new MapSelectionListener() {
                        // The selectedApp argument is ignored. The subtitle is re-read from
                        // preferences, where the dialog's choice is expected to be saved.
                        @Override public void startNavigationApp(String selectedApp) {updateSelectedMapText();}
                    }
            );
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Because the transaction is on the back stack, the back key pops it and so dismisses
            // the dialog.
            fragmentTransaction.addToBackStack(MapPreferenceDialog.DIALOG_TAG);
            dialogFragment.show(fragmentTransaction, MapPreferenceDialog.DIALOG_TAG);
        }
    }
}
