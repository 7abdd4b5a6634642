package tripfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.config2.DriverStateMachine;
import app.preferences.BookingPreferences;
import app.util.Logger2;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.bookingflow.BookingFlowRouter;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.dashboard.fragment.WebFragment;

/**
 * One step of a trip shown by BookingBaseActivity: a title, an optional number field and a button.
 * The button checks the field; when it passes, the step is recorded and BookingFlowRouter moves the
 * flow on from the driver's current state and sub-state. A failed check shows its message and
 * keeps the step.
 */
public abstract class TripStepFragment extends Fragment {

    protected final String logTag = Logger2.buildTag(getClass().getSimpleName());
    protected TextView titleView;
    protected TextView detailView;
    protected EditText inputView;
    protected TextView errorView;
    protected Button actionButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trip_step, container, false);
        titleView = view.findViewById(R.id.trip_step_title);
        detailView = view.findViewById(R.id.trip_step_detail);
        inputView = view.findViewById(R.id.trip_step_input);
        errorView = view.findViewById(R.id.trip_step_error);
        actionButton = view.findViewById(R.id.trip_step_action);
        titleView.setText(getTitle());
        detailView.setText(getDetail());
        inputView.setVisibility(needsInput() ? View.VISIBLE : View.GONE);
        actionButton.setText(getActionText());
        actionButton.setOnClickListener(v -> onAction());
        return view;
    }

    private void onAction() {
        String value = inputView.getText().toString().trim();
        String error = needsInput() ? validate(value) : null;
        if (error != null) {
            refuse(error);
            return;
        }
        errorView.setVisibility(View.GONE);
        if (!submit(value)) {
            pass(value);
        }
    }

    /**
     * Shows why the entered value was refused and keeps the step.
     */
    protected void refuse(String error) {
        errorView.setText(error);
        errorView.setVisibility(View.VISIBLE);
        Logger2.logInfo(logTag, "step refused: " + error);
    }

    /**
     * Records the step and moves the flow on.
     */
    protected void pass(String value) {
        onStepDone(value);
        advance();
    }

    /**
     * Hands the value to a check that answers later (it then calls pass or refuse); false when
     * the step has none and passes at once.
     */
    protected boolean submit(String value) {
        return false;
    }

    /**
     * Moves the flow on through the router, with this activity as its navigator.
     */
    protected void advance() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BookingFlowRouter.BookingNavigator) {
            boolean atPickup = DriverStateMachine.getInstance().getCurrentState() == 4;
            BookingFlowRouter.onBookingStateChanged(activity, (BookingFlowRouter.BookingNavigator) activity,
                    getArguments(), getClass().getSimpleName());
            // This step started the trip: the host records the start (stamps, client located time).
            if (atPickup && isTripStarted() && activity instanceof WebFragment.WebFragmentListener) {
                ((WebFragment.WebFragmentListener) activity).onStartTrip();
            }
        }
    }

    protected BookingDetailResponse getBooking() {
        return BookingPreferences.getInstance().getBookingDetails();
    }

    /**
     * True once the trip has started (state 5); before that the step belongs to the pickup.
     */
    protected boolean isTripStarted() {
        return DriverStateMachine.getInstance().getCurrentState() == 5;
    }

    protected boolean needsInput() {
        return false;
    }

    /**
     * Returns the message to show when the entered value is refused, or null to accept it.
     */
    protected String validate(String value) {
        return null;
    }

    protected void onStepDone(String value) {
    }

    protected CharSequence getDetail() {
        return "";
    }

    protected CharSequence getActionText() {
        return getString(R.string.trip_confirm);
    }

    protected abstract CharSequence getTitle();
}
