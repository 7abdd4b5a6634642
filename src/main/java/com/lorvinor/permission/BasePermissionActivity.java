package com.lorvinor.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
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
        findViewById(R.id.permission_allow).setOnClickListener(v -> {
            if (!handBackOverlayChoice("allow permission")) onAllowClicked();
        });
        skipButton.setOnClickListener(v -> {
            if (!handBackOverlayChoice("skip")) onSkipClicked();
        });
        homeWatcher = new HomeWatcher(this);
        homeWatcher.setListener(this::onHomeClicked);
        PermissionManager.getInstance().setActivity(this);
        PermissionManager.getInstance().setDialogShowing(true);
        applyDialogMode(showDialog);
    }

    /**
     * The overlay permission has no system prompt: the screen that asked for it (Splash, request
     * 8001) gets the driver's choice back as "system_overlay_permission_action" and opens the
     * settings page itself. Returns false for other permissions.
     */
    private boolean handBackOverlayChoice(String action) {
        if (!Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(permission)) {
            return false;
        }
        setResult(RESULT_OK, new Intent().putExtra("system_overlay_permission_action", action));
        finish();
        return true;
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
