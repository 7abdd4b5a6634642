package app.selfie.check;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.mivero.FragmentFactory;

import app.util.FragmentTransactionUtil;
import app.util.Logger2;

/**
 * Self check step of the selfie flow, with no screen of its own: each time it resumes it runs the
 * checks and replaces itself with the screen for the result (3 = camera, 1 = error).
 */
public class SelfCheckFragment extends Fragment implements SelfieCheckView {

    private static final String TAG = Logger2.buildTag("Selfie_SelfCheckFragment");

    private SelfieCheckController controller;

    private AppCompatActivity activity;

    @Override
    public void attachController(SelfieCheckController controller) {
        this.controller = controller;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SelfieCheckPresenter.attach(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        controller.runSelfCheck();
    }

    @Override
    public void showResult(int result) {
        Fragment fragment = FragmentFactory.createFragment(result, null);
        Logger2.logDebug(TAG, "Loading fragment - " + fragment + " from Self Check");
        FragmentTransactionUtil.replaceFragment(activity.getSupportFragmentManager(), fragment, R.id.selfie_fragment_container, null);
    }
}
