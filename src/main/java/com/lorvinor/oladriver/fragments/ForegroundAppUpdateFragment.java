/*
 * Shows an app update screen inside the dashboard. onCreateView inflates the layout, binds the
 * views through ButterKnife and reports a screen event, and onDestroyView releases the bindings.
 * Of the bound views, only mSwitcher is read in this class, by the retry handler. Back navigation
 * is passed to the base fragment.
 */
package com.lorvinor.oladriver.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import analytics3.InstrumentationManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.dashboard.BaseDashboardFragment;

public class ForegroundAppUpdateFragment extends BaseDashboardFragment {

    /**
     * Builds the fragment with no arguments bundle, so it carries no state of its own.
     */
    public static ForegroundAppUpdateFragment newInstance() {
        return new ForegroundAppUpdateFragment();
    }

    /**
     * Bound fields are package-private because the binding class in this package assigns them
     * directly.
     */
    @BindView(R.id.error_view)
    ViewSwitcher mErrorSwitcher;

    @BindView(R.id.switcher)
    ViewSwitcher mSwitcher;

    @BindView(R.id.retry)
    TextView mRetry;

    @BindView(R.id.loading_layout)
    RelativeLayout mLoadingLayout;

    @BindView(R.id.success_layout)
    RelativeLayout mSuccessLayout;

    @BindView(R.id.heading)
    TextView mHeading;

    @BindView(R.id.current_version_text)
    TextView mCurrentVersionText;

    @BindView(R.id.update_version_text)
    TextView mUpdateVersionText;

    @BindView(R.id.downloading_layout)
    RelativeLayout mDownloadingLayout;

    @BindView(R.id.download_progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.progress_value)
    TextView mProgressValue;

    @BindView(R.id.install_layout)
    RelativeLayout mInstallLayout;

    @BindView(R.id.install_button)
    Button mInstallButton;

    @BindView(R.id.paused_layout)
    RelativeLayout mPausedLayout;

    @BindView(R.id.download_retry)
    Button mDownloadRetry;

    @BindView(R.id.back)
    ImageButton mBack;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_foreground_app_update, container, false);
        // ButterKnife.bind constructs the matching binding class for this fragment, and its
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        InstrumentationManager.getInstance().sendScreenEvent("foreground app update fragment screen");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null only if onCreateView never ran, in which case there is nothing to release.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.retry)
    public void onRetryClicked() {
        // mSwitcher is null after unbind, so a late click does nothing. showNext runs only while
        // error_view is the shown child, so a second tap does not move further.
        if (mSwitcher != null && mSwitcher.getCurrentView().getId() == R.id.error_view) {
            mSwitcher.showNext();
        }
    }

    @OnClick(R.id.download_retry)
    public void onDownloadRetryClicked() {
    }

    @OnClick(R.id.back)
    public void onBackClicked() {
        // Defers to the base fragment's back handling rather than acting here.
        super.onBackPressed();
    }
}
