/*
 * Shows communication cards to a driver and tracks how often each one is shown. Blocker,
 * bottom-sheet and fullscreen types are shown as dialog fragments, and every other type is shown
 * as a RecyclerView carousel that this LinearLayout attaches to a parent layout. `show(...)`
 * stores the activity, builders and orientation. It then calls `init` or `initContextual`, which
 * either opens a dialog or inflates the carousel and returns layout params, which `showView` uses
 * to add and animate the view. A main-thread handler reruns `slideRunnable` every two minutes.
 * Each run advances the carousel, bumps shown counts in the database and deletes cards that reach
 * the shown limit. Dismissal paths (`dismiss`, `dismissByReplace`, `onUnregister`) share the flags
 * `mIsShowing`, `mIsDismissing` and `mIsReplacePending`, which `finish()` resets together with the
 * activity and dialog references.
 */
package com.lorvinor.oladriver.commproperties;

import app.util.CommonUtility;
import app.util.Logger2;
import app.util.SdkVersionHelper;
import app.database.DriverDatabaseHelper;
import dialog2.DialogPropMapper;
import analytics3.CrashReporter;
import audio.tone.MediaTone;
import audio.tone.ToneManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityEventCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.commproperties.dialog.BaseDialogFragment;
import com.lorvinor.oladriver.commproperties.dialog.FullscreenDialogFrgament;
import com.lorvinor.oladriver.commproperties.utils.CenterLayoutManager;
import com.lorvinor.oladriver.commproperties.utils.DisplayCompat;
import com.lorvinor.oladriver.commproperties.utils.SnackbarHelperChildViewJB;
import com.lorvinor.oladriver.commproperties.utils.SnapRecyclerView;
import com.lorvinor.oladriver.fragments.PropDialogFragment;
import com.lorvinor.oladriver.model.DialogPropModel;

import java.util.ArrayList;
import java.util.List;

public class CommProperty extends LinearLayout {
    public static final String TAG = CommProperty.class.getSimpleName();
    /**
     * Created in `initContextual` only when the builder list is non-empty. It is cleared of
     * `slideRunnable` before each re-init, on dismiss and on detach, and the runnable reposts
     * itself here, so at most one pending slide is kept per instance.
     */
    Handler slideHandler;
    /**
     * Rebuilt on every `initContextual` call around the same `mBuilderList` object, which
     * `delete`, `swap`, `update` and `slideRunnable` then mutate and notify through this adapter.
     */
    ContextualAdapter adapter;
    private boolean isCarousal;
    /**
     * Carousel auto-advance period in milliseconds: (1000 * 60) * 2 = 120000, that is two minutes
     * between `slideRunnable` runs.
     */
    private final int SCROLL_TIME = (1000 * 60) * 2;
    /**
     * Used by `delete` to post adapter notifications and the empty-list dismissal onto the main
     * thread, whatever thread `delete` is called on.
     */
    private final Handler MAIN_THREAD = new Handler(Looper.getMainLooper());
    /**
     * `mOrientation` picks the vertical or horizontal layout and slide logic. `mScrollPosition` is
     * the vertical carousel cursor that `slideRunnable` advances and wraps back to 0.
     */
    private int mOrientation, mScrollPosition = 0;
    /**
     * Holds whichever dialog fragment the blocker, bottom-sheet or fullscreen path opened, so that
     * `dismiss` and `onUnregister` can close it. `finish` nulls it.
     */
    private DialogFragment mDialog;
    private CommPropertyBuilder mBuilder;
    /**
     * Cards shown in the contextual carousel. `show(..., List, ...)` assigns it from the caller,
     * and `init`'s default case appends the single builder to it.
     */
    private List<CommPropertyBuilder> mBuilderList;
    private String mType;
    private FragmentActivity mTargetActivity;
    private RecyclerView recyclerView;
    /**
     * Scratch rect and points reused by `updateWindowInsets` on every margin refresh, so nothing
     * is allocated per call. `mWindowInsets` receives the computed navigation-bar insets.
     */
    private Rect mWindowInsets = new Rect();
    private Rect mDisplayFrame = new Rect();
    private Point mDisplaySize = new Point();
    private Point mRealDisplaySize = new Point();

    /**
     * The helper child view is added as the first child at construction, before any carousel
     * layout is inflated into this view by `initContextual`.
     */
    public CommProperty(Context context) {
        super(context);
        addView(new SnackbarHelperChildViewJB(getContext()));
    }

