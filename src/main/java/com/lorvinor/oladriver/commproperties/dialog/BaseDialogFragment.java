/*
 * Shows a configurable alert dialog as a DialogFragment built through the nested Builder. The
 * Builder collects text, colors, an image, a custom view, a list and button listeners. Its show or
 * showAllowingStateLoss creates the fragment through the FragmentManager's factory, copies those
 * values straight onto the fragment's fields, and then adds it. onCreateView later reads those
 * fields to fill the inflated layout, choosing between an image header and a plain white one and
 * between side-by-side and stacked buttons. Show, cancel and dismiss events go first to the
 * optional listener from the Builder and then to the CommPropertiesManager singleton, each with
 * the same CommPropertyBuilder.
 */
package com.lorvinor.oladriver.commproperties.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.commproperties.CommPropertiesManager;
import com.lorvinor.oladriver.commproperties.CommPropertyBuilder;
import com.lorvinor.oladriver.commproperties.CommPropertyConstants;
import com.lorvinor.oladriver.commproperties.listeners.CommPropertyEventListener;

import analytics3.CrashReporter;
import app.util.CommonUtility;
import app.image.ImageLoader2;
import app.image.ImageOptions;

@Instrumented
public class BaseDialogFragment extends DialogFragment implements DialogInterface.OnShowListener, TraceFieldInterface {
    /**
     * Argument key for the request code, written by createFragment only when no target fragment is
     * set.
     */
    public static final String ARG_REQUEST_CODE = "request_code";
    public static final String DEFAULT_TAG = "simple_dialog";
    /**
     * Request code the Builder starts with when neither setRequestCode nor setTargetFragment is
     * called.
     */
    public static final int DEFAULT_REQUEST_CODE = -42;

    /**
     * Argument key for the cancel-on-touch-outside flag; createFragment always writes it and
     * onCreateDialog reads it back.
     */
    public static final String ARG_CANCELABLE_ON_TOUCH_OUTSIDE = "cancelable_oto";

    /**
     * Trace handle stored by _nr_setTrace and passed to TraceMachine.enterMethod in onCreateView.
     */
    public Trace _nr_trace;

    /**
     * Optional per-dialog listener; it is notified before CommPropertiesManager on show, cancel
     * and dismiss, and may be null.
     */
    private CommPropertyEventListener eventListener;
    /**
     * Passed unchanged to every show, cancel and dismiss callback so receivers can tell which
     * dialog fired; it may be null if the Builder never set it.
     */
    private CommPropertyBuilder commPropertyBuilder;

    /**
     * Set in onAttach. It supplies resources for the plain header and is checked before a button
     * click dismisses the dialog.
     */
    private FragmentActivity activity;

    private String title;
    private String message;
    private String positiveButtonText;
    private String negativeButtonText;
    private String neutralButtonText;
    private int positiveBtnTextColor;
    private int negativeBtnTextColor;
    private int neutralBtnTextColor;
    private Drawable image;
    private View customView;
    private ListAdapter listAdapter;
    /**
     * Position handed to ListView.setSelection; -1 means no selection, which the multi-check
     * setItems always sets.
     */
    private int listCheckedItemIdx;
    private int[] listCheckedItemMultipleIds;
    /**
     * An AbsListView choice mode, applied only when a checked-id array was given.
     */
    private int choiceMode;
    private AdapterView.OnItemClickListener onItemClickListener;
    private View.OnClickListener positiveButtonListener;
    private View.OnClickListener negativeButtonListener;
    private View.OnClickListener neutralButtonListener;
    private String imageUrl;
    /**
     * Header color key that setDialogBackground resolves; it is used only when an image is shown.
     */
    private String theme;

