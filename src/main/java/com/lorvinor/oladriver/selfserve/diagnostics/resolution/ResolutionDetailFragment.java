/*
 * Shows one diagnostics resolution screen chosen by the integer argument "resolution_screen",
 * where ids 1 to 4 pick a layout and a header title. onAttach stores the host both as the action
 * callback and as the DiagnosticsActivity. onCreateView then inflates and binds the chosen layout,
 * asks the activity to set its header with a click that goes to the callback, and fills the step
 * texts. Screens 1 and 3 put an icon where each step string has its '#', screen 4 shows the
 * operator name, and screen 2 gets a layout and title but no text.
 */
package com.lorvinor.oladriver.selfserve.diagnostics.resolution;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.selfserve.diagnostics.check.DiagnosticsActivity;
import com.lorvinor.oladriver.selfserve.diagnostics.check.DiagnosticsHelper;
import app.util.Logger2;
import com.fenrofen.custom.view.StyledTextView;

/**
 * Displays details about a particular resolution step
 */

public class ResolutionDetailFragment extends Fragment {

    /**
     * Set in onAttach to the same host object as callback; every later method relies on it being
     * there.
     */
    private DiagnosticsActivity activity;
    private ResolutionDetailCallback callback;

    @Nullable
    @BindView(R.id.operator_name_text)
    StyledTextView mOperatorTextView;

    @Nullable
    @BindView(R.id.offline_step1_text)
    TextView offline_step1_text;

    @Nullable
    @BindView(R.id.offline_step2_text)
    TextView offline_step2_text;

    @Nullable
     @BindView(R.id.update_map_step1_text)
    TextView update_map_step1;

    @Nullable
    @BindView(R.id.update_map_step2_text)
    TextView update_map_step2;
    Unbinder unbinder;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Logger2.logDebug("AppDiagnostic", "RDF onCreateView");

        // With no arguments or no "resolution_screen" key, nothing is inflated or bound, the
        // header is left alone, and null is returned.
        View view = null;
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("resolution_screen")) {
            int screenId = arguments.getInt("resolution_screen");
            view = inflater.inflate(getLayoutRes(screenId), container, false);
            // Binding has to come before bindStepTexts, which reads the bound fields.
            unbinder = ButterKnife.bind(this, view);
            Logger2.logDebug("AppDiagnostic", "RDF Screen : " + screenId);
            setupActionButton(screenId);
            bindStepTexts(screenId);
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host without the interface fails here, with a message naming the host class.
            callback = (ResolutionDetailCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getClass().getCanonicalName() + " should implement ResolutionFragmentCallback interface");
        }
        // The host must also be a DiagnosticsActivity, or this second cast throws a plain
        // ClassCastException.
        activity = (DiagnosticsActivity) context;
    }

    private void setupActionButton(final int screenId) {

        // The click forwards to onActionClicked without passing the screen id, so the host has to
        // know which screen it is showing.
        activity.setupHeader(true, getTitleRes(screenId), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onActionClicked();
            }
        });

    }

    private void bindStepTexts(int screenId) {

        // Strings come from the application context, while createIconSpan takes its drawables from
        // the activity's resources.
        Context context = OlaApplication.getAppContext();

        switch (screenId) {
            case 1:
                // Builds the step text with the map icon placed at its '#' and falls back to the
                // plain string.
                Spanned span1 = createIconSpan(R.drawable.diag_map_icon, context.getString(R.string.offline_maps_step1));
                if (offline_step1_text != null ) {
                    if(span1 != null){
                        offline_step1_text.setText(span1);
                    }else{
                        offline_step1_text.setText(context.getString(R.string.offline_maps_step1));
                    }

                }

                Spanned span2 = createIconSpan(R.drawable.diag_menu, context.getString(R.string.offline_maps_step2));
                if (offline_step2_text != null) {
                    if(span2 != null){
                        offline_step2_text.setText(span2);
                    }else{
                        offline_step2_text.setText(context.getString(R.string.offline_maps_step2));
                    }

                }
                break;
            case 3:
                Spanned span3 = createIconSpan(R.drawable.diag_playstore, context.getString(R.string.update_maps_step1));
                if (update_map_step1 != null ) {
                    if(span3 != null){
                        update_map_step1.setText(span3);
                    }else{
                        update_map_step1.setText(context.getString(R.string.update_maps_step1));
                    }

                }

                Spanned span4 = createIconSpan(R.drawable.diag_map_icon, context.getString(R.string.update_maps_step2));
                if (update_map_step2 != null) {
                    if(span4 != null){
                        update_map_step2.setText(span4);
                    }else{
                        update_map_step2.setText(context.getString(R.string.update_maps_step2));
                    }

                }
                break;
            case 4:
                // TextUtils.isEmpty covers both null and "". Empty gives bullet + " " + the
                // insert-SIM prompt; otherwise it gives bullet + " " + the name.
                String operatorName = DiagnosticsHelper.getOperatorName(activity);
                if (mOperatorTextView != null) {
                    if (TextUtils.isEmpty(operatorName)) {
                        mOperatorTextView.setText(context.getString(R.string.crn_bullet) + " " + getString(R.string.please_insert_sim_card));
                    }
                    else {
                        mOperatorTextView.setText(new StringBuilder().append(context.getString(R.string.crn_bullet)).append(" ").append(operatorName).toString());
                    }
                }
                break;
        }
    }

    // Puts the drawable in place of the first '#' in the text
    private Spanned createIconSpan(int id, String staticString) {
        SpannableString spannableString = new SpannableString(staticString);
        Drawable myDrawable = activity.getResources().getDrawable(id);
        // ImageSpan draws with the drawable's bounds, so they are set to its intrinsic size;
        // without this the icon would have zero size.
        myDrawable.setBounds(0, 0, myDrawable.getIntrinsicWidth(), myDrawable.getIntrinsicHeight());
        int startIndex = spannableString.toString().indexOf("#");
        // The span covers the single '#' character. For "Tap # then", startIndex is 4 and endIndex
        // is 5, so the icon replaces only that character, bottom-aligned with the text.
        int endIndex = startIndex + 1;
        spannableString.setSpan(new ImageSpan(myDrawable, ImageSpan.ALIGN_BOTTOM),
                startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null when onCreateView bound nothing. Resetting it to null stops a second
        // call from unbinding twice.
        if(unbinder != null){
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Screen ids 1 to 4 each map to their own layout; any other id yields 0.
     */
    private @LayoutRes int getLayoutRes(int screen) {
        switch (screen) {
            case 1:
                return R.layout.fragment_diagnostics_offline_maps;
            case 3:
                return R.layout.fragment_diagnostics_map_update;
            case 4:
                return R.layout.fragment_diagnostics_contact_sim;
            case 2:
                return R.layout.fragment_diagnostics_change_loc;
        }
        return 0;
    }

    /**
     * Uses the same screen ids as getLayoutRes, so both switches must gain or lose a screen
     * together.
     */
    private @StringRes int getTitleRes(int screenId) {
        switch (screenId) {
            case 1:
                return R.string.use_offline_maps;
            case 3:
                return R.string.check_for_google_map_update;
            case 4:
                return R.string.contact_sim_provider;
            case 2:
                return R.string.change_location;
        }
        return 0;
    }

    /**
     * Implemented by the hosting activity, as onAttach requires.
     */
    public interface ResolutionDetailCallback {
        void onActionClicked();
    }
}
