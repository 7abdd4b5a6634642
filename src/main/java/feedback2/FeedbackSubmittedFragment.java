/*
 * Shows a fixed confirmation screen inflated from its layout. Its close control calls the base
 * class's onBackPressed. newInstance attaches an empty arguments bundle.
 */
package feedback2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.dashboard.BaseDashboardFragment;

import analytics3.InstrumentationManager;

public class FeedbackSubmittedFragment extends BaseDashboardFragment {

    public static FeedbackSubmittedFragment newInstance() {
        Bundle args = new Bundle();

        FeedbackSubmittedFragment fragment = new FeedbackSubmittedFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_feedback_submitted, container, false);
        v.findViewById(R.id.feedback_submitted_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Sent on every onCreateView, so the screen event fires again each time the fragment's
        // view is recreated.
        InstrumentationManager.getInstance().sendScreenEvent("feedback submitted screen");
        return v;
    }
}
