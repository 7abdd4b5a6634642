/*
 * Shows an error screen inside a host that must be an AppCompatActivity, and on exit hands a
 * result back to the activity that started the host for a result. In onCreate the fragment passes
 * itself to ErrorPresenter.create, and it keeps the presenter it is given through setPresenter.
 * The exit tap goes to that presenter with the error result code. The host is actually finished in
 * returnResult.
 */
package com.lorvinor.oladriver.mivero.error;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.mivero.CameraActivity;

public class ErrorFragment extends Fragment implements ErrorContract.ErrorView {

    private ErrorContract.Presenter presenter;

    private Unbinder unbinder;

    private AppCompatActivity activity;

    @Override public void setPresenter(ErrorContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ErrorPresenter.create(this);
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_error, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick public void onExitClicked() {
        presenter.finishWithResult(CameraActivity.RESULT_ERROR);
    }


    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is an AppCompatActivity; returnResult
        // depends on this reference.
        activity = (AppCompatActivity) context;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void returnResult(String result) {
        // Hand the result and the original request data back to the caller
        if (activity.getCallingActivity() != null) {
            // A result is set only when the host was started for a result; otherwise the host just
            // finishes and nothing is sent back.
            Intent intent = new Intent();
            intent.putExtra("result", result);
            if(activity.getIntent() != null) {
                // The request's "payload" extra is returned under the key "extras", next to the
                // original "action", so the caller can match the reply to its request.
                intent.putExtra("extras", activity.getIntent().getStringExtra("payload"));
                intent.putExtra("action", activity.getIntent().getStringExtra("action"));
            }
            // The code is always RESULT_CANCELED, whatever string is passed; that string travels
            // only in the "result" extra.
            activity.setResult(Activity.RESULT_CANCELED, intent);
        }
        activity.finish();
    }
}
