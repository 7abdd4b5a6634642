package app.duty;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;

import com.lorvinor.oladriver.dashboard.fragment.DutyFragment;

import app.preferences.AppPreferences;
import app.util.CommonUtility;
import app.util.Logger2;
import app.util.ToastFactory;

import org.json.JSONException;

/**
 * The dashboard's home tab when the advanced-feature flag is on: the duty screen's view, with duty
 * changes, their results, media compliance and pending bills run through HomeScreenViewModel.
 */
public class HomeScreenFragment extends DutyFragment {

    private HomeScreenViewModel viewModel;

    public static HomeScreenFragment newInstance(String dutyState, String driverIntent, String actionId) {
        Bundle bundle = new Bundle();
        bundle.putString("dutyState", dutyState);
        bundle.putString("driverIntent", driverIntent);
        bundle.putString("actionId", actionId);
        HomeScreenFragment fragment = new HomeScreenFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(HomeScreenViewModel.class);
        // The stored mode is read before the switch is first set, so that setting sends nothing.
        viewModel.reloadAll();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LifecycleOwner owner = getViewLifecycleOwner();
        viewModel.getDutyState().observe(owner, state -> {
            CompoundButton dutySwitch = view.findViewById(R.id.duty_switch);
            if (!(state instanceof DutyStateWrapper)) {
                dutySwitch.setChecked(state != OffDutyState.INSTANCE);
            }
        });
        viewModel.getDutyEvent().observe(owner, effect -> {
            if (effect == IdleOfflineState.INSTANCE) {
                viewModel.goOffDuty(null, null);
            } else if (effect instanceof ToastEffect) {
                ToastFactory.makeToast(OlaApplication.getInstance(), ((ToastEffect) effect).getText(),
                        ((ToastEffect) effect).getDuration(), 180).show();
            }
            if (effect != null) {
                viewModel.clearDutyEvent();
            }
        });
        viewModel.getMediaCompliance().observe(owner, data -> {
            if (data != null) {
                openVideoActivity(data);
            }
        });
        viewModel.getPendingBills().observe(owner, pending -> {
            if (pending) {
                onSyncResult(true, "home screen fragment");
            }
        });
        // The survey the backend holds the off-duty change with, as DutyFragment shows it.
        viewModel.getNswPayroll().observe(owner, response -> {
            if (response != null && response.surveySchemaName != null && response.showSurveyQuestion) {
                try {
                    CommonUtility.logBookingDialogueShort("NSW survey shown", "");
                    showSurveyDialog(response.surveySchemaName);
                } catch (JSONException e) {
                    Logger2.logInfo("HomeScreenFragment", "Error in parsing survey schema");
                }
            }
        });
        // The web heat map's URL, which DutyFragment opens in place of the native map.
        viewModel.getToastText().observe(owner, url -> {
            if (!TextUtils.isEmpty(url)) {
                showWebMap();
            }
        });
        // The go-home switch in place of the plain one while go home can be chosen.
        viewModel.getSwitchVisible().observe(owner, visible -> {
            if (visible && !AppPreferences.getInstance().isCompanionMobileModeLogin()) {
                view.findViewById(R.id.duty_mode_layout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.duty_mode_text_layout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.duty_switch).setVisibility(View.GONE);
            }
        });
        viewModel.getGoHome().observe(owner, walkIn ->
                view.findViewById(R.id.onboard_customer).setVisibility(walkIn ? View.VISIBLE : View.GONE));
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.reloadAll();
    }

    /**
     * The duty switch: a tap that disagrees with the view model's state goes to it; one made while
     * a change is on its way, or the switch set to the state, sends nothing.
     */
    @Override
    public void actionDutyChange(CompoundButton button, boolean checked) {
        DutyState state = viewModel.getDutyState().getValue();
        if (!(state instanceof DutyStateWrapper) && checked == (state == OffDutyState.INSTANCE)) {
            viewModel.onDutyButtonClicked();
        }
    }

    /**
     * The duty screen's other changes (the go-home bar, go home, a change the dashboard asks for)
     * go to the view model too.
     */
    @Override
    protected void sendDutyRequest(String requestType, String intentPrompt, String dutyId) {
        viewModel.changeDutyByType(requestType, intentPrompt, dutyId);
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