    /**
     * True when the window's system UI visibility has the layout-hide-navigation bit set. Both
     * sides are masked against the same flag, so other visibility bits don't affect the result.
     */
    private boolean isNavigationBarHidden(final ViewGroup viewGroup) {
        return (viewGroup.getWindowSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
                == View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
    }

    /**
     * Reads the activity window's attribute flags. Any nonzero result of masking with
     * FLAG_TRANSLUCENT_NAVIGATION counts as translucent.
     */
    private boolean isNavigationBarTranslucent(final Activity activity) {
        final int fullscreenFlag =
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        return ((activity.getWindow().getAttributes().flags & fullscreenFlag)) != 0;
    }

    /**
     * Builds layout params matching the parent's type so that `addView` accepts them. FrameLayout
     * and LinearLayout get CENTER_HORIZONTAL combined with the given gravity. RelativeLayout gets
     * align-parent-bottom when gravity is exactly BOTTOM, otherwise align-parent-top, plus
     * center-horizontal. Any other parent type throws.
     */
    private static ViewGroup.MarginLayoutParams createMarginLayoutParams(ViewGroup parent,
                                                     int width, int height,
                                                     int gravity) {
        if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.gravity = Gravity.CENTER_HORIZONTAL | gravity;
            return params;
        } else if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            if (gravity == Gravity.BOTTOM) {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            }
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            return params;

        } else if (parent instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.gravity = Gravity.CENTER_HORIZONTAL | gravity;
            return params;
        }
        // Reached for a null parent as well, since `instanceof` is false for null.
        throw new IllegalStateException("Requires FrameLayout or RelativeLayout for the parent of Snackbar");
    }

    /**
     * Resets the view to its unshown state. It stops any running animation, detaches from the
     * parent if attached, clears the three state flags, and drops the activity and dialog
     * references so neither is held after dismissal.
     */
    private void finish() {
        Logger2.logVerbose(TAG, "finish: ");
        clearAnimation();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            //remove from parent
            parent.removeView(this);
        }
        mIsShowing = false;
        mIsDismissing = false;
        mIsReplacePending = false;
        mTargetActivity = null;
        mDialog = null;
    }

    /**
     * Sends a TYPE_VIEW_FOCUSED event sourced at the given view so accessibility services move
     * focus to the carousel once the entry animation ends. An IllegalStateException thrown while
     * sending is swallowed, so the animation callback doesn't fail.
     */
    private void focusForAccessibility(View view) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        AccessibilityEventCompat.asRecord(event).setSource(view);
        try {
            view.sendAccessibilityEventUnchecked(event);
        } catch (IllegalStateException e) {
            // ignored
        }
    }

    /**
     * Maps the builder to the model used by the bottom-sheet dialog and wires its two buttons into
     * `onDialogAction`. The positive button sends the mapper's built action key as extras. The
     * negative button sends the builder's own secondary extras.
     */
    private DialogPropModel getDialogPropModel(CommPropertyBuilder commPropertyBuilder) {
        DialogPropMapper dialogPropMapper = new DialogPropMapper();
        DialogPropModel dialogPropModel = dialogPropMapper.toDialogPropModel(commPropertyBuilder);
        // The action key is built inside the click handler, so it reflects the builder's state at
        // click time, not at mapping time.
        dialogPropModel.setPositiveButtonClickListener(view -> {
            String dialogActions = dialogPropMapper.buildActionKey(commPropertyBuilder);
            Logger2.logVerbose(TAG, "setPositiveButtonClickListener: Ride Later");
            CommProperty.this.onDialogAction(CommPropertyConstants.ACTION_PRIMARY, view, commPropertyBuilder.getPrimaryActionId(),
                    commPropertyBuilder.getPrimaryBtnText(), dialogActions);
        });
        dialogPropModel.setNegativeButtonClickListener(view -> {
            Logger2.logVerbose(TAG, "setNegativeButtonClickListener: Ride Later");
            CommProperty.this.onDialogAction(CommPropertyConstants.ACTION_SECONDARY, view,
                    commPropertyBuilder.getSecondaryActionId(),
                    commPropertyBuilder.getSecondaryBtnText(),
                    commPropertyBuilder.getSecondaryActionExtras());
        });
        return dialogPropModel;
    }

    /**
     * Dispatches on `mType` (set by `show`). The dialog types open a fragment, play the tone and
     * return null, which tells `show` not to attach this view. Any other type adds the single
     * builder to `mBuilderList` and returns the carousel's layout params from `initContextual`.
     */
    private MarginLayoutParams init(ViewGroup parent) {
        Logger2.logVerbose(TAG, "init: " + hashCode());
        if (parent != null) {
            parent.removeView(this);
        }
        switch (mType) {
            case "blocker":
                // A "blocker" whose `subType` is "bottomSheetBlocker" takes the bottom-sheet path,
                // the same as the top-level "bottomSheetBlocker" type. Every other blocker becomes
                // a `BaseDialogFragment`.
                if ("bottomSheetBlocker".equals(subType)) {
                    showBottomSheetBlockerDialog(mBuilder);
                } else {
                    showDialog();
                }
                playTone(mBuilder);
                return null;
            case "bottomSheetBlocker":
                showBottomSheetBlockerDialog(mBuilder);
                playTone(mBuilder);
                return null;
            case "fullscreen":
                showFullDialog();
                playTone(mBuilder);
                return null;
            default:
                mBuilderList.add(mBuilder);
                return initContextual(mTargetActivity, parent);
        }
    }

    /**
     * Inflates the carousel into this view and sets up its RecyclerView, adapter and slide timer.
     * Vertical layouts pin to the parent's top with fixed square items. Horizontal layouts pin to
     * the bottom, with item size derived from the screen on phones or from the dimension resource
     * on tablets. Returns the params that `show` later adjusts for window insets.
     */
    private MarginLayoutParams initContextual(Context context, ViewGroup parent) {
        Logger2.logVerbose(TAG, "initContextual: " + hashCode());
        View snackView;
        if (parent != null) {
            parent.removeView(this);
        }

        // Cancels any slide pending from an earlier init, so a re-show never leaves two timers
        // advancing the same carousel.
        if (slideHandler != null) {
            slideHandler.removeCallbacks(slideRunnable);
            slideHandler = null;
        }
        int bothWidth;
        MarginLayoutParams marginLayoutParams;
        // orientation 1 is vertical, any other value horizontal
        if (mOrientation == CommPropertyConstants.ORIENTATION_VERTICAL) {
            snackView = LayoutInflater.from(context).inflate(R.layout.comm_property_home, this, true);
            marginLayoutParams = createMarginLayoutParams(parent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            recyclerView = (RecyclerView) snackView.findViewById(R.id.horizontal_recycler_view);
            // Width and height are the same pixel value here, converted from the integer dp
            // resource, so vertical items are square.
            bothWidth =  CommonUtility.dpToPixels(getResources().getInteger(R.integer.comm_prop_dp_width));
            adapter = new ContextualAdapter(this.mBuilderList, bothWidth, bothWidth);

            CenterLayoutManager layoutManager
                    = new CenterLayoutManager(OlaApplication.getBaseAppContext(),
                    LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            // `canReuseUpdatedViewHolder` always returns true, so item changes such as
            // `notifyItemChanged(position, payload)` rebind the existing holder instead of running
            // a cross-fade between two holders.
            DefaultItemAnimator itemAnimator = new DefaultItemAnimator() {
                @Override
                public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
                    return true;
                }
            };
            recyclerView.setItemAnimator(itemAnimator);
            recyclerView.setAdapter(adapter);
            // The tone and timer start only for a non-empty list, so an empty carousel is laid out
            // but never auto-advances. The first card's tone plays only if its played flag is
            // still unset.
            if (mBuilderList != null && mBuilderList.size() > 0) {
                CommPropertyBuilder firstBuilder = mBuilderList.get(0);
                if (firstBuilder != null && !firstBuilder.isTonePlayed()) {
                    playTone(mBuilderList.get(0));
                }
                slideHandler = new Handler(Looper.getMainLooper());
                // The first advance happens one full SCROLL_TIME (two minutes) after showing.
                slideHandler.postDelayed(slideRunnable, SCROLL_TIME);
            }
            // Starts the carousel at the first card, which matches `mScrollPosition`'s starting
            // value of 0.
            recyclerView.smoothScrollToPosition(0);

        } else {
            //horizontal
            marginLayoutParams =
                    createMarginLayoutParams(parent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            // Tablets use the landscape layout and the dp width resource. Phones use the shorter
            // screen side in pixels as the base width.
            if (CommonUtility.isTablet()) {
                snackView =
                        LayoutInflater.from(context).inflate(R.layout.comm_property_duty_landscape, this, true);
                bothWidth = CommonUtility.dpToPixels(getResources().getInteger(R.integer.comm_prop_dp_width));
            } else {
                snackView =
                        LayoutInflater.from(context).inflate(R.layout.comm_property_duty, this, true);
                bothWidth = CommonUtility.getShorterScreenSide();
            }
            recyclerView = (SnapRecyclerView) snackView.findViewById(R.id.horizontal_recycler_view);
            // The height is 98% of the base and the width is 92%, with fractional pixels dropped.
            // For example, a 1080 px base gives 1080 - 21 = 1059 height. The width is computed
            // next from the same base before it is overwritten: 1080 - 86 = 994.
            int bothHeight = bothWidth - (int)((bothWidth * (float) 2)/100) ;
            bothWidth = bothWidth - (int)((bothWidth * (float) 8)/100) ;
            adapter = new ContextualAdapter(this.mBuilderList, bothWidth, bothHeight);
            CenterLayoutManager layoutManager
                    = new CenterLayoutManager(OlaApplication.getBaseAppContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            DefaultItemAnimator itemAnimator = new DefaultItemAnimator() {
                @Override
                public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
                    return true;
                }
            };
            recyclerView.setItemAnimator(itemAnimator);
            recyclerView.setAdapter(adapter);
            if (mBuilderList != null && mBuilderList.size() > 0) {
                CommPropertyBuilder firstBuilder = mBuilderList.get(0);
                if (firstBuilder != null && !firstBuilder.isTonePlayed()) {
                    playTone(mBuilderList.get(0));
                }
                slideHandler = new Handler(Looper.getMainLooper());
                slideHandler.postDelayed(slideRunnable, SCROLL_TIME);
            }
            recyclerView.smoothScrollToPosition(0);
        }
        return marginLayoutParams;
    }

    /**
     * Common handler for every dialog button. It marks the builder as clicked, dismisses, notifies
     * the builder's action listener, its event listener and the manager in that order, then marks
     * it shown and sends the action event. The outgoing calls use the `mBuilder` of this instance,
     * not a builder captured by the caller.
     */
    private void onDialogAction(int buttonType, View view, int actionId, String buttonText, String actionExtras) {
        mBuilder.actionClicked(true);
        // Dismissal runs before any listener is told, so listeners see this instance already
        // dismissing (and, for contextual types, detached).
        dismiss();
        if (mBuilder.getCommPropertyActionListener() != null) {
            mBuilder.getCommPropertyActionListener().onActionClicked(buttonType, view);
        }
        if (mBuilder.getEventListener() != null) {
            mBuilder.getEventListener().onDialogActionClicked(this, buttonType, actionId, actionExtras);
        }
        CommPropertiesManager.getInstance().onDialogActionClicked(this, buttonType, actionId, actionExtras);
        mBuilder.dialogShown(true);
        mBuilder.sendEvent(actionId);
    }

    /**
     * Builds a `BaseDialogFragment` from `mBuilder`'s title, body, icon, theme and cancelability,
     * and adds a button only for each non-empty label. It increments the shown count before
     * checking whether the dialog can actually be shown.
     */
    private void showDialog() {
        Logger2.logVerbose(TAG, "showDialog:" + hashCode());
        updateBuilderCount(mBuilder);
        BaseDialogFragment.Builder builder = new BaseDialogFragment.Builder(mTargetActivity)
                .setCommPropertyBuilder(mBuilder)
                .setTitle(mBuilder.getTitle()).setCancelable(mBuilder.isDialogCancellable())
                .setCancelableOnTouchOutside(mBuilder.isDialogCancellable())
                .setEventListener(mBuilder.getEventListener())
                .setImageUrl(mBuilder.getIconUrl())
                .setImageRes(mBuilder.getIconResId())
                .setTheme(mBuilder.getThemeId())
                .setMessage(mBuilder.getBody());

        // Every button routes through `onDialogAction` with its own action type, id, label and
        // extras taken from `mBuilder` at click time.
        if (!TextUtils.isEmpty(mBuilder.getPrimaryBtnText())) {
            builder.setPositiveButton(mBuilder.getPrimaryBtnText(), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDialogAction(CommPropertyConstants.ACTION_PRIMARY, v, CommProperty.this.mBuilder.getPrimaryActionId(), mBuilder.getPrimaryBtnText(), CommProperty.this.mBuilder.getPrimaryActionExtras());
                }
            });
        }

        if (!TextUtils.isEmpty(mBuilder.getSecondaryBtnText())) {
            builder.setNegativeButton(mBuilder.getSecondaryBtnText(), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDialogAction(CommPropertyConstants.ACTION_SECONDARY, v, CommProperty.this.mBuilder.getSecondaryActionId(), mBuilder.getSecondaryBtnText(), CommProperty.this.mBuilder.getSecondaryActionExtras());

                }
            });
        }

        if (!TextUtils.isEmpty(mBuilder.getNeutralBtnText())) {
            builder.setNeutralButton(mBuilder.getNeutralBtnText(), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDialogAction(CommPropertyConstants.ACTION_NEUTRAL, v, CommProperty.this.mBuilder.getNeutralActionId(), mBuilder.getNeutralBtnText(), CommProperty.this.mBuilder.getNeutralActionExtras());
                }
            });
        }

        // With all three labels empty, the dialog still gets one positive button with the
        // localized "ok" label and action id 0, so the user always has a way to dismiss it.
        if (TextUtils.isEmpty(mBuilder.getPrimaryBtnText()) && TextUtils.isEmpty(mBuilder.getSecondaryBtnText()) && TextUtils.isEmpty(mBuilder.getNeutralBtnText())) {
            builder.setPositiveButton(OlaApplication.getContext().getString(R.string.ok), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDialogAction(CommPropertyConstants.ACTION_PRIMARY, v, 0, OlaApplication.getContext().getString(R.string.ok), mBuilder.getPrimaryActionExtras());
                }
            });
        }

        // The dialog is shown only while not dismissing, with a live activity whose fragment state
        // is not yet saved. Otherwise nothing is shown and `mIsShowing` stays false, although the
        // shown count was already incremented above.
        if (!mIsDismissing && mTargetActivity != null && !mTargetActivity.isFinishing() && !mTargetActivity.getSupportFragmentManager().isStateSaved()) {
            Logger2.logVerbose(TAG, "showDialog: dialogShown" + mBuilder);
            mDialog = builder.showAllowingStateLoss();
            mIsShowing = true;
        }
    }

    /**
     * Fullscreen counterpart of `showDialog`. The positive button is always set, even with an
     * empty label. The close button maps to the neutral action, and the negative button is added
     * only for a non-empty secondary label.
     */
    private void showFullDialog() {
        Logger2.logVerbose(TAG, "showFullDialog:" + hashCode());
        updateBuilderCount(mBuilder);
        FullscreenDialogFrgament.Builder builder =
                new FullscreenDialogFrgament.Builder(mTargetActivity)
                .setCommPropertyBuilder(mBuilder)
                .setTitle(mBuilder.getTitle()).
                        setCancelable(mBuilder.isDialogCancellable()).
                        setCancelableOnTouchOutside(mBuilder.isDialogCancellable())
                .setEventListener(mBuilder.getEventListener()).setImageUrl(mBuilder.getIconUrl()).setMessage(mBuilder.getBody());

        // Unlike `showDialog`, there is no fallback "ok" label here. The primary text is passed
        // as-is.
        builder.setPositiveButton(mBuilder.getPrimaryBtnText(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogAction(CommPropertyConstants.ACTION_PRIMARY, v, CommProperty.this.mBuilder.getPrimaryActionId(), mBuilder.getPrimaryBtnText(), CommProperty.this.mBuilder.getPrimaryActionExtras());
            }
        });

        if (!TextUtils.isEmpty(mBuilder.getSecondaryBtnText())) {
            builder.setNegativeButton(mBuilder.getSecondaryBtnText(), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDialogAction(CommPropertyConstants.ACTION_SECONDARY, v, CommProperty.this.mBuilder.getSecondaryActionId(), mBuilder.getSecondaryBtnText(), CommProperty.this.mBuilder.getSecondaryActionExtras());

                }
            });
        }

        // Closing the fullscreen dialog reports ACTION_NEUTRAL with the builder's neutral id,
        // label and extras.
        builder.setCloseButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogAction(CommPropertyConstants.ACTION_NEUTRAL, v, CommProperty.this.mBuilder.getNeutralActionId(), mBuilder.getNeutralBtnText(), CommProperty.this.mBuilder.getNeutralActionExtras());

            }
        });

        // Same guard as `showDialog`: the dialog is shown only while not dismissing and before the
        // activity's fragment state is saved.
        if (!mIsDismissing && mTargetActivity != null && !mTargetActivity.isFinishing() && !mTargetActivity.getSupportFragmentManager().isStateSaved()) {
            Logger2.logVerbose(TAG, "showFullDialog: dialogShown" + mBuilder);
            mDialog = builder.showAllowingStateLoss();
            mIsShowing = true;
        }
    }

    /**
     * Detaches this view from the parent if present, then re-adds it with the given params. The
     * Lollipop-and-up branch raises this view's elevation to the highest sibling elevation so that
     * it draws above them. After adding, it starts the bottom-in animation.
     */
    private void showView(MarginLayoutParams params, ViewGroup parent) {
        Logger2.logVerbose(TAG, "showView" + mBuilder);
        parent.removeView(this);
        // Elevation exists only from Lollipop on. The loop compares against this view's current
        // elevation on each pass, so this view ends up at the maximum seen.
        if (SdkVersionHelper.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            // Always update our elevation to the highest value
            for (int i = 0; i < parent.getChildCount(); i++) {
                float otherZ = ViewCompat.getElevation(parent.getChildAt(i));
                if (otherZ > ViewCompat.getElevation(this)) {
                    ViewCompat.setElevation(this, otherZ);
                }
            }
        }

        //show
        parent.addView(this, params);
        bringToFront();
        parent.requestLayout();
        parent.invalidate();

        mIsShowing = true;
        //animation
        Animation inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.sb_bottom_in);
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
                //ignore
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                focusForAccessibility(recyclerView);
                // Clears the flag that `showByReplace` set, marking the replace transition as
                // complete.
                mIsShowingByReplace = false;
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
                //ignore
            }
        });
        startAnimation(inAnimation);
    }

    /**
     * Removes every tone queued under the shared "COMM_PROPERTY_TONE" tag, which is the same tag
     * `playTone` uses, so it also stops tones that other instances queued.
     */
    private void stopTone() {
        Logger2.logVerbose(TAG, "playTone : stop tone");
        ToneManager.getInstance().removeToneByTag("COMM_PROPERTY_TONE");
    }

    /**
     * Periodic carousel step, reposted every SCROLL_TIME while the list is non-empty and the views
     * exist. Each run counts one showing for the current card, scrolls to the next card and plays
     * its tone, and deletes the counted card once it reaches the shown limit, unless it is
     * internal. Any other orientation value does nothing and is not reposted.
     */
    Runnable slideRunnable = new Runnable() {

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void run() {
            CommPropertyBuilder builder;

            // The switch only accepts the two orientation constants. `initContextual` treats every
            // non-vertical value as horizontal, but for any value other than
            // ORIENTATION_HORIZONTAL or ORIENTATION_VERTICAL the runnable does nothing.
            switch (mOrientation) {
                // horizontal
                case CommPropertyConstants.ORIENTATION_HORIZONTAL:
                    Logger2.logVerbose(TAG, "slideRunnable: ORIENTATION_HORIZONTAL");
                    if (mBuilderList != null && !mBuilderList.isEmpty() && recyclerView != null && adapter != null) {
                        Logger2.logVerbose(TAG, "slideRunnable: not null ORIENTATION_HORIZONTAL");
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int position;
                        // With one card there is nothing to scroll to. Its count is bumped on each
                        // run, and the width refresh below rebinds item 0.
                        if (mBuilderList.size() == 1) {
                            Logger2.logVerbose(TAG, "slideRunnable: size 1 ORIENTATION_HORIZONTAL");
                            position = 0;
                            builder = mBuilderList.get(0);
                            Logger2.logVerbose(TAG, "slideRunnable: shownCount ORIENTATION_HORIZONTAL" + builder.getShownCount());
                            updateBuilderCount(builder);
                        } else {
                            // Compares the last partly visible position with the last fully
                            // visible one to tell whether the carousel sits at the end (the two
                            // are equal) or shows a partly visible next card.
                            int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                            int lastCompletelyVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                            int nextVisible;
                            Logger2.logVerbose(TAG, "slideRunnable: ORIENTATION_HORIZONTAL lastVisible: " + lastVisible + " lastCompletelyVisible:" + lastCompletelyVisible);

                            // At the end, the last card is counted and the carousel wraps to 0.
                            // For example, with lastVisible = 2 and lastCompletelyVisible = 2,
                            // card 2 is counted, then card 0's tone plays and position 0 is
                            // scrolled to. A negative lastVisible falls back to counting card 0.
                            if (lastCompletelyVisible == lastVisible) {
                                Logger2.logVerbose(TAG, "slideRunnable: last position ORIENTATION_HORIZONTAL");
                                nextVisible = 0;
                                position = lastVisible;
                                if (lastVisible >= 0 && mBuilderList.size() > lastVisible) {
                                    builder = mBuilderList.get(lastVisible);
                                } else {
                                    builder = mBuilderList.get(0);
                                }
                                Logger2.logVerbose(TAG, "slideRunnable: ORIENTATION_HORIZONTAL shownCount" + builder.getShownCount());
                                updateBuilderCount(builder);
                            } else {
                                Logger2.logVerbose(TAG, "slideRunnable: ORIENTATION_HORIZONTAL intermediate position");
                                // In the middle, the card before the partly visible one is counted
                                // and the partly visible one becomes the target. For example, with
                                // lastVisible = 3 and lastCompletelyVisible = 2, card 2 is counted
                                // and position 3 is scrolled to.
                                nextVisible = lastVisible;
                                position = lastVisible - 1;
                                if (position >= 0 && mBuilderList.size() > position) {
                                    builder = mBuilderList.get(position);
                                } else {
                                    builder = mBuilderList.get(0);
                                }
                                Logger2.logVerbose(TAG, "slideRunnable: ORIENTATION_HORIZONTAL shownCount" + builder.getShownCount());
                                updateBuilderCount(builder);
                            }

                            // A target outside the list falls back to card 0, so the scroll and
                            // tone never use an invalid index.
                            if (nextVisible >= 0 && mBuilderList.size() > nextVisible) {
                                CommPropertyBuilder tempBuilder = mBuilderList.get(nextVisible);
                                playTone(tempBuilder);
                                recyclerView.smoothScrollToPosition(nextVisible);
                            } else {
                                playTone(mBuilderList.get(0));
                                recyclerView.smoothScrollToPosition(0);
                            }
                        }
                        // Once the counted card has been shown CAROUSAL_SHOWN_LIMIT times and is
                        // not internal, it reports a "timeOut" primary action with
                        // ACTION_MAX_COUNT and asks the manager to delete it.
                        if (builder.getShownCount() >= CommPropertyConstants.CAROUSAL_SHOWN_LIMIT && !builder.isInternal()) {
                            Logger2.logVerbose(TAG, "slideRunnable: ORIENTATION_HORIZONTAL delete position" + position);
                            builder.primaryButtonAction("timeOut", ActionAndResHandler.ACTION_MAX_COUNT, "");
                            CommPropertiesManager.getInstance().delete(builder);
                        }
                        // When a single card remains, item 0 is rebound. If the adapter throws
                        // IndexOutOfBoundsException, a full data-set refresh is used instead.
                        if (mBuilderList != null && adapter != null) {
                            if (mBuilderList.size() == 1) {
                                Logger2.logVerbose(TAG, "updated list width - runnable ORIENTATION_HORIZONTAL");
                                try {
                                    adapter.notifyItemChanged(0);
                                } catch (IndexOutOfBoundsException e) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // The reschedule is reached only inside the non-null, non-empty branch, so
                        // an emptied list or a cleared view stops the cycle.
                        slideHandler.postDelayed(this, SCROLL_TIME);
                    }
                    break;
                // vertical
                case CommPropertyConstants.ORIENTATION_VERTICAL:
                    Logger2.logVerbose(TAG, "slideRunnable: ORIENTATION_VERTICAL");
                    if (mBuilderList != null && !mBuilderList.isEmpty() && recyclerView != null && adapter != null) {
                        Logger2.logVerbose(TAG, "slideRunnable: not null ORIENTATION_VERTICAL");
                        int intern = -1;
                        Logger2.logVerbose(TAG, "slideRunnable: ORIENTATION_VERTICAL before scrollPosition: " + mScrollPosition);
                        Logger2.logVerbose(TAG, "slideRunnable: ORIENTATION_VERTICAL list size: " + mBuilderList.size());

                        // The vertical carousel walks `mScrollPosition` through the list and
                        // wraps. With 3 cards, successive runs count 0, 1, 2 and scroll to 1, 2,
                        // 0, because counting the last card resets the cursor to 0.
                        if (mScrollPosition == mBuilderList.size() - 1) {
                            builder = mBuilderList.get(mScrollPosition);
                            intern = mScrollPosition;
                            Logger2.logVerbose(TAG, "slideRunnable: shownCount" + builder.getShownCount());
                            updateBuilderCount(builder);
                            mScrollPosition = 0;
                        } else if (mScrollPosition < mBuilderList.size() && mScrollPosition >= 0) {
                            builder = mBuilderList.get(mScrollPosition);
                            intern = mScrollPosition;
                            Logger2.logVerbose(TAG, "slideRunnable: shownCount" + builder.getShownCount());
                            updateBuilderCount(builder);
                            mScrollPosition++;
                        } else {
                            intern = mBuilderList.size() - 1;
                            builder = mBuilderList.get(intern);
                            Logger2.logVerbose(TAG, "slideRunnable: shownCount" + builder.getShownCount());
                            updateBuilderCount(builder);
                            mScrollPosition = 0;
                        }

                        Logger2.logVerbose(TAG, "slideRunnable: ORIENTATION_VERTICAL after scrollPosition: " + mScrollPosition);
                        Logger2.logVerbose(TAG, "slideRunnable: ORIENTATION_VERTICAL list size: " + mBuilderList.size());

                        // The scroll target is the updated cursor. If it is not a valid index,
                        // card 0 is played and shown instead.
                        if (mScrollPosition >= 0 && mBuilderList.size() > mScrollPosition) {
                            CommPropertyBuilder tempBuilder = mBuilderList.get(mScrollPosition);
                            playTone(tempBuilder);
                            recyclerView.smoothScrollToPosition(mScrollPosition);
                        } else {
                            playTone(mBuilderList.get(0));
                            recyclerView.smoothScrollToPosition(0);
                        }
                        // Same shown-limit deletion as the horizontal case, using the card counted
                        // in this run.
                        if (builder.getShownCount() >= CommPropertyConstants.CAROUSAL_SHOWN_LIMIT && !builder.isInternal()) {
                            Logger2.logVerbose(TAG, "slideRunnable: ORIENTATION_VERTICAL delete position" + intern);
                            builder.primaryButtonAction("timeOut", ActionAndResHandler.ACTION_MAX_COUNT, "");
                            CommPropertiesManager.getInstance().delete(builder);
                            // Steps the cursor back one after a deletion. When it had just been
                            // reset to 0 this gives -1, which the next run's final else branch
                            // treats as out of range, counting the last card and resetting to 0.
                            mScrollPosition--;
                        }
                        slideHandler.postDelayed(this, SCROLL_TIME);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Set by the first `dismiss` call and checked by `dismiss`, the show paths and
     * `refreshLayoutParamsMargins`, so a dismissal in progress blocks repeat dismissals, new
     * dialogs and margin updates. `finish` clears it.
     */
    private boolean mIsDismissing = false;
    /**
     * Increments the builder's shown count by one and saves the builder to the database right
     * away, so counts persist across runs. A null builder is ignored.
     */
    private void updateBuilderCount(CommPropertyBuilder builder) {
        if (builder != null) {
            builder.setShownCount(builder.getShownCount() + 1);
            DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).updateCommProperty(builder);
        }
    }

    /**
     * Posted from the system-UI visibility callback and removed on detach, so margin refreshes run
     * on the view's own queue after the visibility change.
     */
    private Runnable mRefreshLayoutParamsMarginsRunnable = new Runnable() {
        @Override
        public void run() {
            refreshLayoutParamsMargins();
        }
    };
    /**
     * Set by both `showByReplace` overloads and cleared only when the entry animation in
     * `showView` ends.
     */
    private boolean mIsShowingByReplace = false;

    /**
     * Computes how much of the right or bottom edge the navigation bar covers and writes it into
     * `outRect`, after first zeroing all four sides. A null activity leaves all four sides 0. Only
     * one side is set. The right side is checked first, when the usable width is less than the
     * real display width.
     */
    private void updateWindowInsets(final Activity activity, final Rect outRect) {
        outRect.bottom = 0;
        outRect.right = 0;
        outRect.top = 0;
        outRect.left = 0;
        if (activity == null) {
            return;
        }

        final ViewGroup decorView = (ViewGroup) (activity.getWindow().getDecorView());
        final Display display = activity.getWindowManager().getDefaultDisplay();

        //get includeNavigationBar (like this "translucent navigationbar")
        final boolean includeNavigationBar = isNavigationBarTranslucent(activity);
        final boolean hidden = isNavigationBarHidden(decorView);


        // Get inset rect of navigation bar
        final Rect rect = mDisplayFrame;
        final Point realSize = mRealDisplaySize;
        final Point size = mDisplaySize;
        decorView.getWindowVisibleDisplayFrame(rect);
        DisplayCompat.getRealSize(display, realSize);
        DisplayCompat.getSize(display, size);

        // A narrower usable width means the bar sits on the right, and a shorter usable height
        // means it sits at the bottom. When neither is smaller, both insets stay 0.
        if (size.x < realSize.x) {
            // right
            if (includeNavigationBar || hidden) {
                // The smaller of the two measured gaps is used, and it is never below 0. For
                // example, a real width of 2340, a usable width of 2208 and a visible frame right
                // of 2208 give min(132, 132) = 132 px of right margin.
                outRect.right = Math.max(Math.min(realSize.x - size.x, realSize.x - rect.right), 0);
            }
        } else if (size.y < realSize.y) {
            // bottom
            if (includeNavigationBar || hidden) {
                // The bottom case mirrors the right one. For example, a real height of 2400, a
                // usable height of 2274 and a visible bottom of 2274 give a 126 px bottom margin.
                outRect.bottom = Math.max(Math.min(realSize.y - size.y, realSize.y - rect.bottom), 0);
            }
        }
    }

    /**
     * Removes the first entry equal to the given builder. Adapter updates and possible dismissal
     * are posted to the main thread. The builder's event, its listener's contextual-dismiss
     * callback and the manager callback are sent whenever the builder and list are non-null and
     * the list is non-empty, even if no entry matched.
     */
    public void delete(final CommPropertyBuilder commPropertyBuilder) {
        Logger2.logVerbose(TAG, "delete");

        if (commPropertyBuilder == null || mBuilderList == null || mBuilderList.size() <= 0) {
            return;
        }
        Logger2.logVerbose(TAG, "delete not null" + mBuilderList);
        Logger2.logVerbose(TAG, "delete not null - " + commPropertyBuilder);
        int position = 0;
        // `position` counts every entry, including null ones, so it matches the adapter index of
        // the match.
        for (CommPropertyBuilder builder : mBuilderList) {
            if (builder != null && builder.equals(commPropertyBuilder)) {
                // The loop breaks right after this removal, so the for-each iterator is never
                // advanced over the changed list.
                mBuilderList.remove(commPropertyBuilder);
                int removedPosition = position;
                // `removedPosition` is copied into an effectively final local for the posted
                // runnable. The post runs after `delete` has already sent its events below.
                MAIN_THREAD.post(new Runnable() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void run() {
                        if (adapter != null) {
                            try {
                                adapter.notifyItemRemoved(removedPosition);
                            } catch (IndexOutOfBoundsException e) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // An emptied list dismisses the whole carousel. When exactly one card is
                        // left, item 0 is rebound, the same single-card refresh that
                        // `slideRunnable` does.
                        if (mBuilderList != null && mBuilderList.isEmpty()) {
                            Logger2.logVerbose(TAG, "deleted " + mBuilderList);
                            dismiss();
                        } else if (mBuilderList.size() == 1) {
                            Logger2.logVerbose(TAG, "updated list width - delete");
                            if (adapter != null) {
                                try {
                                    adapter.notifyItemChanged(0);
                                } catch (IndexOutOfBoundsException e) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
                break;
            }
            position++;
        }

        // Outside the loop, so these notifications go out even when no entry matched.
        commPropertyBuilder.sendEvent(commPropertyBuilder.getPrimaryActionId());
        if (commPropertyBuilder.getEventListener() != null) {
            commPropertyBuilder.getEventListener().onContextualDismiss(commPropertyBuilder);
        }
        CommPropertiesManager.getInstance().onContextualDismiss(commPropertyBuilder);
    }

    /**
     * Every call stops the tone, but only the first call past the `mIsDismissing` guard does the
     * rest. If an open dialog can still be closed safely, it is closed. For "blocker" and
     * "fullscreen", only the activity and dialog references are dropped. All other types,
     * including "bottomSheetBlocker", cancel the slide timer, tell the manager (replace or plain)
     * when showing, and `finish`.
     */
    public void dismiss() {
        Logger2.logVerbose(TAG, "dismiss: builder:" + mBuilder);
        stopTone();
        if (mIsDismissing) {
            return;
        }
        mIsDismissing = true;

        // Dismissal is skipped once the activity is finishing or its fragment state is saved.
        // Otherwise it is allowed even if state is lost.
        if (mDialog != null && mTargetActivity != null && !mTargetActivity.isFinishing()  &&
                !mTargetActivity.getSupportFragmentManager().isStateSaved()) {
            Logger2.logVerbose(TAG, "dismiss in dialog condition:" + mBuilder);
            mDialog.dismissAllowingStateLoss();
        }
        // This branch does not call `finish`, so for the two dialog types `mIsDismissing` stays
        // true after this dismissal.
        if (mType.equals("blocker") || mType.equals("fullscreen")) {
            mTargetActivity = null;
            mDialog = null;
        } else {
            if (slideHandler != null) {
                slideHandler.removeCallbacks(slideRunnable);
            }
            Logger2.logVerbose(TAG, "dismiss: mIsShowing" + mIsShowing);
            // The manager is told only if the view was showing. `onDetachedFromWindow` clears
            // `mIsShowing`, so a view that was already detached triggers no callback here.
            if (mIsShowing) {
                if (mIsReplacePending) {
                    CommPropertiesManager.getInstance().onDismissByReplace(this);
                } else {
                    CommPropertiesManager.getInstance().onDismiss(this);
                }
            }
            finish();
        }
    }

    /**
     * The flag must be set before `dismiss` so that it reports `onDismissByReplace` instead of
     * `onDismiss`. `finish` clears it afterwards.
     */
    public void dismissByReplace() {
        Logger2.logVerbose(TAG, "dismissByReplace:" + mBuilder);
        mIsReplacePending = true;
        dismiss();
    }

    /**
     * On reattach the pending slide is dropped and rescheduled a full SCROLL_TIME later, but only
     * if a handler was created by an earlier init.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (slideHandler != null) {
            slideHandler.removeCallbacks(slideRunnable);
            slideHandler.postDelayed(slideRunnable, SCROLL_TIME);
        }
    }

    /**
     * Detaching counts as no longer showing and stops both the slide cycle and any pending margin
     * refresh, so neither touches a detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        Logger2.logVerbose(TAG, "onDetachedFromWindow:" + mBuilder);
        super.onDetachedFromWindow();
        mIsShowing = false;
        if (slideRunnable != null && slideHandler != null) {
            slideHandler.removeCallbacks(slideRunnable);
        }
        if (mRefreshLayoutParamsMarginsRunnable != null) {
            removeCallbacks(mRefreshLayoutParamsMarginsRunnable);
        }
    }

    /**
     * Closes any open dialog, stops the tone and resets the view through `finish`. Unlike
     * `dismiss`, it does not check or set `mIsDismissing`, does not cancel the slide timer
     * directly and sends no manager callbacks.
     */
    public void onUnregister() {
        if (mDialog != null && mTargetActivity != null && !mTargetActivity.isFinishing() &&
                !mTargetActivity.getSupportFragmentManager().isStateSaved()) {
            Logger2.logVerbose(TAG, "dismiss in dialog condition:" + mBuilder);
            mDialog.dismissAllowingStateLoss();
        }
        stopTone();

        finish();
    }

    /**
     * Only schedules a margin refresh on the view's queue. The `visible` value itself is not used.
     */
    protected void onWindowSystemUiVisibilityChangedCompat(int visible) {
        if (mRefreshLayoutParamsMarginsRunnable != null) {
            post(mRefreshLayoutParamsMarginsRunnable);
        }
    }

    /**
     * Runs when the builder's tone has not been played yet, or when the builder has a tone
     * resource that differs from the undefined marker. For "contextual" builders it first fires
     * the show callbacks. It then stops the current tone, clears the builder's played flag, saves
     * the builder and queues a non-looping priority-100 tone.
     */
    public void playTone(CommPropertyBuilder commPropertyBuilder) {
        if (!commPropertyBuilder.isTonePlayed() || commPropertyBuilder.getToneRes() != CommPropertyConstants.mUndefinedDrawable) {
            // Only "contextual" builders trigger `onContextualShow`. Dialog types reach `playTone`
            // from `init` and skip these callbacks.
            if (commPropertyBuilder.getType().equals("contextual")) {
                if (commPropertyBuilder.getEventListener() != null) {
                    commPropertyBuilder.getEventListener().onContextualShow(commPropertyBuilder);
                }
                CommPropertiesManager.getInstance().onContextualShow(commPropertyBuilder);
            }
            try {
                // Stopping first replaces, rather than stacks, any tone already queued under the
                // shared tag.
                stopTone();
                Logger2.logVerbose(TAG, "playTone : play tone");
                commPropertyBuilder.playTone(false);
                DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).updateCommProperty(commPropertyBuilder);
                // The sound resource depends on this instance's `mType`, not on the passed
                // builder's type, so "fullscreen" selects the fullscreen tone and every other type
                // the standard one.
                ToneManager.getInstance().addTone(new MediaTone.Builder()
                        .setResourceId((mType.equals("fullscreen")) ?
                                R.raw.comm_prop_fullscreen : R.raw.comm_property)
                        .setTag("COMM_PROPERTY_TONE")
                        .setPriority(100)
                        .setLooping(false)
                        .setAdjustVolume(false));
            } catch (IllegalStateException e) {
                // An IllegalStateException anywhere in the stop, save or queue steps is logged to
                // the crash reporter, so the show flow continues without a tone.
                CrashReporter.logCrashMessage(e.getMessage());
            }
        }
    }

    /**
     * Recomputes navigation-bar margins for the current window state. It does nothing while
     * dismissing or when detached, because the layout params would be missing or stale.
     */
    protected void refreshLayoutParamsMargins() {
        if (mIsDismissing) {
            return;
        }
        // update margins
        final ViewGroup parent = (ViewGroup)getParent();
        if (parent == null) {
            return;
        }

        // The cast assumes the params given in `showView`, which always come from
        // `createMarginLayoutParams` and are margin params.
        final ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams)(this.getLayoutParams());
        updateLayoutParamsMargins(mTargetActivity, layoutParams);

        // Setting the params back is what makes the parent lay the view out again with the new
        // margins. Changing the fields alone would not.
        setLayoutParams(layoutParams);
    }

    /**
     * Entry point for a single card. It records the orientation, activity, builder, type and
     * subtype, then lets `init` decide between a dialog (null params, nothing attached) and the
     * carousel (params adjusted for insets, then attached and animated).
     */
    public CommProperty show(final FragmentActivity activity, final ViewGroup parent,
                             final CommPropertyBuilder commPropertyBuilder, final int mOrientation) {
        this.mOrientation = mOrientation;
        this.mTargetActivity = activity;
        this.mBuilder = commPropertyBuilder;
        this.mType = this.mBuilder.getType();
        this.subType = this.mBuilder.getSubType();

        // `mType` and `subType` must be set before this call, because `init` switches on them.
        MarginLayoutParams params = init(parent);
        if (params != null) {
            //update margins
            updateLayoutParamsMargins(activity, params);
            showView(params, parent);
        }
        return this;
    }

    /**
     * Shows the bottom-sheet variant as a non-cancelable `PropDialogFragment` added through a
     * transaction that allows state loss. It increments `mBuilder`'s shown count, even though the
     * dialog model is built from the passed builder.
     */
    public void showBottomSheetBlockerDialog(CommPropertyBuilder propertyBuilder) {
        Logger2.logVerbose(TAG, "showBottomSheetBlockerDialog:" + hashCode());
        // The count goes up before the guard, so it increases even when the sheet is not shown.
        updateBuilderCount(mBuilder);
        // Same show guard as the other dialogs: not dismissing, live activity, and fragment state
        // not saved.
        if (!mIsDismissing && mTargetActivity != null && !mTargetActivity.isFinishing() && !mTargetActivity.getSupportFragmentManager().isStateSaved()) {
            DialogPropModel dialogPropModel = getDialogPropModel(propertyBuilder);
            DialogFragment sheetFragment =
                    PropDialogFragment.newInstance(dialogPropModel);
            // Not cancelable, so the sheet closes only through its buttons or through
            // `dismiss`/`onUnregister`.
            sheetFragment.setCancelable(false);

            FragmentTransaction fragmentTransaction =
                    mTargetActivity.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(sheetFragment, PropDialogFragment.TAG);
            fragmentTransaction.commitAllowingStateLoss();
            mDialog = sheetFragment;
            Logger2.logVerbose(TAG, "showBottomSheetBlockerDialog: dialogShown "+ mBuilder);
            mIsShowing = true;
        }
    }

    /**
     * Same as `show`, but marks the instance as shown by replace until the entry animation ends.
     */
    public CommProperty showByReplace(FragmentActivity activity, ViewGroup parent, CommPropertyBuilder commPropertyBuilder, int orientation) {
        mIsShowingByReplace = true;
        return show(activity, parent, commPropertyBuilder, orientation);
    }

    /**
     * Replaces the first card whose non-empty push family equals the replacement's and rebinds
     * that item with the replacement as payload. An empty push family, or no match, leaves the
     * list unchanged. Only one card is replaced even if several share the family.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void swap(CommPropertyBuilder replacement) {
        Logger2.logVerbose(TAG, "swap");
        if (replacement == null || mBuilderList == null || mBuilderList.size() <= 0) {
            return;
        }
        String pushFamily = replacement.getPushFamily();
        if (!TextUtils.isEmpty(pushFamily)) {
            int position = 0;
            for (CommPropertyBuilder builder : mBuilderList) {
                if (builder != null) {
                    String existingPushFamily = builder.getPushFamily();
                    // Entries with an empty push family never match, and null entries are skipped
                    // but still counted in `position`.
                    if (!TextUtils.isEmpty(existingPushFamily) && pushFamily.equals(existingPushFamily)) {
                        Logger2.logVerbose(TAG, "swap position:" + position);
                        mBuilderList.set(position, replacement);
                        if (adapter != null) {
                            Logger2.logVerbose(TAG, "swap notified");
                            try {
                                // Passing the replacement as payload, together with the animator's
                                // `canReuseUpdatedViewHolder` returning true, lets the existing
                                // holder rebind in place.
                                adapter.notifyItemChanged(position, replacement);
                            } catch (IndexOutOfBoundsException ex) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                position ++;
            }
        }
    }

    /**
     * Replaces the carousel's contents with the given builders and refreshes the whole adapter. It
     * does nothing if either list is null or empty, so it cannot empty the carousel.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void update(ArrayList<CommPropertyBuilder> builders1) {
        Logger2.logVerbose(TAG, "update");
        if (builders1 == null || builders1.size() <= 0 || mBuilderList == null || mBuilderList.size() <= 0) {
            return;
        }
        // The existing list is changed in place instead of being reassigned, so `mBuilderList`
        // remains the same object that was passed to `ContextualAdapter`.
        mBuilderList.clear();
        mBuilderList.addAll(builders1);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Resets all four margins and adds only the right and bottom navigation-bar insets, so the top
     * and left margins always end at 0.
     */
    protected void updateLayoutParamsMargins(FragmentActivity activity, MarginLayoutParams layoutParams) {
        layoutParams.topMargin = 0;
        layoutParams.rightMargin = 0;
        layoutParams.leftMargin = 0;
        // Zeroing first keeps repeated refreshes from adding insets on top of earlier ones.
        layoutParams.bottomMargin = 0;

        // A null activity makes `updateWindowInsets` return all zeros, leaving the margins at 0.
        updateWindowInsets(activity, mWindowInsets);
        layoutParams.rightMargin += mWindowInsets.right;
        layoutParams.bottomMargin += mWindowInsets.bottom;
    }

    /**
     * Public entry that forwards to the protected hook, which only schedules a margin refresh.
     */
    public void dispatchOnWindowSystemUiVisibilityChangedCompat(int visible) {
        onWindowSystemUiVisibilityChangedCompat(visible);
    }

    /**
     * True from the first `dismiss` until `finish` resets it. For the "blocker" and "fullscreen"
     * types, `finish` is not called by `dismiss`, so it stays true.
     */
    public boolean isDismissing() {
        return mIsDismissing;
    }
    /**
     * Set when a dialog opens or the carousel is attached. Cleared by `finish` and on detach.
     * `dismiss` checks it to decide whether to notify the manager.
     */
    private boolean mIsShowing = false;
    /**
     * Set only by `dismissByReplace` for the duration of its `dismiss` call and cleared by
     * `finish`. It selects which manager callback `dismiss` sends.
     */
    private boolean mIsReplacePending = false;
    private String subType;

    public boolean isShowing() {
        return mIsShowing;
    }

    /**
     * Overrides `View.getTag` to return the current builder's property id, or an empty string
     * before any single-builder `show`. Any tag set through `setTag` is therefore never returned
     * by this method.
     */
    @Override
    public String getTag() {
        if (mBuilder != null) {
            return mBuilder.getPropertyId();
        }
        return "";
    }

    /**
     * List counterpart of `showByReplace`. The replace flag is set before showing and cleared when
     * the entry animation ends.
     */
    public CommProperty showByReplace(FragmentActivity activity, ViewGroup container, List<CommPropertyBuilder> builders, int mOrientation) {
        mIsShowingByReplace = true;
        return show(activity, container, builders, mOrientation);
    }

    /**
     * Entry point for a multi-card carousel. The given list becomes `mBuilderList` and `init`'s
     * type switch is bypassed. `mBuilder` is not set here, so callers that use it (such as
     * `getTag` and `dismiss` logging) see whatever an earlier single-builder `show` left.
     */
    public CommProperty show(FragmentActivity activity, ViewGroup container, List<CommPropertyBuilder> builders, int mOrientation) {
        this.mOrientation =  mOrientation;
        this.mTargetActivity = activity;
        this.mBuilderList = builders;
        // The type is forced to "contextual" so that `dismiss` takes the carousel path and
        // `playTone` fires the contextual show callbacks.
        this.mType = "contextual";

        MarginLayoutParams params = initContextual(activity, container);
        if (params != null) {
            //update margins
            updateLayoutParamsMargins(activity, params);
            showView(params, container);
        }
        return this;
    }
}
