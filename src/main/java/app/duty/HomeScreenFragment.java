package app.duty;

import android.os.Bundle;
import android.view.View;

import com.lorvinor.oladriver.R;

import com.lorvinor.oladriver.dashboard.fragment.DutyFragment;

/**
 * The dashboard's home tab when the advanced-feature flag is on. It is the duty screen, opened
 * with the same arguments: the duty state to request, the driver's intent and the action id.
 */
public class HomeScreenFragment extends DutyFragment {

    public static HomeScreenFragment newInstance(String dutyState, String driverIntent, String actionId) {
        Bundle bundle = new Bundle();
        bundle.putString("dutyState", dutyState);
        bundle.putString("driverIntent", driverIntent);
        bundle.putString("actionId", actionId);
        HomeScreenFragment fragment = new HomeScreenFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows or hides the diagnostics icon while this screen is the dashboard's home tab.
     */
    public void setDiagnosticsIconVisible(boolean visible) {
        if (getActivity() == null) {
            return;
        }
        View icon = getActivity().findViewById(R.id.fab_icon);
        if (icon != null) {
            icon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