    public BaseDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the framework recreates has lost what Builder.initFragment set, so it closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a FragmentActivity, so this dialog can only
        // live in such activities.
        activity = (FragmentActivity) context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if(eventListener!=null)
        {
            eventListener.onDialogCancel(commPropertyBuilder, dialog);
        }
        // The manager is told after the optional listener, with the same builder and dialog.
        CommPropertiesManager.getInstance().onDialogCancel(commPropertyBuilder, dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog is used so the whole look comes from R.style.Dialog and the layout
        // inflated in onCreateView.
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        BaseBundle args = getArguments();
        if (args != null) {
            // getBoolean returns false when the key is absent; createFragment always writes it,
            // though.
            dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE));
        }
        // Routes the dialog's show event to onShow, which fans it out to the listeners.
        dialog.setOnShowListener(this);
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // A missing trace field raises NoSuchFieldError, and the catch retries the call with a
            // null trace so the method still runs.
            TraceMachine.enterMethod(this._nr_trace, "BaseDialogFragment#onCreateView", null);
        } catch (NoSuchFieldError e) {
            TraceMachine.enterMethod(null, "BaseDialogFragment#onCreateView", null);
        }

        // Every view lookup below expects these ids in comm_properties_dialog; a missing id gives
        // null and a crash on first use.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.comm_properties_dialog, container, false);
        LinearLayout titleLayout =  layout.findViewById(R.id.dl_title_layout);
        ImageView ivImage =  layout.findViewById(R.id.dl_image);
        TextView textViewTitle =  layout.findViewById(R.id.dl_title);
        TextView textViewMessage =  layout.findViewById(R.id.dl_message);
        TextView textViewPositiveButton =  layout.findViewById(R.id.dl_button_positive);
        TextView textViewNegativeButton =  layout.findViewById(R.id.dl_button_negative);
        TextView textViewNeutralButton =  layout.findViewById(R.id.dl_button_neutral);

        TextView textViewPositiveBtnStacked =  layout.findViewById(R.id.dl_button_positive_stacked);
        TextView textViewNegativeBtnStacked =  layout.findViewById(R.id.dl_button_negative_stacked);
        TextView textViewNeutralBtnStacked =  layout.findViewById(R.id.dl_button_neutral_stacked);

        View containerDefault =  layout.findViewById(R.id.dl_buttons_default);
        View containerStacked =  layout.findViewById(R.id.dl_buttons_stacked);
        ListView listView =  layout.findViewById(R.id.dl_list);

        set(textViewTitle, title, CommPropertyConstants.mUndefinedColor);
        set(textViewMessage, message, CommPropertyConstants.mUndefinedColor);

        // A valid URL wins over a drawable, so if both are set only the URL image is loaded. An
        // empty or malformed URL falls through to the drawable.
        if (!TextUtils.isEmpty(imageUrl) && URLUtil.isValidUrl(imageUrl)) {
            ivImage.setVisibility(View.VISIBLE);
            // Both image branches color the header from the theme; only the no-image branch forces
            // a white header.
            setDialogBackground(titleLayout, theme);
            ImageOptions imageOptions= new ImageOptions.ImageOptionsBuilder()
                    .setLoadingImage(R.drawable.blocker_default)
                    .setEmptyImage(R.drawable.blocker_default)
                    .setFailureImage(R.drawable.blocker_default)
                    .setCacheEnabled(true)
                    .build();
            // The placeholder image is shown while loading, when the result is empty and on
            // failure.
            ImageLoader2.getInstance().displayImage(imageUrl,ivImage,imageOptions);
        } else if (image != null) {
            ivImage.setVisibility(View.VISIBLE);
            setDialogBackground(titleLayout, theme);
            ivImage.setImageDrawable(image);
        } else {
            ivImage.setVisibility(View.GONE);
            // Without an image, the header becomes white with black title text. This overrides the
            // theme, which is ignored in that case.
            titleLayout.setBackgroundColor(activity.getResources().getColor(android.R.color.white));
            textViewTitle.setTextColor(activity.getResources().getColor(android.R.color.black));
            // Converted to pixels so the spacing scales with screen density.
            int leftRightMargin=CommonUtility.dpToPixels(24);
            int extraTopMargin=CommonUtility.dpToPixels(20);
            // The message gets no top padding, so it sits right under the title; its sides and
            // bottom use the 24dp value.
            textViewMessage.setPadding(leftRightMargin,0,leftRightMargin,leftRightMargin);
            // The title area gets 24dp on the left, top and right and 20dp at the bottom.
            titleLayout.setPadding(leftRightMargin,leftRightMargin,leftRightMargin,extraTopMargin);

        }

        FrameLayout customViewLayout = layout.findViewById(R.id.dl_custom);
        if (customView != null) {
            customViewLayout.addView(customView);
        } else {
            customViewLayout.setVisibility(View.GONE);
        }

        // The list is shown only when both an adapter and an item-click listener exist; an adapter
        // alone hides it.
        if (listAdapter != null && onItemClickListener != null) {
            listView.setAdapter(listAdapter);
            listView.setOnItemClickListener(onItemClickListener);

            if (listCheckedItemIdx != -1) {
                // setSelection only scrolls the list to that position; it does not mark the item
                // checked, since the single-item setItems uses CHOICE_MODE_NONE.
                listView.setSelection(listCheckedItemIdx);
            }

            if (listCheckedItemMultipleIds != null) {
                // The choice mode is set before checking items, because setItemChecked does
                // nothing under CHOICE_MODE_NONE.
                listView.setChoiceMode(choiceMode);

                // Each listed position is marked checked; duplicates just check the same row
                // twice.
                for (int pos : listCheckedItemMultipleIds) {
                    listView.setItemChecked(pos, true);
                }
            }
        } else {
            listView.setVisibility(View.GONE);
        }

        // One long label moves all three buttons into the stacked container, so they never mix
        // layouts.
        if (shouldStackButtons()) {
            // With no labels at all, the dialog still gets a single "OK" button that just
            // dismisses it, so it can always be closed.
            if (TextUtils.isEmpty(positiveButtonText) && TextUtils.isEmpty(negativeButtonText) && TextUtils.isEmpty(neutralButtonText)) {
                positiveButtonText = "OK";
                positiveButtonListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAllowingStateLoss();
                    }
                };
            }

            set(textViewPositiveBtnStacked, positiveButtonText, positiveButtonListener, positiveBtnTextColor);
            set(textViewNegativeBtnStacked, negativeButtonText, negativeButtonListener, negativeBtnTextColor);
            set(textViewNeutralBtnStacked, neutralButtonText, neutralButtonListener, neutralBtnTextColor);

            containerDefault.setVisibility(View.GONE);
            containerStacked.setVisibility(View.VISIBLE);
        } else {
            // Same fallback as the stacked branch, so the default row never ends up with no
            // visible button.
            if (TextUtils.isEmpty(positiveButtonText) && TextUtils.isEmpty(negativeButtonText) && TextUtils.isEmpty(neutralButtonText)) {
                positiveButtonText = "OK";
                positiveButtonListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAllowingStateLoss();
                    }
                };
            }

            set(textViewPositiveButton, positiveButtonText, positiveButtonListener, positiveBtnTextColor);
            set(textViewNegativeButton, negativeButtonText, negativeButtonListener, negativeBtnTextColor);
            set(textViewNeutralButton, neutralButtonText, neutralButtonListener, neutralBtnTextColor);

            // Exactly one of the two button containers is visible.
            containerDefault.setVisibility(View.VISIBLE);
            containerStacked.setVisibility(View.GONE);
        }


        // Ends the trace segment opened at the top before the view is returned.
        TraceMachine.exitMethod();
        return layout;
    }

    /**
     * A null theme is treated like an unknown one. Unknown
     * values fall back to orange, the same as "important".
     */
    private void setDialogBackground(LinearLayout view, String theme) {
        // Mapping null to the empty string keeps the string switch from throwing
        // NullPointerException and sends null to the default case.
        switch (theme == null ? "" : theme) {
            case "fyi" :
                view.setBackgroundResource(R.color.comm_grey);
                break;
            case "alert" :
                view.setBackgroundResource(R.color.comm_red);
                break;
            case "green" :
                view.setBackgroundResource(R.color.comm_green);
                break;
            case "blue" :
                view.setBackgroundResource(R.color.comm_blue);
                break;
            case "important" :
                view.setBackgroundResource(R.color.comm_orange);
                break;
            case "playGrey" :
                view.setBackgroundResource(R.color.comm_music);
                break;
            default :
                view.setBackgroundResource(R.color.comm_orange);
                break;

        }
    }

    @Override
    public void onDestroyView() {
        // With a retained instance, the view is destroyed on configuration change while the
        // fragment lives on. Clearing the dismiss message keeps that internal dismiss from sending
        // the dismiss event through onDismiss.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base class runs first; then the optional listener and the manager are told, in that
        // order.
        super.onDismiss(dialog);

        if (eventListener != null) {
            eventListener.onDialogDismiss(commPropertyBuilder, dialog);
        }

        CommPropertiesManager.getInstance().onDialogDismiss(commPropertyBuilder, dialog);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Called through the show listener set in onCreateDialog, once the dialog window is shown.
        if (eventListener != null) {
            eventListener.onDialogShow(commPropertyBuilder, dialog);
        }

        CommPropertiesManager.getInstance().onDialogShow(commPropertyBuilder, dialog);
    }

    /**
     * Commits with commitAllowingStateLoss, so adding the dialog after onSaveInstanceState does
     * not throw; the add may be lost if the activity is recreated.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Wraps the given listener so a click first dismisses the dialog and then runs it. Without a
     * listener, the button shows but does nothing on click.
     */
    private void set(TextView view, String text, final View.OnClickListener clickListener, int textColor) {
        this.set(view, text, textColor);
        if (clickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dismiss is skipped when the activity is gone, finishing or has saved
                    // state. The caller's listener still runs in every case.
                    if (activity != null && !activity.isFinishing() && !activity.getSupportFragmentManager().isStateSaved()) {
                        dismissAllowingStateLoss();
                    }

                    clickListener.onClick(v);
                }
            });
        }
    }

    /**
     * An empty or null text hides the view instead of showing a blank. The color is changed only
     * when it is not the undefined sentinel, so the layout's own color stays otherwise.
     */
    private void set(TextView view, String text, int textColor) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
            if(textColor!=CommPropertyConstants.mUndefinedColor)
                view.setTextColor(textColor);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private boolean shouldStackButton(String buttonLabel) {
        // The limit comes from an integer resource, so it can vary by configuration; a null label
        // never triggers stacking.
        int maxButtonChars = getResources().getInteger(R.integer.max_comm_prop_button_chars);
        // Only labels strictly longer than the limit count: with a limit of 10, a 10-character
        // label stays in the row and an 11-character one stacks.
        return buttonLabel != null && buttonLabel.length() > maxButtonChars;
    }

    private boolean shouldStackButtons() {
        return shouldStackButton(positiveButtonText)
                || shouldStackButton(negativeButtonText)
                || shouldStackButton(neutralButtonText);
    }

    /**
     * Collects every dialog setting; all setters return the Builder, so calls can be chained
     * before show or showAllowingStateLoss.
     */
    public static class Builder {
        private FragmentActivity activity;
        private FragmentManager fragmentManager;
        private CommPropertyEventListener eventListener;
        private CommPropertyBuilder commPropertyBuilder;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private String neutralButtonText;
        private View.OnClickListener positiveButtonListener;
        private View.OnClickListener negativeButtonListener;
        private View.OnClickListener neutralButtonListener;
        /**
         * Button colors start from this fixed ARGB value, so buttons are tinted even when no color
         * setter is called.
         */
        public int positiveBtnTextColor = -11889167;
        public int negativeBtnTextColor = -11889167;
        public int neutralBtnTextColor = -11889167;
        private String imageUrl;
        private String theme;
        private Drawable image;
        private View customView;
        private ListAdapter listAdapter;
        private int listCheckedItemIdx;
        private int[] listCheckedItemMultipleIds;
        private int choiceMode;
        private AdapterView.OnItemClickListener onItemClickListener;
        private boolean cancelableOnTouchOutside;
        /**
         * Starts as DEFAULT_REQUEST_CODE; setTargetFragment and setRequestCode both replace it.
         */
        private int requestCode;
        /**
         * Starts false, so the dialog can't be cancelled unless setCancelable(true) or
         * setCancelableOnTouchOutside(true) is called.
         */
        private boolean cancelable;
        private Fragment targetFragment;
        private String tag;
        private Context context;

        public Builder(FragmentActivity activity) {
            this.tag = DEFAULT_TAG;
            this.requestCode = DEFAULT_REQUEST_CODE;
            this.activity = activity;
            // The activity doubles as the context for string and drawable lookups.
            this.context = activity;
            this.fragmentManager = activity.getSupportFragmentManager();
        }

        private BaseDialogFragment createFragment() {
            BaseDialogFragment simpleDialogFragment;
            Bundle args = new Bundle();
            // Made through the FragmentManager's fragment factory, as the framework does when it
            // recreates fragments.
            simpleDialogFragment = (BaseDialogFragment) activity.getSupportFragmentManager().getFragmentFactory().instantiate(
                    BaseDialogFragment.class.getClassLoader(),
                    BaseDialogFragment.class.getName()
            );
            args.putBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE, cancelableOnTouchOutside);
            simpleDialogFragment.setArguments(args);

            // The request code travels either with the target fragment or in the arguments, never
            // both.
            if (targetFragment != null) {
                simpleDialogFragment.setTargetFragment(targetFragment, requestCode);
            } else {
                args.putInt(ARG_REQUEST_CODE, requestCode);
            }

            simpleDialogFragment.setCancelable(cancelable);

            return simpleDialogFragment;
        }

        /**
         * Settings are set directly on the instance, not in the arguments Bundle, so they are lost
         * if the framework recreates the fragment; onCreate dismisses in that case.
         */
        private void initFragment(BaseDialogFragment simpleDialogFragment) {
            simpleDialogFragment.positiveButtonListener = positiveButtonListener;
            simpleDialogFragment.negativeButtonListener = negativeButtonListener;
            simpleDialogFragment.neutralButtonListener = neutralButtonListener;

            simpleDialogFragment.positiveBtnTextColor = positiveBtnTextColor;
            simpleDialogFragment.negativeBtnTextColor = negativeBtnTextColor;
            simpleDialogFragment.neutralBtnTextColor = neutralBtnTextColor;

            simpleDialogFragment.positiveButtonText = positiveButtonText;
            simpleDialogFragment.negativeButtonText = negativeButtonText;
            simpleDialogFragment.neutralButtonText = neutralButtonText;

            simpleDialogFragment.title = title;
            simpleDialogFragment.message = message;

            simpleDialogFragment.eventListener = eventListener;
            simpleDialogFragment.commPropertyBuilder = commPropertyBuilder;

            simpleDialogFragment.image = image;
            simpleDialogFragment.imageUrl = imageUrl;
            simpleDialogFragment.theme = theme;
            simpleDialogFragment.customView = customView;

            simpleDialogFragment.onItemClickListener = onItemClickListener;
            simpleDialogFragment.listAdapter = listAdapter;
            simpleDialogFragment.listCheckedItemIdx = listCheckedItemIdx;
            simpleDialogFragment.listCheckedItemMultipleIds = listCheckedItemMultipleIds;
            simpleDialogFragment.choiceMode = choiceMode;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;

            // Passing true also makes the dialog cancelable; passing false leaves the earlier
            // cancelable value as it was.
            if (cancelable)
                this.cancelable = cancelable;

            return this;
        }

        public Builder setImageRes(int imageRes) {
            try {
                // The undefined-drawable sentinel leaves any earlier image unchanged.
                if (imageRes != CommPropertyConstants.mUndefinedDrawable) {
                    image = ResourcesCompat.getDrawable(context.getResources(), imageRes, null);
                }
            } catch (Resources.NotFoundException e) {
                // Res id for image is not found.
                CrashReporter.recordHandledException(e);
            }

            return this;
        }

        public Builder setItems(ListAdapter listAdapter, int[] checkedItems, int choiceMode, AdapterView.OnItemClickListener onItemClickListener) {
            this.listAdapter = listAdapter;
            this.listCheckedItemMultipleIds = checkedItems;
            this.onItemClickListener = onItemClickListener;
            this.choiceMode = choiceMode;
            // Clears any single selection set by the other setItems overload, so only the checked
            // positions apply.
            this.listCheckedItemIdx = -1;

            return this;
        }

        public Builder setMessage(int stringRes) {
            // Resolves the string now, so later changes to the context don't affect the label.
            message = context != null ? context.getText(stringRes).toString() : "";
            return this;
        }

        public Builder setNegativeButton(int stringRes, View.OnClickListener btnListener) {
            negativeButtonText = context != null ? context.getText(stringRes).toString() : "";
            negativeButtonListener = btnListener;
            return this;
        }

        public Builder setNeutralButton(int stringRes, View.OnClickListener btnListener) {
            neutralButtonText = context != null ? context.getText(stringRes).toString() : "";
            neutralButtonListener = btnListener;
            return this;
        }

        public Builder setPositiveButton(int stringRes, View.OnClickListener btnListener) {
            positiveButtonText = context != null ? context.getText(stringRes).toString() : "";
            // An empty resource string falls back to "OK", so a positive button set this way is
            // never hidden.
            if (TextUtils.isEmpty(positiveButtonText)) {
                positiveButtonText = "OK";
            }

            positiveButtonListener = btnListener;
            return this;
        }

        public Builder setTargetFragment(Fragment fragment, int requestCode) {
            // A later setRequestCode call replaces the code given here.
            targetFragment = fragment;
            this.requestCode = requestCode;
            return this;
        }

        public Builder setTitle(int stringRes) {
            title = context != null ? context.getText(stringRes).toString() : "";
            return this;
        }

        /**
         * createFragment and initFragment must both run before show, because onCreateView reads
         * the fields initFragment sets.
         */
        public DialogFragment show() {
            BaseDialogFragment simpleDialogFragment = createFragment();
            initFragment(simpleDialogFragment);
            // show commits the fragment transaction normally, so calling it after the activity
            // saved its state throws.
            simpleDialogFragment.show(fragmentManager, tag);
            return simpleDialogFragment;
        }

        /**
         * Same steps as show, but the commit allows state loss, which suits calls made from
         * background callbacks.
         */
        public DialogFragment showAllowingStateLoss() {
            BaseDialogFragment simpleDialogFragment = createFragment();
            initFragment(simpleDialogFragment);
            simpleDialogFragment.showAllowingStateLoss(fragmentManager, tag);
            return simpleDialogFragment;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNegativeButton(String title, View.OnClickListener btnListener) {
            negativeButtonText = title;
            negativeButtonListener = btnListener;
            return this;
        }

        public Builder setNeutralButton(String title, View.OnClickListener btnListener) {
            neutralButtonText = title;
            neutralButtonListener = btnListener;
            return this;
        }

        public Builder setPositiveButton(String title, View.OnClickListener btnListener) {
            // An empty or null title becomes "OK", as with the resource overload.
            if (TextUtils.isEmpty(title)) {
                this.positiveButtonText = "OK";
            } else {
                this.positiveButtonText = title;
            }
            this.positiveButtonListener = btnListener;
            return this;
        }

        public Builder setItems(ListAdapter listAdapter, int checkedItem, AdapterView.OnItemClickListener btnListener) {
            this.listAdapter = listAdapter;
            this.onItemClickListener = btnListener;
            this.listCheckedItemIdx = checkedItem;
            // Single-item lists don't use a choice mode, and checkedItem only sets the scroll
            // position in onCreateView.
            this.choiceMode = AbsListView.CHOICE_MODE_NONE;

            return this;
        }

        public Builder negativeTextColor(int negativeTextColor) {
            this.negativeBtnTextColor = negativeTextColor;
            return this;
        }

        public Builder negativeTextColorResource(int negativeTextColor) {
            // Resolved through the application's base context instead of the builder's activity.
            return this.negativeTextColor(OlaApplication.getBaseAppContext().getResources().getColor(negativeTextColor));
        }

        public Builder neutralTextColor(int neutralTextColor) {
            this.neutralBtnTextColor = neutralTextColor;
            return this;
        }

        public Builder neutralTextColorResource(int neutralTextColor) {
            return this.neutralTextColor(OlaApplication.getBaseAppContext().getResources().getColor(neutralTextColor));
        }

        public Builder positiveTextColor(int positiveTextColor) {
            this.positiveBtnTextColor = positiveTextColor;
            return this;
        }

        public Builder positiveTextColorResource(int positiveTextColor) {
            return this.positiveTextColor(OlaApplication.getBaseAppContext().getResources().getColor(positiveTextColor));
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCommPropertyBuilder(CommPropertyBuilder commPropertyBuilder) {
            this.commPropertyBuilder = commPropertyBuilder;
            return this;
        }

        public Builder setEventListener(CommPropertyEventListener eventListener) {
            this.eventListener = eventListener;
            return this;
        }

        public Builder setImageDrawable(Drawable drawable) {
            this.image = drawable;
            return this;
        }

        public Builder setImageUrl(String imageUrl){
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }


        /**
         * Only used when an image is shown; setDialogBackground falls back to orange for null or
         * unknown keys.
         */
        public Builder setTheme(String theme) {
            this.theme = theme;
            return this;
        }

        public Builder setView(View view) {
            // Added into the custom frame as is; a view that already has a parent would fail when
            // added.
            this.customView = view;
            return this;
        }
    }

    // Tracing hook required by TraceFieldInterface
    public void _nr_setTrace(Trace nr_trace) {
        try {
            // Runs once the fragment is instrumented; the stored trace is read on the next
            // onCreateView.
            this._nr_trace = nr_trace;
        } catch (Exception e) {
            // ignored
        }
    }

}
