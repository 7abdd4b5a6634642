/*
 * Connects UserLoginFragment to its inflated login layout. The constructor finds each required
 * view by id and stores the ones the fragment declares. It then installs listeners that forward
 * the phone field's editor actions and text changes, and the button clicks, to the fragment's
 * methods. Each view given a listener is also kept in a field here, so unbind can detach it after
 * the fragment's own fields are nulled. unbind may be called once; after that the cleared target
 * makes a further call throw IllegalStateException.
 */
package com.lorvinor.oladriver.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvinor.oladriver.R;
import com.fenrofen.custom.view.StyledTextView;

public class UserLoginFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here marks the bindings as already cleared.
     */
    private UserLoginFragment target;

    private View phoneInputView;
    /**
     * Kept so the exact watcher instance can be removed in unbind.
     */
    private TextWatcher phoneInputWatcher;
    private View continueView;
    private View errorActionView;
    private View countrySelectorView;
    private View lostPhoneNumberView;
    private View backView;
    private View backFromErrorView;

    public UserLoginFragment_ViewBinding(final UserLoginFragment target, View source) {
        this.target = target;

        View view;
        target.actionTitle = Utils.b(source, R.id.actionbar_title, "field 'actionTitle'",
                StyledTextView.class);
        // The phone field carries two listeners, an editor-action listener and a text watcher, and
        // unbind removes both.
        view = Utils.findRequiredView(source, R.id.input_phone, "field 'mInputPhone', method 'onDoneAction', and method 'validatePhoneNo'");
        target.mInputPhone = Utils.a(view, R.id.input_phone, "field 'mInputPhone'",
                EditText.class);
        phoneInputView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The fragment's return value is passed straight back. The fragment returns false,
                // so the action is not consumed.
                return target.onDoneAction(actionId, keyEvent);
            }
        });
        phoneInputWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change hands the whole current text to validatePhoneNo, which toggles
                // the continue button.
                target.validatePhoneNo(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(phoneInputWatcher);
        view = Utils.findRequiredView(source, R.id.continue_btn, "field 'mLoginButton' and method 'doUserLogin'");
        target.mLoginButton = Utils.a(view, R.id.continue_btn, "field 'mLoginButton'",
                StyledTextView.class);
        continueView = view;
        // Debouncing drops a click that arrives right after another, so a quick double tap starts
        // only one login.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doUserLogin();
            }
        });
        target.mViewSwitcher = Utils.d(source, R.id.ViewSwitcher, "field 'mViewSwitcher'",
                ViewSwitcher.class);
        target.mErrorMessage = Utils.d(source, R.id.error_screen_error_msg, "field 'mErrorMessage'",
                StyledTextView.class);
        target.mErrorDesc = Utils.d(source, R.id.error_screen_error_desc, "field 'mErrorDesc'",
                StyledTextView.class);
        view = Utils.findRequiredView(source, R.id.error_screen_error_action, "field 'mErrorAction' and method 'doRetry'");
        target.mErrorAction = Utils.a(view, R.id.error_screen_error_action, "field 'mErrorAction'",
                StyledTextView.class);
        errorActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doRetry();
            }
        });
        target.mErrorIcon = Utils.d(source, R.id.error_screen_image, "field 'mErrorIcon'",
                ImageView.class);
        // The country selector is stored in mCountrySelector and opens the country list through
        // showSelector.
        view = Utils.findRequiredView(source, R.id.countrySelector, "field 'mCountrySelector' and method 'showSelector'");
        target.mCountrySelector = Utils.a(view, R.id.countrySelector, "field 'mCountrySelector'",
                Button.class);
        countrySelectorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showSelector();
            }
        });
        // The lost-phone link is stored for the fragment's visibility changes and routed to
        // launchWebView.
        view = Utils.findRequiredView(source, R.id.lost_phone_number_tv, "field 'lostPhoneNumberTextButton' and method 'launchWebView'");
        target.lostPhoneNumberTextButton = Utils.a(view, R.id.lost_phone_number_tv, "field 'lostPhoneNumberTextButton'",
                TextView.class);
        lostPhoneNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.launchWebView();
            }
        });
        // The back icons on the form and on the error screen are click-only bindings, so their
        // views exist only in this binding's fields.
        view = Utils.findRequiredView(source, R.id.ic_back, "method 'goBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_back_error_screen, "method 'goBackFromError'");
        backFromErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBackFromError();
            }
        });
    }

    @Override
    public void unbind() {
        UserLoginFragment target = this.target;
        // Checking and clearing target first stops a second unbind before it dereferences the
        // listener views that were already nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the fragment's view fields so no reference outlives the view hierarchy.
        target.actionTitle = null;
        target.mInputPhone = null;
        target.mLoginButton = null;
        target.mViewSwitcher = null;
        target.mErrorMessage = null;
        target.mErrorDesc = null;
        target.mErrorAction = null;
        target.mErrorIcon = null;
        target.mCountrySelector = null;
        target.lostPhoneNumberTextButton = null;

        ((TextView) phoneInputView).setOnEditorActionListener(null);
        ((TextView) phoneInputView).removeTextChangedListener(phoneInputWatcher);
        // Cleared only after the watcher was removed above, because removal needs this reference.
        phoneInputWatcher = null;
        phoneInputView = null;
        continueView.setOnClickListener(null);
        continueView = null;
        errorActionView.setOnClickListener(null);
        errorActionView = null;
        countrySelectorView.setOnClickListener(null);
        countrySelectorView = null;
        lostPhoneNumberView.setOnClickListener(null);
        lostPhoneNumberView = null;
        backView.setOnClickListener(null);
        backView = null;
        backFromErrorView.setOnClickListener(null);
        backFromErrorView = null;
    }
}
