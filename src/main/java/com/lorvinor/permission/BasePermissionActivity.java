package com.lorvinor.permission;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvinor.oladriver.R;

import app.permissions.PermissionInfo;
import app.permissions.PermissionInfoProvider;
import permission.HomeWatcher;
import permission.PermissionManager;

/**
 * Screen that explains one permission (from PermissionInfoProvider) before the system dialog or the
 * settings page asks for it. It registers itself with PermissionManager, which finishes it when the
 * queue of requests is done. The subclass decides what Allow, Skip and the home key do.
 */
public abstract class BasePermissionActivity extends AppCompatActivity {

    protected Context context;
    protected String permission;
    /** True for a mandatory request: no Skip, and a denial is told to the driver. */
    protected boolean showDialog;
    protected TextView titleView;
    protected TextView messageView;

    private ImageView iconView;
    private View skipButton;
    private HomeWatcher homeWatcher;

    protected abstract void onAllowClicked();

    protected abstract void onHomeClicked();

    protected abstract void onSkipClicked();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        permission = getIntent().getStringExtra("arg_permission");
        showDialog = getIntent().getBooleanExtra("arg_mandatory", false);
        setContentView(R.layout.activity_permission_request);
        titleView = findViewById(R.id.permission_title);
        messageView = findViewById(R.id.permission_message);
        iconView = findViewById(R.id.permission_icon);
        skipButton = findViewById(R.id.permission_skip);
        findViewById(R.id.permission_allow).setOnClickListener(v -> onAllowClicked());
        skipButton.setOnClickListener(v -> onSkipClicked());
        homeWatcher = new HomeWatcher(this);
        homeWatcher.setListener(this::onHomeClicked);
        PermissionManager.getInstance().setActivity(this);
        PermissionManager.getInstance().setDialogShowing(true);
        applyDialogMode(showDialog);
    }

    /** Shows the texts of the current permission; a mandatory request hides Skip. */
    protected void applyDialogMode(boolean mandatory) {
        PermissionInfo info = PermissionInfoProvider.getPermissionInfo(this, permission);
        if (info != null) {
            titleView.setText(info.getTitle());
            messageView.setText(info.getDescription());
            iconView.setImageResource(info.getIcon());
        }
        skipButton.setVisibility(mandatory ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        homeWatcher.start();
    }

    @Override
    protected void onStop() {
        homeWatcher.stop();
        super.onStop();
    }
}
