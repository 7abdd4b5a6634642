/*
 * Full-screen dialog shown from HomeActivity with two buttons that both close it: the
 * turn-on-mobile button and a back button drawn as a cross. ButterKnife binds the views in
 * onCreateView and releases them in onDestroyView. The host activity and the tag are captured in
 * onAttach, and the activity reference is dropped in onDetach.
 */
package com.lorvinor.oladriver.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvinor.oladriver.R;
import com.fenrofen.custom.view.StyledTextView;

public class DeviceSwitchFragment extends DialogFragment {
    public HomeActivity activity;

    @BindView(R.id.companion_back_button)
    ImageView backButton;

    @BindView(R.id.actionbar_title)
    StyledTextView mActionBarTitle;

    @BindView(R.id.actionbar_left_action_label)
    StyledTextView mActionBarLeftActionLabel;

    @BindView(R.id.btn_turn_on_mobile)
    StyledTextView mBtnMobileModeOn;

    private Unbinder unbinder;

    /**
     * Evaluated when the object is constructed, before the fragment is added, so onAttach reads
     * the tag again once one has been assigned.
     */
    public String fragmentTag = getTag();

    @OnClick(R.id.btn_turn_on_mobile)
    public void removeFragment() {
        // dismiss throws IllegalStateException once the host's state is saved, so the fallback
        // still closes the dialog but that change is not kept in the saved state.
        try {
            dismiss();
        } catch (IllegalStateException e) {
            dismissAllowingStateLoss();
        }
    }

    /*--------------------
       Lifecycle Methods
     --------------------*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_switch, container, false);
        unbinder = ButterKnife.bind(this, view);
        setBackButtonIcon();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void setBackButtonIcon() {
        backButton.setImageResource(R.drawable.cross);
    }

    @OnClick(R.id.companion_back_button)
    public void onBackClicked() {
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a HomeActivity.
        activity = (HomeActivity) getActivity();
        fragmentTag = getTag();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog with the fullscreen_dialog style, so the layout takes the whole screen
        // rather than a floating window.
        return new Dialog(getActivity(), R.style.fullscreen_dialog);
    }
}
