/*
 * Turns an inflated bottom sheet layout into one object whose final fields point at its named
 * views, so callers reach each view without repeated lookups. inflate builds the hierarchy from
 * R.layout.fragment_comp_property_bottom_sheet_blocker, optionally adds it to a parent, then hands
 * the root to bind. bind looks up 24 required children by ID in a fixed order and either passes
 * them all to the private constructor or throws an exception naming the first ID it could not
 * find. The root RelativeLayout is stored twice, in the private root returned by getRoot and in
 * the public rootLayout field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lorvinor.oladriver.R;

/**
 * View binding for the fragment_comp_property_bottom_sheet_blocker layout.
 */
public final class BottomSheetBlockerBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * A view group named bottomLayout in the layout.
     */
    @NonNull
    public final LinearLayout bottomLayout;

    /**
     * An image view named bsAddress1Icon in the layout.
     */
    @NonNull
    public final ImageView bsAddress1Icon;

    /**
     * A view group named bsAddress1Layout in the layout.
     */
    @NonNull
    public final RelativeLayout bsAddress1Layout;

    /**
     * A text field named bsAddress1Subtext in the layout.
     */
    @NonNull
    public final TextView bsAddress1Subtext;

    /**
     * A text field named bsAddress1Text in the layout.
     */
    @NonNull
    public final TextView bsAddress1Text;

    /**
     * An image view named bsAddress2Icon in the layout.
     */
    @NonNull
    public final ImageView bsAddress2Icon;

    /**
     * A view group named bsAddress2Layout in the layout.
     */
    @NonNull
    public final RelativeLayout bsAddress2Layout;

    /**
     * A text field named bsAddress2Subtext in the layout.
     */
    @NonNull
    public final TextView bsAddress2Subtext;

    /**
     * A text field named bsAddress2Text in the layout.
     */
    @NonNull
    public final TextView bsAddress2Text;

    /**
     * A view group named bsAddressParentLayout in the layout.
     */
    @NonNull
    public final LinearLayout bsAddressParentLayout;

    /**
     * An image view named bsCancellationIcon in the layout.
     */
    @NonNull
    public final ImageView bsCancellationIcon;

    /**
     * A view group named bsCancellationParentLayout in the layout.
     */
    @NonNull
    public final RelativeLayout bsCancellationParentLayout;

    /**
     * A text field named bsCancellationSubtext in the layout.
     */
    @NonNull
    public final TextView bsCancellationSubtext;

    /**
     * A text field named bsCancellationText in the layout.
     */
    @NonNull
    public final TextView bsCancellationText;

    /**
     * A text field named bsDialogBody in the layout.
     */
    @NonNull
    public final TextView bsDialogBody;

    /**
     * A button view named bsDialogBtnPrimary in the layout.
     */
    @NonNull
    public final Button bsDialogBtnPrimary;

    /**
     * A button view named bsDialogBtnSecondary in the layout.
     */
    @NonNull
    public final Button bsDialogBtnSecondary;

    /**
     * An image view named bsDialogIcon in the layout.
     */
    @NonNull
    public final ImageView bsDialogIcon;

    /**
     * A text field named bsDialogTitle in the layout.
     */
    @NonNull
    public final TextView bsDialogTitle;

    /**
     * An image view named bsMotivator1Icon in the layout.
     */
    @NonNull
    public final ImageView bsMotivator1Icon;

    /**
     * A text field named bsMotivator1Text in the layout.
     */
    @NonNull
    public final TextView bsMotivator1Text;

    /**
     * An image view named bsMotivator2Icon in the layout.
     */
    @NonNull
    public final ImageView bsMotivator2Icon;

    /**
     * A text field named bsMotivator2Text in the layout.
     */
    @NonNull
    public final TextView bsMotivator2Text;

    /**
     * The root view of the layout, exposed as a public field.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * A view group named motivator1and2ParentLayout in the layout.
     */
    @NonNull
    public final LinearLayout motivator1and2ParentLayout;

    /**
     * Creates a new instance of [BottomSheetBlockerBinding].
     *
     * <p>Adds a binding for {@code R.layout.fragment_comp_property_bottom_sheet_blocker} to a new view hierarchy.
     *
     * @param inflater The LayoutInflater used to inflate the view hierarchy.
     * @param parent  The view hierarchy into which the newly inflated hierarchy should be added.
     * @param attachToParent If true, the inflated view hierarchy will be added to the parent view hierarchy.
     * @return A new instance of [BottomSheetBlockerBinding].
     */
    @NonNull
    public static BottomSheetBlockerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always called with attach set to false, so it returns the layout's own
        // root rather than the parent, which bind needs; passing parent still lets the inflater
        // build layout params suited to that parent.
        View view = inflater.inflate(R.layout.fragment_comp_property_bottom_sheet_blocker, parent, false);
        // When attachToParent is true the caller must supply a non-null parent: the cast and
        // addView run on it directly, and a null parent throws NullPointerException here before
        // bind is reached.
        if (attachToParent) {
            ((ViewGroup) parent).addView(view);
        }
        // Binding happens after the optional addView, so if a required view is missing the
        // exception is thrown while the new hierarchy is already attached to parent.
        return bind(view);
    }

    /**
     * Binds the specified {@link View} to a new instance of [BottomSheetBlockerBinding].
     *
     * @param view The view to bind.
     * @return A new instance of {@link BottomSheetBlockerBinding}.
     * @throws NullPointerException If the root view is missing a required view.
     */
    public static BottomSheetBlockerBinding bind(@NonNull View view) {
        // id always holds the ID of the lookup in progress, because each step assigns it before
        // searching. When a lookup returns null, control falls out of every nested if to the
        // throw, and id then names exactly that missing view.
        int id;
        // Layout: bottom_layout
        id = R.id.bottom_layout;
        // The result of findChildViewById is assigned straight to the declared type, so a view
        // with this ID but of an unrelated class fails here with ClassCastException rather than at
        // the null check.
        LinearLayout bottomLayout = ViewBindings.findChildViewById(view, R.id.bottom_layout);
        // Each check wraps all later lookups, so searching stops at the first missing view. For
        // example, if bottom_layout is found but bs_address_1_icon is not, id stays
        // R.id.bs_address_1_icon and the exception names that resource.
        if (bottomLayout != null) {
            // Layout: bs_address_1_icon
            id = R.id.bs_address_1_icon;
            // Every lookup starts from the root view, not from the group that visually contains
            // the view, so the ID is found wherever it sits in the hierarchy; if two views share
            // an ID, the first match found is the one bound.
            ImageView bsAddress1Icon = ViewBindings.findChildViewById(view, R.id.bs_address_1_icon);
            if (bsAddress1Icon != null) {
                // Layout: bs_address_1_layout
                id = R.id.bs_address_1_layout;
                // The address row container is bound as its own field next to its icon and texts,
                // so code can hide or show the whole row without touching the children.
                RelativeLayout bsAddress1Layout = ViewBindings.findChildViewById(view, R.id.bs_address_1_layout);
                if (bsAddress1Layout != null) {
                    // Layout: bs_address_1_subtext
                    id = R.id.bs_address_1_subtext;
                    TextView bsAddress1Subtext = ViewBindings.findChildViewById(view, R.id.bs_address_1_subtext);
                    if (bsAddress1Subtext != null) {
                        // Layout: bs_address_1_text
                        id = R.id.bs_address_1_text;
                        // Text and subtext are separate required TextViews; both must exist in the
                        // layout even if one is left blank on screen, since a null for either
                        // aborts the whole bind.
                        TextView bsAddress1Text = ViewBindings.findChildViewById(view, R.id.bs_address_1_text);
                        if (bsAddress1Text != null) {
                            // Layout: bs_address_2_icon
                            id = R.id.bs_address_2_icon;
                            ImageView bsAddress2Icon = ViewBindings.findChildViewById(view, R.id.bs_address_2_icon);
                            if (bsAddress2Icon != null) {
                                // Layout: bs_address_2_layout
                                id = R.id.bs_address_2_layout;
                                // The second address block repeats the first block's four lookups
                                // with _2 IDs, and a missing view in it is reported even when
                                // every view of the first block was found.
                                RelativeLayout bsAddress2Layout = ViewBindings.findChildViewById(view, R.id.bs_address_2_layout);
                                if (bsAddress2Layout != null) {
                                    // Layout: bs_address_2_subtext
                                    id = R.id.bs_address_2_subtext;
                                    TextView bsAddress2Subtext = ViewBindings.findChildViewById(view, R.id.bs_address_2_subtext);
                                    if (bsAddress2Subtext != null) {
                                        // Layout: bs_address_2_text
                                        id = R.id.bs_address_2_text;
                                        TextView bsAddress2Text = ViewBindings.findChildViewById(view, R.id.bs_address_2_text);
                                        if (bsAddress2Text != null) {
                                            // Layout: bs_address_parent_layout
                                            id = R.id.bs_address_parent_layout;
                                            // The address parent layout is checked after both
                                            // address blocks, so if it and one of their children
                                            // are both missing, the child's ID is the one named in
                                            // the exception.
                                            LinearLayout bsAddressParentLayout = ViewBindings.findChildViewById(view, R.id.bs_address_parent_layout);
                                            if (bsAddressParentLayout != null) {
                                                // Layout: bs_cancellation_icon
                                                id = R.id.bs_cancellation_icon;
                                                ImageView bsCancellationIcon = ViewBindings.findChildViewById(view, R.id.bs_cancellation_icon);
                                                if (bsCancellationIcon != null) {
                                                    // Layout: bs_cancellation_parent_layout
                                                    id = R.id.bs_cancellation_parent_layout;
                                                    // The cancellation block is checked in the order
                                                    // icon, parent layout, subtext, text; when several
                                                    // of these are missing, this order decides which ID
                                                    // the exception reports.
                                                    RelativeLayout bsCancellationParentLayout = ViewBindings.findChildViewById(view, R.id.bs_cancellation_parent_layout);
                                                    if (bsCancellationParentLayout != null) {
                                                        // Layout: bs_cancellation_subtext
                                                        id = R.id.bs_cancellation_subtext;
                                                        TextView bsCancellationSubtext = ViewBindings.findChildViewById(view, R.id.bs_cancellation_subtext);
                                                        if (bsCancellationSubtext != null) {
                                                            // Layout: bs_cancellation_text
                                                            id = R.id.bs_cancellation_text;
                                                            TextView bsCancellationText = ViewBindings.findChildViewById(view, R.id.bs_cancellation_text);
                                                            if (bsCancellationText != null) {
                                                                // Layout: bs_dialog_body
                                                                id = R.id.bs_dialog_body;
                                                                TextView bsDialogBody = ViewBindings.findChildViewById(view, R.id.bs_dialog_body);
                                                                if (bsDialogBody != null) {
                                                                    // Layout: bs_dialog_btn_primary
                                                                    id = R.id.bs_dialog_btn_primary;
                                                                    // The primary and secondary dialog buttons are typed
                                                                    // Button; a view with either ID of a class that is
                                                                    // not a Button fails at this assignment instead of
                                                                    // being bound.
                                                                    Button bsDialogBtnPrimary = ViewBindings.findChildViewById(view, R.id.bs_dialog_btn_primary);
                                                                    if (bsDialogBtnPrimary != null) {
                                                                        // Layout: bs_dialog_btn_secondary
                                                                        id = R.id.bs_dialog_btn_secondary;
                                                                        Button bsDialogBtnSecondary = ViewBindings.findChildViewById(view, R.id.bs_dialog_btn_secondary);
                                                                        if (bsDialogBtnSecondary != null) {
                                                                            // Layout: bs_dialog_icon
                                                                            id = R.id.bs_dialog_icon;
                                                                            ImageView bsDialogIcon = ViewBindings.findChildViewById(view, R.id.bs_dialog_icon);
                                                                            if (bsDialogIcon != null) {
                                                                                // Layout: bs_dialog_title
                                                                                id = R.id.bs_dialog_title;
                                                                                // The dialog title is the last of the five dialog
                                                                                // lookups; reaching the motivator checks means body,
                                                                                // both buttons, icon and title were all found.
                                                                                TextView bsDialogTitle = ViewBindings.findChildViewById(view, R.id.bs_dialog_title);
                                                                                if (bsDialogTitle != null) {
                                                                                    // Layout: bs_motivator_1_icon
                                                                                    id = R.id.bs_motivator_1_icon;
                                                                                    ImageView bsMotivator1Icon = ViewBindings.findChildViewById(view, R.id.bs_motivator_1_icon);
                                                                                    if (bsMotivator1Icon != null) {
                                                                                        // Layout: bs_motivator_1_text
                                                                                        id = R.id.bs_motivator_1_text;
                                                                                        TextView bsMotivator1Text = ViewBindings.findChildViewById(view, R.id.bs_motivator_1_text);
                                                                                        if (bsMotivator1Text != null) {
                                                                                            // Layout: bs_motivator_2_icon
                                                                                            id = R.id.bs_motivator_2_icon;
                                                                                            // The motivator views are bound as four separate
                                                                                            // fields, icon and text for each of two entries,
                                                                                            // each checked on its own.
                                                                                            ImageView bsMotivator2Icon = ViewBindings.findChildViewById(view, R.id.bs_motivator_2_icon);
                                                                                            if (bsMotivator2Icon != null) {
                                                                                                // Layout: bs_motivator_2_text
                                                                                                id = R.id.bs_motivator_2_text;
                                                                                                TextView bsMotivator2Text = ViewBindings.findChildViewById(view, R.id.bs_motivator_2_text);
                                                                                                // Once the last motivator text is found, the next
                                                                                                // statement casts the root itself to RelativeLayout
                                                                                                // without any lookup; a root of another class throws
                                                                                                // ClassCastException there, before
                                                                                                // motivator1and2_parentLayout is checked.
                                                                                                if (bsMotivator2Text != null) {
                                                                                                    // The root view itself
                                                                                                    RelativeLayout rootLayout = (RelativeLayout) view;
                                                                                                    // Layout: motivator1and2_parentLayout
                                                                                                    id = R.id.motivator1and2_parentLayout;
                                                                                                    // This is the 24th and final lookup; a miss here
                                                                                                    // discards the 23 views already found and reports
                                                                                                    // this ID.
                                                                                                    LinearLayout motivator1and2ParentLayout = ViewBindings.findChildViewById(view, R.id.motivator1and2_parentLayout);
                                                                                                    // Reaching this branch means every one of the 24
                                                                                                    // lookups returned a view, so none of the arguments
                                                                                                    // below is null.
                                                                                                    if (motivator1and2ParentLayout != null) {
                                                                                                        // The root is passed twice, once as the cast view
                                                                                                        // and once as rootLayout, which is the same object.
                                                                                                        // Arguments must follow the constructor's parameter
                                                                                                        // order exactly; many share a type such as TextView,
                                                                                                        // so swapping two would still compile but bind the
                                                                                                        // wrong views.
                                                                                                        return new BottomSheetBlockerBinding(
                                                                                                            (RelativeLayout) view,
                                                                                                            bottomLayout,
                                                                                                            bsAddress1Icon,
                                                                                                            bsAddress1Layout,
                                                                                                            bsAddress1Subtext,
                                                                                                            bsAddress1Text,
                                                                                                            bsAddress2Icon,
                                                                                                            bsAddress2Layout,
                                                                                                            bsAddress2Subtext,
                                                                                                            bsAddress2Text,
                                                                                                            bsAddressParentLayout,
                                                                                                            bsCancellationIcon,
                                                                                                            bsCancellationParentLayout,
                                                                                                            bsCancellationSubtext,
                                                                                                            bsCancellationText,
                                                                                                            bsDialogBody,
                                                                                                            bsDialogBtnPrimary,
                                                                                                            bsDialogBtnSecondary,
                                                                                                            bsDialogIcon,
                                                                                                            bsDialogTitle,
                                                                                                            bsMotivator1Icon,
                                                                                                            bsMotivator1Text,
                                                                                                            bsMotivator2Icon,
                                                                                                            bsMotivator2Text,
                                                                                                            rootLayout,
                                                                                                            motivator1and2ParentLayout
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
        // Reached only when some lookup returned null, with id set to that view's ID.
        // getResourceName gives the full package:type/entry name, so the message identifies the
        // resource precisely.
        String resourceName = view.getResources().getResourceName(id);
        // The missing view is reported as a NullPointerException whose message is the fixed prefix
        // followed by the resource name, so callers see which required view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Private, so instances come only from bind, which checks every view for null before calling
     * it. The constructor only stores references and does not modify any view.
     */
    private BottomSheetBlockerBinding(
        @NonNull RelativeLayout rootView,
        @NonNull LinearLayout bottomLayout,
        @NonNull ImageView bsAddress1Icon,
        @NonNull RelativeLayout bsAddress1Layout,
        @NonNull TextView bsAddress1Subtext,
        @NonNull TextView bsAddress1Text,
        @NonNull ImageView bsAddress2Icon,
        @NonNull RelativeLayout bsAddress2Layout,
        @NonNull TextView bsAddress2Subtext,
        @NonNull TextView bsAddress2Text,
        @NonNull LinearLayout bsAddressParentLayout,
        @NonNull ImageView bsCancellationIcon,
        @NonNull RelativeLayout bsCancellationParentLayout,
        @NonNull TextView bsCancellationSubtext,
        @NonNull TextView bsCancellationText,
        @NonNull TextView bsDialogBody,
        @NonNull Button bsDialogBtnPrimary,
        @NonNull Button bsDialogBtnSecondary,
        @NonNull ImageView bsDialogIcon,
        @NonNull TextView bsDialogTitle,
        @NonNull ImageView bsMotivator1Icon,
        @NonNull TextView bsMotivator1Text,
        @NonNull ImageView bsMotivator2Icon,
        @NonNull TextView bsMotivator2Text,
        @NonNull RelativeLayout rootLayout,
        @NonNull LinearLayout motivator1and2ParentLayout
    ) {
        // root backs getRoot; rootLayout, assigned below, receives the same object from bind.
        this.root = rootView;
        this.bottomLayout = bottomLayout;
        // All fields are final, so a binding keeps pointing at these views for its whole life; a
        // new hierarchy needs a new inflate or bind call.
        this.bsAddress1Icon = bsAddress1Icon;
        this.bsAddress1Layout = bsAddress1Layout;
        this.bsAddress1Subtext = bsAddress1Subtext;
        this.bsAddress1Text = bsAddress1Text;
        this.bsAddress2Icon = bsAddress2Icon;
        this.bsAddress2Layout = bsAddress2Layout;
        this.bsAddress2Subtext = bsAddress2Subtext;
        this.bsAddress2Text = bsAddress2Text;
        // Assigned in the same order as the fields are declared and as bind passes them, which
        // keeps each parameter matched to its field when the list is edited.
        this.bsAddressParentLayout = bsAddressParentLayout;
        this.bsCancellationIcon = bsCancellationIcon;
        this.bsCancellationParentLayout = bsCancellationParentLayout;
        this.bsCancellationSubtext = bsCancellationSubtext;
        this.bsCancellationText = bsCancellationText;
        this.bsDialogBody = bsDialogBody;
        // Both buttons are kept as separate fields, so click handling for each can be attached
        // independently.
        this.bsDialogBtnPrimary = bsDialogBtnPrimary;
        this.bsDialogBtnSecondary = bsDialogBtnSecondary;
        this.bsDialogIcon = bsDialogIcon;
        this.bsDialogTitle = bsDialogTitle;
        this.bsMotivator1Icon = bsMotivator1Icon;
        this.bsMotivator1Text = bsMotivator1Text;
        this.bsMotivator2Icon = bsMotivator2Icon;
        this.bsMotivator2Text = bsMotivator2Text;
        // rootLayout is the same object as root; it gives callers public field access to the root
        // alongside getRoot.
        this.rootLayout = rootLayout;
        // No listener, text or visibility is set here; all such setup is left to the code that
        // holds the binding.
        this.motivator1and2ParentLayout = motivator1and2ParentLayout;
    }

    /**
     * getRoot returns the top of the bound hierarchy; after inflate with attachToParent false,
     * this is the view callers add to a container themselves.
     */
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same object on every call, and it is never null because bind always passes
        // the cast root view.
        return root;
    }
}
