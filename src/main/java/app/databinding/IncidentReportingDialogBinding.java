package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.olamapscustomui.WrapFlowLayout;

/**
 * View binding for the fragment_incident_reporting_dialog layout.
 */
public final class IncidentReportingDialogBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * A button view named btnCancel in the layout.
     */
    @NonNull
    public final Button cancelButton;

    /**
     * A progress bar view named circularProgressBar in the layout.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * The root view of the layout, exposed as a public field.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * A text field named dividerLine in the layout.
     */
    @NonNull
    public final TextView dividerLine;

    /**
     * An image view named imgViewDragHandle in the layout.
     */
    @NonNull
    public final ImageView dragHandle;

    /**
     * An image view named ivIncidentImage in the layout.
     */
    @NonNull
    public final ImageView incidentImage;

    /**
     * A view group named llytContainer in the layout.
     */
    @NonNull
    public final LinearLayout container;

    /**
     * A view group named llytIncidentReportingOptions in the layout.
     */
    @NonNull
    public final WrapFlowLayout reportingOptions;

    /**
     * A view group named llytOptionsContainer in the layout.
     */
    @NonNull
    public final LinearLayout optionsContainer;

    /**
     * A view group named llytProgressContainer in the layout.
     */
    @NonNull
    public final LinearLayout progressContainer;

    /**
     * A view group named relativeProgress in the layout.
     */
    @NonNull
    public final RelativeLayout progressLayout;

    /**
     * A text field named tvAddingIncidentToMap in the layout.
     */
    @NonNull
    public final TextView addingIncidentText;

    /**
     * A text field named tvReportIncidentHeader in the layout.
     */
    @NonNull
    public final TextView reportIncidentHeader;

    /**
     * Creates a new instance of [IncidentReportingDialogBinding].
     *
     * <p>Adds a binding for {@code R.layout.fragment_incident_reporting_dialog} to a new view hierarchy.
     *
     * @param inflater The LayoutInflater used to inflate the view hierarchy.
     * @param parent  The view hierarchy into which the newly inflated hierarchy should be added.
     * @param attachToParent If true, the inflated view hierarchy will be added to the parent view hierarchy.
     * @return A new instance of [IncidentReportingDialogBinding].
     */
    @NonNull
    public static IncidentReportingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root. parent is passed
        // only so the inflater can build the root's layout params.
        View view = inflater.inflate(R.layout.fragment_incident_reporting_dialog, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            ((ViewGroup) parent).addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the specified {@link View} to a new instance of [IncidentReportingDialogBinding].
     *
     * @param view The view to bind.
     * @return A new instance of {@link IncidentReportingDialogBinding}.
     * @throws NullPointerException If the root view is missing a required view.
     */
    public static IncidentReportingDialogBinding bind(@NonNull View view) {
        // Holds the ID of the lookup in progress so that the error message names the first
        // required view that was missing.
        int id;
        // Layout: btnCancel
        id = R.id.btnCancel;
        Button btnCancel = ViewBindings.findChildViewById(view, R.id.btnCancel);
        if (btnCancel != null) {
            // Layout: circularProgressBar
            id = R.id.circularProgressBar;
            ProgressBar circularProgressBar = ViewBindings.findChildViewById(view, R.id.circularProgressBar);
            // The root cast comes after only two lookups here. A root that is not a RelativeLayout
            // throws ClassCastException before the remaining children are checked.
            if (circularProgressBar != null) {
                // The root view itself
                RelativeLayout rootLayout = (RelativeLayout) view;
                // Layout: dividerLine
                id = R.id.dividerLine;
                TextView dividerLine = ViewBindings.findChildViewById(view, R.id.dividerLine);
                if (dividerLine != null) {
                    // Layout: imgViewDragHandle
                    id = R.id.imgViewDragHandle;
                    ImageView imgViewDragHandle = ViewBindings.findChildViewById(view, R.id.imgViewDragHandle);
                    if (imgViewDragHandle != null) {
                        // Layout: ivIncidentImage
                        id = R.id.ivIncidentImage;
                        ImageView ivIncidentImage = ViewBindings.findChildViewById(view, R.id.ivIncidentImage);
                        if (ivIncidentImage != null) {
                            // Layout: llytContainer
                            id = R.id.llytContainer;
                            LinearLayout llytContainer = ViewBindings.findChildViewById(view, R.id.llytContainer);
                            if (llytContainer != null) {
                                // Layout: llytIncidentReportingOptions
                                id = R.id.llytIncidentReportingOptions;
                                // The lookup result is cast to WrapFlowLayout. A view of another
                                // class under this ID throws ClassCastException here instead of
                                // yielding null.
                                WrapFlowLayout llytIncidentReportingOptions = ViewBindings.findChildViewById(view, R.id.llytIncidentReportingOptions);
                                if (llytIncidentReportingOptions != null) {
                                    // Layout: llytOptionsContainer
                                    id = R.id.llytOptionsContainer;
                                    LinearLayout llytOptionsContainer = ViewBindings.findChildViewById(view, R.id.llytOptionsContainer);
                                    if (llytOptionsContainer != null) {
                                        // Layout: llytProgressContainer
                                        id = R.id.llytProgressContainer;
                                        LinearLayout llytProgressContainer = ViewBindings.findChildViewById(view, R.id.llytProgressContainer);
                                        if (llytProgressContainer != null) {
                                            // Layout: relativeProgress
                                            id = R.id.relativeProgress;
                                            RelativeLayout relativeProgress = ViewBindings.findChildViewById(view, R.id.relativeProgress);
                                            if (relativeProgress != null) {
                                                // Layout: tvAddingIncidentToMap
                                                id = R.id.tvAddingIncidentToMap;
                                                TextView tvAddingIncidentToMap = ViewBindings.findChildViewById(view, R.id.tvAddingIncidentToMap);
                                                if (tvAddingIncidentToMap != null) {
                                                    // Layout: tvReportIncidentHeader
                                                    id = R.id.tvReportIncidentHeader;
                                                    TextView tvReportIncidentHeader = ViewBindings.findChildViewById(view, R.id.tvReportIncidentHeader);
                                                    if (tvReportIncidentHeader != null) {
                                                        // The root is passed twice, so root and rootLayout
                                                        // always hold the same object.
                                                        return new IncidentReportingDialogBinding(
                                                            (RelativeLayout) view,
                                                            btnCancel,
                                                            circularProgressBar,
                                                            rootLayout,
                                                            dividerLine,
                                                            imgViewDragHandle,
                                                            ivIncidentImage,
                                                            llytContainer,
                                                            llytIncidentReportingOptions,
                                                            llytOptionsContainer,
                                                            llytProgressContainer,
                                                            relativeProgress,
                                                            tvAddingIncidentToMap,
                                                            tvReportIncidentHeader
                                                        );
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with id still set to that lookup's ID. Only
        // the first missing view is reported.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Field names differ from the layout IDs, for example cancelButton for btnCancel. Arguments
     * are matched by position, and dragHandle and incidentImage share a type, so swapping them in
     * bind still compiles.
     */
    private IncidentReportingDialogBinding(
        @NonNull RelativeLayout rootView,
        @NonNull Button cancelButton,
        @NonNull ProgressBar progressBar,
        @NonNull RelativeLayout rootLayout,
        @NonNull TextView dividerLine,
        @NonNull ImageView dragHandle,
        @NonNull ImageView incidentImage,
        @NonNull LinearLayout container,
        @NonNull WrapFlowLayout reportingOptions,
        @NonNull LinearLayout optionsContainer,
        @NonNull LinearLayout progressContainer,
        @NonNull RelativeLayout progressLayout,
        @NonNull TextView addingIncidentText,
        @NonNull TextView reportIncidentHeader
    ) {
        this.root = rootView;
        this.cancelButton = cancelButton;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.dividerLine = dividerLine;
        this.dragHandle = dragHandle;
        this.incidentImage = incidentImage;
        this.container = container;
        this.reportingOptions = reportingOptions;
        this.optionsContainer = optionsContainer;
        this.progressContainer = progressContainer;
        this.progressLayout = progressLayout;
        this.addingIncidentText = addingIncidentText;
        this.reportIncidentHeader = reportIncidentHeader;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
