/*
 * Turns self checks into rows for the diagnostics list. The constructor resolves the title,
 * subtitle, status text and icon once from the context, based on viewType. The static factories
 * map a list of checks, or of check results, onto rows and give an empty list for a null input.
 * Rows keep only strings, so after a change of language or resources new rows must be built to
 * show the new text.
 */
package diagnostic;

import android.content.Context;

import app.diagnostics2.CheckResult;
import app.selfcheck.SelfCheck;

import com.lorvinor.oladriver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the diagnostics list: a self check and how it stands. View types: 0 = finished
 * check, 1 = failed check, 2 = check in progress.
 */
public class DiagnosticItem {
    private final SelfCheck selfCheck;
    private final int viewType;
    private final String title;
    private final String subtitle;
    private final String status;
    private final int icon;
    private final String actionText;

    public DiagnosticItem(Context context, SelfCheck selfCheck, int viewType) {
        this.selfCheck = selfCheck;
        this.viewType = viewType;
        // Title and subtitle are read from the check once here; later changes to the check do not
        // reach an existing row.
        this.title = selfCheck.getHeader(context);
        this.subtitle = selfCheck.getDisabledMessage(context);
        // Any view type other than 1 or 2 falls to the default and shows as a finished check with
        // the success icon.
        switch (viewType) {
            case 1:
                this.status = context.getString(R.string.diag_check_failed);
                this.icon = R.drawable.diag_warning;
                break;
            case 2:
                this.status = context.getString(R.string.diag_check_running);
                // Icon 0 means no drawable: a check in progress shows no status icon.
                this.icon = 0;
                break;
            default:
                this.status = context.getString(R.string.diag_check_ok);
                this.icon = R.drawable.diag_success;
                break;
        }
        // Every row gets the same action label, whatever its state.
        this.actionText = context.getString(R.string.diag_check_fix);
    }

    /** Rows in progress for each given check; an absent list gives none. */
    public static ArrayList<DiagnosticItem> inProgress(Context context, List<SelfCheck> checks) {
        return fromChecks(context, checks, 2);
    }

    /** Finished rows for each given check. */
    public static ArrayList<DiagnosticItem> passed(Context context, List<SelfCheck> checks) {
        return fromChecks(context, checks, 0);
    }

    /** A finished row for each passing result and a failed row for each other. */
    public static ArrayList<DiagnosticItem> fromResults(Context context, List<CheckResult> results) {
        ArrayList<DiagnosticItem> items = new ArrayList<>();
        // A null result list gives an empty list, not null, so callers can always iterate.
        if (results != null) {
            for (CheckResult result : results) {
                // An enabled result becomes view type 0 and any other becomes 1: two results, true
                // then false, give a finished row then a failed row.
                items.add(new DiagnosticItem(context, result.getCheck(), result.getEnabled() ? 0 : 1));
            }
        }
        return items;
    }

    /**
     * Shared by inProgress and passed. Every check gets the same view type, and the row order
     * follows the input list.
     */
    private static ArrayList<DiagnosticItem> fromChecks(Context context, List<SelfCheck> checks, int viewType) {
        ArrayList<DiagnosticItem> items = new ArrayList<>();
        if (checks != null) {
            for (SelfCheck check : checks) {
                items.add(new DiagnosticItem(context, check, viewType));
            }
        }
        return items;
    }

    public SelfCheck getSelfCheck() {
        return selfCheck;
    }

    public int getViewType() {
        return viewType;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getStatus() {
        return status;
    }

    public int getIcon() {
        return icon;
    }

    public String getActionText() {
        return actionText;
    }
}
