/*
 * Keeps one shared queue of communication cards (CommPropertyBuilder) and decides which of them
 * the registered activity shows. Callers feed cards in through paths such as replaceByPushFamily
 * and checkAndAdd, and non-internal cards are mirrored into the database when they are inserted or
 * removed. showNext picks the earliest card, in priority-then-creation order, that matches the
 * driver's current state. Blocker, fullscreen and bottomSheetBlocker cards go to a single view
 * through show; other types go to a carousel through showList or updateList. register must come
 * first, because without a live activity showNext only clears the display. View callbacks arrive
 * through the CommPropertyEventListener methods and remove the finished card before the next one
 * is shown.
 */
package com.lorvinor.oladriver.commproperties;

import app.util.Logger2;
import app.util.CommonUtility;
import app.util.DutySessionUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.commproperties.listeners.CommPropertyEventListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.preferences.AppPreferences;

import app.config2.DriverStateMachine;

import app.chat.push.BroadcastManager;

import app.database.DriverDatabaseHelper;
import app.database.MusicDataTable;
import app.database.RecentActivityStore;

/**
 * Acts as its own event listener, so views report dismissals and button clicks back to the same
 * instance whose queue they came from. Only replaceByPushFamily is synchronized. The queue is a
 * CopyOnWriteArraySet, so loops over it walk a snapshot and may add or remove entries mid-loop
 * without a ConcurrentModificationException.
 */
public class CommPropertiesManager implements CommPropertyEventListener {
    public static final String TAG = "CommPropertiesManager";
    /**
     * show, showList, updateList and dismiss post their view work to this handler, so those calls
     * reach the views on the main thread whatever thread called them.
     */
    private final Handler MAIN_THREAD = new Handler(Looper.getMainLooper());
    /**
     * Card the manager treats as on screen; in carousel mode it is the first card of the shown
     * list. Null means nothing is current, and add then calls showNext straight away.
     */
    private CommPropertyBuilder mCurrentBuilder;
    /**
     * Container the views are added to, held weakly. show and showNext test whether this reference
     * is non-null, not its target, to decide that a screen is registered.
     */
    private WeakReference<ViewGroup> mParentView;
    /**
     * Live CommProperty view, held weakly. The collector may clear it, so every use checks get()
     * for null.
     */
    private WeakReference<CommProperty> mCurrentView;
    /**
     * True while the display is a carousel of contextual cards from showList rather than a single
     * card. It switches add, removeByPushFamily, showNext and onDismiss between list handling and
     * single-card replacement.
     */
    private boolean isCurrentViewCarousal = false;
    /**
     * Card orientation given at register; it starts at 2 until then. Vertical orientation turns on
     * static cards and the vertical card list.
     */
    private int mOrientation = 2;
    /**
     * Activity from register, held strongly until unregister nulls it. showNext shows nothing
     * unless it is set, not finishing, and has not saved its state.
     */
    private FragmentActivity mActivity;
    /**
     * Hash of the registered activity, and 0 after unregister. register skips setup when called
     * again with a matching value, and refreshData acts only while this is positive.
     */
    private int mHashCode;
    private int mState;
    /**
     * Caller-supplied label of the current registration. unregister resets it to NA, and
     * registerSource reads it back.
     */
    private String mRegisterSource = "NA";

    /**
     * Cards last handed to the carousel. Each showNext that reaches the contextual branch rebuilds
     * this list, and a carousel dismissal or unregister drops it.
     */
    private ArrayList<CommPropertyBuilder> mCurrentBuilderList;

    /**
     * Pending and shown cards. Because it is a set, a card equal to one already queued is not
     * added twice. The current card stays in it until removed, so showNext can pick it again.
     */
    private Set<CommPropertyBuilder> mQueue;
    /**
     * Orders snapshots of the queue for display; see CommPropertyComparator.
     */
    private Comparator<CommPropertyBuilder> mQueueComparator = new CommPropertyComparator();

    private CommPropertiesManager() {
        mQueue = new CopyOnWriteArraySet<>();
    }

    /**
     * Lazy holder: the instance is built when getInstance first touches Holder, and JVM class
     * initialization runs that once even when several threads make the first call together.
     */
    private static class Holder {
        private static final CommPropertiesManager INSTANCE = new CommPropertiesManager();
    }

    public static CommPropertiesManager getInstance() {
        return Holder.INSTANCE;
    }

    private CommPropertyBuilder getCurrentProperty() {
        if (mCurrentBuilder != null) {
            return mCurrentBuilder;
        }

        return null;
    }

    /**
     * Returns null both when no view was ever recorded and when the weakly held view has been
     * collected.
     */
    private CommProperty getCurrentSnackbar() {
        if (mCurrentView != null) {
            return mCurrentView.get();
        }

        return null;
    }

    /**
     * Membership is decided by the builder's equals, as in the set itself; the result is false
     * while the queue does not exist.
     */
    public boolean contains(CommPropertyBuilder newProperty) {
        return mQueue != null && mQueue.contains(newProperty);
    }

    /**
     * Queues a card and decides whether the screen must change; null cards and cards already
     * queued are ignored. If there is no carousel, both the current and the incoming card are
     * internal, and the current priority is >= the incoming one (e.g. current 5, incoming 3), the
     * card is queued and replaceView drops the current card. Otherwise the card is queued and
     * persisted unless internal, and showNext runs if nothing is current, if the current card is
     * contextual, or if it is blocker-style and its compare against the incoming card is positive.
     */
    private void add(CommPropertyBuilder incomingProperty) {
        initQueue();
        if (mQueue != null && incomingProperty != null && !mQueue.contains(incomingProperty)) {
            Logger2.logVerbose(TAG, "added new property:" + incomingProperty + " priority:" + incomingProperty.getPriority() + " crated at:" +incomingProperty.getCreatedAt());
            // Internal cards are never persisted, so this branch needs no insertPropertyInDb. The
            // current card, also internal, leaves the queue through replaceView and does not come
            // back.
            if (!isCurrentViewCarousal && mCurrentBuilder != null && mCurrentBuilder.isInternal() && incomingProperty.isInternal() &&
                    mCurrentBuilder.getPriority() >= incomingProperty.getPriority()) {
                mQueue.add(incomingProperty);
                replaceView();
            } else {
                mQueue.add(incomingProperty);
                insertPropertyInDb(incomingProperty);
                Logger2.logVerbose(TAG, "add Queue size: " + mQueue.size() + "Queue:" + mQueue);
                if (mCurrentBuilder == null) {
                    showNext();
                } else {
                    final String type = mCurrentBuilder.getType();
                    // The grouping is (blocker or fullscreen or bottomSheetBlocker) and compare >
                    // 0, or contextual. A contextual display is always recomputed so the carousel
                    // can take in the new card, while a blocker-style card is interrupted only
                    // when compare is positive.
                    if (!TextUtils.isEmpty(type)
                            && ((type.equals("blocker")
                            || type.equals("fullscreen") || type.equals("bottomSheetBlocker")) && (mCurrentBuilder.compare(incomingProperty) > 0) || type.equals("contextual"))) {
                        showNext();
                    }
                }
            }
        }
    }

    /**
     * Only non-internal cards get a database row; internal cards exist only in the in-memory
     * queue.
     */
    private void insertPropertyInDb(CommPropertyBuilder property) {
        if (!property.isInternal()) {
            DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).saveCommProperty(property);
        }
    }

    /**
     * Counterpart of insertPropertyInDb: internal cards have no row, so nothing is deleted for
     * them.
     */
    private void deletePropertyInDb(CommPropertyBuilder property) {
        if (!property.isInternal()) {
            DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).deleteCommProperty(property);
        }
    }

    /**
     * Guard called by the add and remove paths. The constructor already builds the queue, so this
     * matters only if the queue is ever null.
     */
    private void initQueue() {
        if (mQueue == null) {
            Logger2.logVerbose(TAG, "initQueue null");
            mQueue = new CopyOnWriteArraySet<>();
        }
    }

    /**
     * Removes every queued card whose pushFamily is one of the given names; a null or empty
     * argument, or an empty queue, does nothing. In single-card mode, a matching current card is
     * sent ACTION_REMOVED and its view is dismissed. In carousel mode, each matching card instead
     * gets a removed primary action and is deleted from the live list view. Every match then
     * leaves the queue and the database.
     */
    public void removeByPushFamily(String... pushFamily) {
        if (pushFamily != null) {
            ArrayList<String> list = new ArrayList<>(Arrays.asList(pushFamily));
            Logger2.logVerbose(TAG, "remove by propertyId " + list);
            initQueue();
            if (list.size() > 0 && mQueue.size() > 0) {
                ArrayList<CommPropertyBuilder> removingList = null;
                for (CommPropertyBuilder bottomItem : mQueue) {
                    if (bottomItem != null) {
                        if (!TextUtils.isEmpty(bottomItem.getPushFamily()) && list.contains(bottomItem.getPushFamily())) {
                            if (removingList == null) {
                                removingList = new ArrayList<>();
                            }
                            removingList.add(bottomItem);
                        }
                    }
                }
                // In single-card mode the view is only dismissed here. mCurrentBuilder is not
                // cleared, and the card itself leaves the queue in the loop below.
                if (!isCurrentViewCarousal) {
                    Logger2.logVerbose(TAG, "remove by isCurrentViewCarousal false");
                    if (mCurrentBuilder != null) {
                        String temp = mCurrentBuilder.getPushFamily();
                        if (!TextUtils.isEmpty(temp) && list.contains(temp)) {
                            Logger2.logVerbose(TAG, "remove by propertyId dismiss");
                            mCurrentBuilder.sendEvent(ActionAndResHandler.ACTION_REMOVED);
                            dismiss();
                        }
                    }
                }

                if (removingList != null) {
                    if (removingList.size() > 0) {
                        for (CommPropertyBuilder builder : removingList) {
                            // In carousel mode each card is deleted from the live view one at a
                            // time, and no showNext follows inside this method.
                            if (isCurrentViewCarousal) {
                                builder.primaryButtonAction("removed", ActionAndResHandler.ACTION_REMOVED, "");
                                if (mCurrentView != null && mCurrentView.get() != null) {
                                    mCurrentView.get().delete(builder);
                                }
                            }
                            removeBuilder(builder);
                        }
                    }
                }

                Logger2.logVerbose(TAG, "remove Queue size: " + mQueue.size() + " Queue:" + mQueue);
            }
        }
    }

    /**
     * Drops every card of the given families, then queues the new card through add, which decides
     * whether the screen changes.
     */
    private void removeAndAdd(CommPropertyBuilder property, String... pushFamily) {
        removeByPushFamily(pushFamily);
        if (pushFamily != null) {
            ArrayList<String> list = new ArrayList<>(Arrays.asList(pushFamily));
            Logger2.logVerbose(TAG, "removeAndAdd add:" + list);
        }
        add(property);
    }

    /**
     * Builds the horizontal carousel. It walks the sorted queue and keeps contextual cards with
     * ORIENTATION_BOTH whose state equals the current driver state (ignoring case) or passes
     * CommonUtility.isCityInList. It stops after five. Example: seven matching cards give the
     * first five by priority, and cards of other types or orientations never count toward the
     * limit.
     */
    private ArrayList<CommPropertyBuilder> getBothStateBuilders() {
        int loopCount = 0;
        final String currentState = String.valueOf(DriverStateMachine.getInstance().getCurrentState());
        ArrayList<CommPropertyBuilder> temp = new ArrayList<>();
        List<CommPropertyBuilder> queue = getSortedList();
        for (CommPropertyBuilder items : queue) {
            if (items != null) {
                if (!TextUtils.isEmpty(items.getType())) {
                    if (items.getOrientation() == CommPropertyConstants.ORIENTATION_BOTH) {
                        if (currentState.equalsIgnoreCase(items.getState()) || CommonUtility.isCityInList(items.getState())) {
                            if (items.getType().equals("contextual")) {
                                Logger2.logVerbose(TAG, "getBothStateBuilders: pushFamily" + items.getPushFamily());
                                Logger2.logVerbose(TAG, "getBothStateBuilders: priority" + items.getPriority());
                                Logger2.logVerbose(TAG, "getBothStateBuilders: time" + items.getCreatedAt());
                                temp.add(items);
                                loopCount = loopCount + 1;
                            }

                            // The limit counts only added cards, so the loop ends right after the
                            // fifth one is added.
                            if (loopCount >= 5) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        return temp;
    }

    /**
     * Returns the first card, of any type, in sorted order whose state matches the current driver
     * state (ignoring case) or passes isCityInList, or null if none does. showNext branches on
     * this card's type to choose a single view or a carousel.
     */
    private CommPropertyBuilder getStateBuilder() {
        final String currentState = String.valueOf(DriverStateMachine.getInstance().getCurrentState());
        List<CommPropertyBuilder> queue = getSortedList();
        for (CommPropertyBuilder items : queue) {
            if (items != null) {
                if ((currentState.equalsIgnoreCase(items.getState()) || CommonUtility.isCityInList(items.getState()))) {
                    return items;
                }
            }
        }
        return null;
    }

    /**
     * Takes a sorted snapshot. Nulls are first removed from the queue itself. The array copy is
     * then sorted, so mQueue is not reordered and later changes to it do not affect the returned
     * list. Arrays.asList gives a fixed-size list backed by that copy.
     */
    private List<CommPropertyBuilder> getSortedList() {
        mQueue.remove(null);
        Object[] array = mQueue.toArray();
        List<CommPropertyBuilder> queue = Arrays.asList(Arrays.copyOf(array, array.length, CommPropertyBuilder[].class));
        Collections.sort(queue, mQueueComparator);
        return queue;
    }

    /**
     * Builds the vertical list. It starts from the horizontal list of up to five both-orientation
     * cards, then adds contextual vertical cards that match the current state. Of those, musicApp,
     * recentApp and logoutcard cards are appended in sorted order, duty cards are put in front,
     * and any other family is left out. Each duty card goes to index 0, so two duty cards end up
     * in reverse sorted order ahead of everything else.
     */
    private ArrayList<CommPropertyBuilder> getVerticalStateBuilders() {
        final String currentState = String.valueOf(DriverStateMachine.getInstance().getCurrentState());
        ArrayList<CommPropertyBuilder> temp = getBothStateBuilders();
        ArrayList<CommPropertyBuilder> leftWipeList = new ArrayList<>();
        List<CommPropertyBuilder> queue = getSortedList();
        for (CommPropertyBuilder items : queue) {
            if (items != null) {
                if (!TextUtils.isEmpty(items.getType())) {
                    if (items.getType().equals("contextual")) {
                        if (items.getOrientation() == CommPropertyConstants.ORIENTATION_VERTICAL) {
                            if (currentState.equalsIgnoreCase(items.getState()) || CommonUtility.isCityInList(items.getState())) {
                                leftWipeList.add(items);
                            }
                        }
                    }
                }
            }
        }

        for (CommPropertyBuilder items : leftWipeList) {
            if (items != null) {
                final String pushFamily = items.getPushFamily();
                switch (pushFamily) {
                    case "musicApp":
                    case "recentApp":
                    case "logoutcard":
                        temp.add(items);
                        break;
                    case "duty":
                        temp.add(0, items);
                        break;
                    default:
                        // do nothing
                }
            }
        }

        return temp;
    }

    /**
     * Dismisses the live view on the main thread. The view reference is captured now, so a view
     * that replaces it before the post runs is not the one dismissed. Neither the queue nor
     * mCurrentBuilder is touched here.
     */
    public void dismiss() {
        final CommProperty currentSnackbar = getCurrentSnackbar();
        if (currentSnackbar != null) {
            MAIN_THREAD.post(new Runnable() {
                public void run() {
                    currentSnackbar.dismiss();
                }
            });
        } else {
            Logger2.logVerbose(TAG, "dismiss current snackbar null");
        }
        Logger2.logVerbose(TAG, "dismiss current snackbar");
    }

    /**
     * Removes one card everywhere: from the live view if any, then from the queue and database. It
     * then shows whatever comes next; a null builder does nothing.
     */
    public void delete(CommPropertyBuilder builder) {
        Logger2.logVerbose(TAG, "manager delete");
        if (builder != null) {
            Logger2.logVerbose(TAG, "manager delete builder:" + builder);
            if (mCurrentView != null && mCurrentView.get() != null) {
                mCurrentView.get().delete(builder);
            }

            removeBuilder(builder);

            showNext();
        }
    }

    /**
     * Removes the card from the queue and, for non-internal cards, from the database. It is
     * skipped when the queue is empty or the card is null, and it never touches the view or
     * mCurrentBuilder.
     */
    public void removeBuilder(CommPropertyBuilder property) {
        if (mQueue != null && mQueue.size() > 0 && property != null) {
            Logger2.logVerbose(TAG, "before remove Queue size: " + mQueue.size() + " Queue:" + mQueue + " property:" + property);
            mQueue.remove(property);
            deletePropertyInDb(property);
            Logger2.logVerbose(TAG, "after remove Queue size: " + mQueue.size() + " Queue:" + mQueue);
        }
    }

    /**
     * Updates or replaces the queued cards of one push family with the incoming card. A
     * blocker-style incoming card is broadcast first, and the family comes from the argument or,
     * if that is empty, from the card. Each queued card of that family gets ACTION_REPLACE. If the
     * type changed, the old card is removed and the new one queued and saved. If not, the old
     * builder is overwritten field by field and stays the same object in the queue. With no match,
     * an empty queue or no family, the card goes through add instead.
     */
    public synchronized void replaceByPushFamily(CommPropertyBuilder incomingProperty, String pushFamily) {
        broadcastBlockerForTablet(incomingProperty);
        if (TextUtils.isEmpty(pushFamily)) {
            pushFamily = incomingProperty.getPushFamily();
        }
        if (!TextUtils.isEmpty(pushFamily)) {
            Logger2.logVerbose(TAG, "replaceByPushFamily:" + pushFamily);
            initQueue();
            if (incomingProperty != null) {
                if (mQueue.size() > 0) {
                    Logger2.logVerbose(TAG, "replaceByPushFamily: incomingProperty: " + incomingProperty);
                    boolean isReplaced = false;
                    // Every matching card is handled, not only the first. The loop walks a
                    // snapshot, so a card added in the type-change branch is not visited again.
                    for (CommPropertyBuilder builderUserFacingBox : mQueue) {
                        if (builderUserFacingBox != null) {
                            if (!TextUtils.isEmpty(builderUserFacingBox.getPushFamily())) {
                                if (pushFamily.equals(builderUserFacingBox.getPushFamily())) {
                                    final String oldPropertyType = builderUserFacingBox.getType();
                                    final String incomingPropertyType = incomingProperty.getType();
                                    builderUserFacingBox.sendEvent(ActionAndResHandler.ACTION_REPLACE);
                                    if (!oldPropertyType.equals(incomingPropertyType)) {
                                        removeBuilder(builderUserFacingBox);
                                        // The card goes straight into the set, bypassing add's
                                        // screen logic; showNext below decides what appears. This
                                        // save runs even for internal cards, unlike
                                        // insertPropertyInDb.
                                        mQueue.add(incomingProperty);
                                        DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).saveCommProperty(incomingProperty);
                                    } else {
                                        // Timestamp the queued card had before the copy. The
                                        // update call below receives it alongside the builder,
                                        // whose createdAt is overwritten with the incoming value.
                                        final long createdAt = builderUserFacingBox.getCreatedAt();
                                        builderUserFacingBox.type(incomingProperty.getType());
                                        builderUserFacingBox.state(incomingProperty.getState());
                                        builderUserFacingBox.title(incomingProperty.getTitle());
                                        builderUserFacingBox.body(incomingProperty.getBody());
                                        builderUserFacingBox.titleDrawable(incomingProperty.getTitleDrawable());
                                        builderUserFacingBox.eventListener(incomingProperty.getEventListener());
                                        builderUserFacingBox.priority(incomingProperty.getPriority());
                                        builderUserFacingBox.subTeam(incomingProperty.getSubTeam());
                                        builderUserFacingBox.subType(incomingProperty.getSubType());
                                        builderUserFacingBox.primaryButtonAction(incomingProperty.getPrimaryBtnText(), incomingProperty.getPrimaryActionId(), incomingProperty.getPrimaryActionExtras(),
                                                incomingProperty.getPrimaryActionScreenHeaderText());
                                        builderUserFacingBox.secondaryButtonAction(incomingProperty.getSecondaryBtnText(), incomingProperty.getSecondaryActionId(), incomingProperty.getSecondaryActionExtras());
                                        builderUserFacingBox.neutralButtonAction(incomingProperty.getNeutralBtnText(), incomingProperty.getNeutralActionId(), incomingProperty.getNeutralActionExtras());
                                        builderUserFacingBox.actionClickListener(incomingProperty.getCommPropertyActionListener());
                                        builderUserFacingBox.isDialogCancellable(incomingProperty.isDialogCancellable());
                                        // Tone is turned on for every in-place update whatever the
                                        // incoming card had, and setShownCount(0) below resets the
                                        // shown count.
                                        builderUserFacingBox.playTone(true);
                                        builderUserFacingBox.playToneWithResource(incomingProperty.getToneRes());
                                        builderUserFacingBox.iconResId(incomingProperty.getIconResId());
                                        builderUserFacingBox.iconUrl(incomingProperty.getIconUrl());
                                        builderUserFacingBox.leftIconResId(incomingProperty.getLeftIconResId());
                                        builderUserFacingBox.leftIcon(incomingProperty.getLeftIconUrl());
                                        builderUserFacingBox.dialogShown(incomingProperty.isDialogShown());
                                        builderUserFacingBox.driverId(incomingProperty.getDriverId());
                                        builderUserFacingBox.propertyId(incomingProperty.getPropertyId());
                                        builderUserFacingBox.pushFamily(incomingProperty.getPushFamily());
                                        builderUserFacingBox.theme(incomingProperty.getThemeId());
                                        builderUserFacingBox.actionClicked(incomingProperty.isActionClicked());
                                        builderUserFacingBox.layoutType(incomingProperty.getLayoutType());
                                        builderUserFacingBox.orientation(incomingProperty.getOrientation());
                                        builderUserFacingBox.pushMedium(incomingProperty.getPushMedium());
                                        builderUserFacingBox.layoutType(incomingProperty.getLayoutType());
                                        builderUserFacingBox.setShownCount(0);
                                        builderUserFacingBox.communicationId(incomingProperty.getCommunicationId());
                                        addMotivatorDataToBuilder(builderUserFacingBox, incomingProperty);
                                        final String tempPushFamily = incomingProperty.getPushFamily();
                                        builderUserFacingBox.createdAt(incomingProperty.getCreatedAt());
                                        // For the musicApp family both builders are cast to
                                        // MusicCommProperty to copy the playback flags. Any card
                                        // of that family must be of that class, or the cast throws
                                        // ClassCastException.
                                        if (!TextUtils.isEmpty(tempPushFamily) && tempPushFamily.equals("musicApp")) {
                                            ((MusicCommProperty) builderUserFacingBox).musicNextEnabled(((MusicCommProperty) incomingProperty).isNextEnabled());
                                            ((MusicCommProperty) builderUserFacingBox).musicPreviousEnabled(((MusicCommProperty) incomingProperty).isPreviousEnabled());
                                            ((MusicCommProperty) builderUserFacingBox).musicPlaying(((MusicCommProperty) incomingProperty).isMusicPlaying());
                                        }
                                        // The internal flag is only ever set here, never cleared,
                                        // so an internal card stays internal after an update from
                                        // a non-internal one.
                                        if (incomingProperty.isInternal()) {
                                            builderUserFacingBox.internalProperty();
                                        }
                                        DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).updateCommPropertyWithTimestamp(builderUserFacingBox, createdAt);
                                    }

                                    // showNext runs once per replaced card, so the display is
                                    // recomputed after each replacement.
                                    showNext();
                                    isReplaced = true;
                                }
                            }
                        }
                    }
                    if (!isReplaced) {
                        Logger2.logVerbose(TAG, "replaceByPushFamily: new push family add");
                        add(incomingProperty);
                    }
                } else {
                    Logger2.logVerbose(TAG, "replaceByPushFamily: queue empty direct add");
                    add(incomingProperty);
                }
                Logger2.logVerbose(TAG, "replaceByPushFamily: " + mQueue.size() + " Queue:" + mQueue);
            }
        } else {
            Logger2.logVerbose(TAG, "replaceByPushFamily: direct add");
            add(incomingProperty);
        }
    }

    /**
     * Removes the current card from the queue and database for good, then shows the next card.
     * With no current card it only runs showNext.
     */
    public void replaceView() {
        Logger2.logVerbose(TAG, "replaceView Queue size: " + mQueue.size() + "Queue:" + mQueue);
        removeCurrentBuilder();
        showNext();
    }

    /**
     * mCurrentBuilder is cleared after removal, so add and showNext see no current card until the
     * next pick.
     */
    private void removeCurrentBuilder() {
        if (mCurrentBuilder != null) {
            removeBuilder(mCurrentBuilder);
            mCurrentBuilder = null;
            Logger2.logVerbose(TAG, "removecurrent Queue size: " + mQueue.size() + "Queue:" + mQueue);
        }
    }

    /**
     * Copies the text, sub-text, icon URL and text colour of motivator slots 3 to 5 from builder
     * onto currentBuilder. For slots 1 and 2 it copies only the item text and icon URL.
     */
    private void addMotivatorDataToBuilder(CommPropertyBuilder currentBuilder, CommPropertyBuilder builder) {
        currentBuilder.motivator1ItemText(builder.getMotivator1ItemText());
        currentBuilder.motivator1IconUrl(builder.getMotivator1IconUrl());
        currentBuilder.motivator2ItemText(builder.getMotivator2ItemText());
        currentBuilder.motivator2IconUrl(builder.getMotivator2IconUrl());
        currentBuilder.motivator3Text(builder.getMotivator3Text());
        currentBuilder.motivator3SubText(builder.getMotivator3SubText());
        currentBuilder.motivator3TextColor(builder.getMotivator3TextColor());
        currentBuilder.motivator3IconUrl(builder.getMotivator3IconUrl());
        currentBuilder.motivator4Text(builder.getMotivator4Text());
        currentBuilder.motivator4SubText(builder.getMotivator4SubText());
        currentBuilder.motivator4IconUrl(builder.getMotivator4IconUrl());
        currentBuilder.motivator4TextColor(builder.getMotivator4TextColor());
        currentBuilder.motivator5Text(builder.getMotivator5Text());
        currentBuilder.motivator5SubText(builder.getMotivator5SubText());
        currentBuilder.motivator5IconUrl(builder.getMotivator5IconUrl());
        currentBuilder.motivator5TextColor(builder.getMotivator5TextColor());
    }

    /**
     * Forgets the live view without dismissing it. Callers in this class dismiss or replace the
     * view before calling this.
     */
    private void clearCurrentView() {
        if (mCurrentView != null) {
            mCurrentView.clear();
        }

        mCurrentView = null;
    }

    /**
     * Orders cards by ascending priority, then by ascending createdAt, with nulls last. A lower
     * priority number therefore shows first, and within one priority the older card shows first.
     * Example: (priority 2, created 100), (1, 300), (1, 200) sort as (1, 200), (1, 300), (2, 100).
     */
    private final class CommPropertyComparator implements Comparator<CommPropertyBuilder> {
        public int compare(CommPropertyBuilder property1, CommPropertyBuilder property2) {
            if ((property1 == null) && (property2 == null)) {
                return 0;
            }

            if (property1 == null) {
                return 1;
            }

            if (property2 == null) {
                return -1;
            }

            if (property1.getPriority() != property2.getPriority()) {
                return Integer.compare(property1.getPriority(), property2.getPriority());
            }

            return Long.compare(property1.getCreatedAt(), property2.getCreatedAt());
        }
    }

    /**
     * Shows one card. Nothing happens if any argument is null, or if the activity is finishing or
     * has already saved its state, when fragment transactions would throw.
     */
    public void show(final CommPropertyBuilder property, final FragmentActivity activity, final ViewGroup parent) {
        if (property != null && parent != null && activity != null && !activity.isFinishing() && !activity.getSupportFragmentManager().isStateSaved()) {
            MAIN_THREAD.post(new Runnable() {
                public void run() {
                    // On the main thread, a view that is still showing and not already dismissing
                    // is swapped through dismissByReplace and showByReplace. Otherwise any old
                    // view is dismissed and, while a parent is registered, a fresh one is shown.
                    // mCurrentBuilder becomes this card whenever a view is created.
                    CommProperty currentSnackbar = getCurrentSnackbar();
                    if (currentSnackbar != null) {
                        if (currentSnackbar.isShowing() && !currentSnackbar.isDismissing()) {
                            currentSnackbar.dismissByReplace();
                            clearCurrentView();
                            mCurrentView = new WeakReference<>(new CommProperty(OlaApplication.getBaseAppContext())
                                    .showByReplace(activity, parent, property, mOrientation));
                            mCurrentBuilder = property;
                            Logger2.logVerbose(TAG, "show by replace");
                            Logger2.logVerbose(TAG, "show by replace current property:" + getCurrentProperty());
                            Logger2.logVerbose(TAG, "show by replace property:" + mQueue);
                            return;
                        } else {
                            currentSnackbar.dismiss();
                        }
                    }

                    // The view is attached to the passed parent. mParentView only decides whether
                    // anything is shown, so after unregister nothing appears.
                    if (mParentView != null) {
                        mCurrentView = new WeakReference<>(new CommProperty(OlaApplication.getBaseAppContext())
                                .show(activity, parent, property, mOrientation));
                        mCurrentBuilder = property;
                        Logger2.logVerbose(TAG, "show current property:" + getCurrentProperty());
                        Logger2.logVerbose(TAG, "show property:" + mQueue);
                    }
                }
            });
        }
    }

    /**
     * List version of show for the carousel. It uses the same guards plus a non-empty list, makes
     * the same replace-or-show choice on the main thread, and sets mCurrentBuilder to the list's
     * first card.
     */
    public void showList(final ArrayList<CommPropertyBuilder> propertyList, final FragmentActivity activity, final ViewGroup parent) {
        if (propertyList != null && !propertyList.isEmpty() &&
                parent != null && activity != null && !activity.isFinishing() && !activity.getSupportFragmentManager().isStateSaved()) {
            MAIN_THREAD.post(new Runnable() {
                public void run() {
                    CommProperty currentSnackbar = getCurrentSnackbar();
                    if (currentSnackbar != null) {
                        if (currentSnackbar.isShowing() && !currentSnackbar.isDismissing()) {
                            currentSnackbar.dismissByReplace();
                            clearCurrentView();
                            mCurrentView = new WeakReference<>(new CommProperty(OlaApplication.getBaseAppContext())
                                    .showByReplace(activity, parent, propertyList, mOrientation));
                            if (propertyList != null && !propertyList.isEmpty()) {
                                mCurrentBuilder = propertyList.get(0);
                            }
                            Logger2.logVerbose(TAG, "showList by replace");
                            Logger2.logVerbose(TAG, "showList by replace property list:" + propertyList);
                            Logger2.logVerbose(TAG, "showList by replace property:" + mQueue);
                            return;
                        } else {
                            currentSnackbar.dismiss();
                        }
                    }

                    if (mParentView != null) {
                        mCurrentView = new WeakReference<>(new CommProperty(OlaApplication.getBaseAppContext())
                                .show(activity, parent, propertyList, mOrientation));
                        if (propertyList != null && !propertyList.isEmpty()) {
                            mCurrentBuilder = propertyList.get(0);
                        }
                        Logger2.logVerbose(TAG, "showList property list:" + propertyList);
                        Logger2.logVerbose(TAG, "showList property:" + mQueue);
                    }
                }
            });
        }
    }

    /**
     * Pushes a new list into the live carousel view in place, on the main thread; nothing happens
     * if the view is gone. Unlike showList, an empty list is passed on.
     */
    public void updateList(final ArrayList<CommPropertyBuilder> propertyList, final FragmentActivity activity, final ViewGroup parent) {
        if (propertyList != null && parent != null && activity != null && !activity.isFinishing() && !activity.getSupportFragmentManager().isStateSaved()) {
            MAIN_THREAD.post(new Runnable() {
                public void run() {
                    if (mCurrentView != null && mCurrentView.get() != null) {
                        mCurrentView.get().update(propertyList);
                        Logger2.logVerbose(TAG, "update property list:" + propertyList);
                        Logger2.logVerbose(TAG, "updateList property:" + mQueue);
                    }
                }
            });
        }
    }

    /**
     * Acts only while registered, that is, while the stored hash is positive. In vertical
     * orientation the static cards are rebuilt first, then showNext recomputes the display.
     */
    public void refreshData(int state) {
        if (mHashCode > 0) {
            if (mOrientation == CommPropertyConstants.ORIENTATION_VERTICAL) {
                checkAndAddStaticCards();
            }
            showNext();
        }
    }

    /**
     * Central display step. Without a usable activity, or with an empty queue, it clears
     * mCurrentBuilder and dismisses and forgets the view. Otherwise it takes the first
     * state-matching card from getStateBuilder and branches on its type. Blocker, fullscreen and
     * bottomSheetBlocker cards are shown singly. Any other type leads to a carousel list when
     * feeds are disabled or the orientation is vertical.
     */
    public void showNext() {
        if (mActivity != null && !mActivity.isFinishing() && !mActivity.getSupportFragmentManager().isStateSaved()) {
            Logger2.logVerbose(TAG, "showNext activity not null");
            initQueue();
            if (mQueue.size() > 0) {
                // The pick is stored even for contextual cards; showList later replaces it with
                // the list's first card.
                mCurrentBuilder = getStateBuilder();
                if (mCurrentBuilder != null) {
                    String type = mCurrentBuilder.getType();
                    Logger2.logVerbose(TAG, "showNext - type:" + type + " internal:" + mCurrentBuilder.isInternal());
                    if (type.equals("blocker")) {
                        Logger2.logVerbose(TAG, "showNext - internal / blocker");
                        // A blocker with no title or no body is reported as ignored, removed and
                        // skipped. The recursion ends because each pass removes one card from the
                        // queue.
                        if (TextUtils.isEmpty(mCurrentBuilder.getTitle()) || TextUtils.isEmpty(mCurrentBuilder.getBody())) {
                            mCurrentBuilder.sendEvent(ActionAndResHandler.ACTION_IGNORED);
                            removeCurrentBuilder();
                            showNext();
                        } else {
                            if (mParentView != null) {
                                isCurrentViewCarousal = false;
                                show(mCurrentBuilder, mActivity, mParentView.get());
                                Logger2.logVerbose(TAG, "showNext - internal/ blocker - by parent");
                            }
                        }
                    } else if (type.equals("fullscreen")) {
                        Logger2.logVerbose(TAG, "showNext - internal / full screen");
                        if (mParentView != null) {
                            isCurrentViewCarousal = false;
                            show(mCurrentBuilder, mActivity, mParentView.get());
                            Logger2.logVerbose(TAG, "showNext - internal/ full screen - by parent");
                        }
                    } else if (type.equals("bottomSheetBlocker")) {
                        Logger2.logVerbose(TAG, "showNext - bottomSheetBlocker screen");
                        if (mParentView != null) {
                            isCurrentViewCarousal = false;
                            show(mCurrentBuilder, mActivity, mParentView.get());
                            Logger2.logVerbose(TAG, "showNext - bottomSheetBlocker - by parent");
                        }
                    } else {
                        // With feeds enabled, a horizontal display gets no contextual carousel
                        // here; the horizontal list is used only when feeds are off.
                        if (!AppPreferences.getInstance().isFeedsEnabled() || mOrientation == CommPropertyConstants.ORIENTATION_VERTICAL) {
                            if (mOrientation == CommPropertyConstants.ORIENTATION_HORIZONTAL) {
                                mCurrentBuilderList = getBothStateBuilders();
                            } else {
                                mCurrentBuilderList = getVerticalStateBuilders();
                            }
                            Logger2.logVerbose(TAG, "showNext - mCurrentBuilderList:" + mCurrentBuilderList.size());
                            if (mCurrentBuilderList.size() > 0) {
                                if (mParentView != null) {
                                    // An open carousel is updated in place. Otherwise the flag is
                                    // set before showList posts its work, so add and onDismiss
                                    // already see carousel mode.
                                    if (isCurrentViewCarousal && mCurrentView != null && mCurrentView.get() != null) {
                                        Logger2.logVerbose(TAG, "showNext - updateList - by parent");
                                        updateList(mCurrentBuilderList, mActivity, mParentView.get());
                                    } else {
                                        isCurrentViewCarousal = true;
                                        showList(mCurrentBuilderList, mActivity, mParentView.get());
                                        Logger2.logVerbose(TAG, "showNext - showList - by parent");
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Nothing for the current state, but queued cards remain: keep the current view
                    if (mQueue.size() > 0) {
                        return;
                    }
                    // Also reached when the queue held only null entries, since getSortedList
                    // removes them; the display is then cleared.
                    dismiss();
                    clearCurrentView();
                }
            } else {
                mCurrentBuilder = null;
                dismiss();
                clearCurrentView();
            }
        } else {
            mCurrentBuilder = null;
            dismiss();
            clearCurrentView();
        }
    }

    /**
     * Binds the manager to a screen. registerSource is stored on every call, but the rest runs
     * only when hashCode differs from the stored hash. The stored hash is activity.hashCode(), so
     * a repeat call is skipped only when the caller passes that same value. A null parentView
     * falls back to the activity's content view. The carousel flag is reset so the first showNext
     * opens a fresh display, and vertical orientation loads static cards before that.
     */
    public void register(FragmentActivity activity, int hashCode, ViewGroup parentView, int state, int cardOrientation, String registerSource) {
        mRegisterSource = registerSource;
        if (hashCode != mHashCode) {
            Logger2.logVerbose(TAG, "register");
            mActivity = activity;
            if (parentView == null) {
                parentView = (ViewGroup) mActivity.findViewById(android.R.id.content);
            }
            mParentView = new WeakReference<>(parentView);
            mHashCode = activity.hashCode();
            mState = state;
            isCurrentViewCarousal = false;
            mOrientation = cardOrientation;
            if (mOrientation == CommPropertyConstants.ORIENTATION_VERTICAL) {
                checkAndAddStaticCards();
            }
            showNext();
            Logger2.logVerbose(TAG, "registered");
            if (mQueue != null) {
                Logger2.logVerbose(TAG, "register Queue size: " + mQueue.size() + "Queue:" + mQueue);
            }
        }
    }

    /**
     * Detaches from the screen. Internal cards not marked sustain are removed from the queue, and
     * their event listener gets onContextualDismiss; non-internal and sustain cards stay queued
     * for the next register. The live view gets onUnregister, then every screen reference, flag
     * and list is reset. The hash goes to 0, which stops refreshData and lets any later register
     * run.
     */
    public void unregister() {
        mRegisterSource = "NA";
        Logger2.logVerbose(TAG, "unregister");
        if (mQueue != null && !mQueue.isEmpty()) {
            ArrayList<CommPropertyBuilder> list = null;
            Iterator<CommPropertyBuilder> iterator = mQueue.iterator();
            while (iterator.hasNext()) {
                CommPropertyBuilder queueProp = iterator.next();
                if (queueProp != null) {
                    if (queueProp.isInternal() && !queueProp.isSustainProperty()) {
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.add(queueProp);
                    }
                }
            }
            if (list != null && !list.isEmpty()) {
                Logger2.logVerbose(TAG, "unregister: list size" + list.size());
                for (CommPropertyBuilder toBeRemoved : list) {
                    Logger2.logVerbose(TAG, "unregister: " + toBeRemoved);
                    // Internal cards have no database row, so removing them from the set is
                    // enough.
                    mQueue.remove(toBeRemoved);
                    if (toBeRemoved.getEventListener() != null) {
                        toBeRemoved.getEventListener().onContextualDismiss(toBeRemoved);
                    }
                }
            }
        }
        if (mCurrentView != null && mCurrentView.get() != null) {
            mCurrentView.get().onUnregister();
        }
        Logger2.logVerbose(TAG, "unregistered");
        mHashCode = 0;
        mState = 0;
        if (mParentView != null) {
            mParentView.clear();
        }
        mParentView = null;
        isCurrentViewCarousal = false;
        if (mCurrentView != null) {
            mCurrentView.clear();
        }
        mCurrentView = null;
        mCurrentBuilder = null;
        mActivity = null;
        if (mCurrentBuilderList != null) {
            mCurrentBuilderList.clear();
            mCurrentBuilderList = null;
        }

    }

    /**
     * Adds the card only when no queued card has the same non-empty pushFamily; an existing card
     * of that family is left unchanged, unlike in replaceByPushFamily. A blank family or a null
     * card does nothing, and a blocker-style card is broadcast before add.
     */
    public void checkAndAdd(CommPropertyBuilder property, String pushFamily) {
        Logger2.logVerbose(TAG, "checkAndAdd" + pushFamily);
        if (!TextUtils.isEmpty(pushFamily)) {
            if (property == null) {
                return;
            }
            initQueue();
            boolean isPushFamilyMatched = false;
            for (CommPropertyBuilder builderUserFacingBox : mQueue) {
                if (builderUserFacingBox != null) {
                    if (!TextUtils.isEmpty(builderUserFacingBox.getPushFamily())) {
                        if (builderUserFacingBox.getPushFamily().equals(pushFamily)) {
                            isPushFamilyMatched = true;
                            break;
                        }
                    }
                }
            }

            if (!isPushFamilyMatched) {
                broadcastBlockerForTablet(property);
                add(property);
            }
        }
    }

    /**
     * Refreshes the fixed cards: the static cards from DutySessionUtils, plus the music and recent
     * cards when those builders exist. Queued cards that share a family with any of them are
     * removed first, then each is queued with the tone off. Example: a queued musicApp card is
     * dropped and the newly built musicApp card takes its place. Neither the removal nor the
     * insertion touches the database or add's screen logic.
     */
    private void checkAndAddStaticCards() {
        List<CommPropertyBuilder> list = DutySessionUtils.getStaticCards();
        CommPropertyBuilder cardBuilder = MusicDataTable.getInstance().buildMusicCommProperty();
        CommPropertyBuilder commPropertyBuilder = RecentActivityStore.getInstance().buildRecentCard();
        if (list == null) {
            list = new ArrayList<>();
        }
        if (cardBuilder != null) {
            Logger2.logVerbose(TAG, "checkAndAddStaticCards: music");
            list.add(cardBuilder);
        }
        if (commPropertyBuilder != null) {
            Logger2.logVerbose(TAG, "checkAndAddStaticCards: recent");
            list.add(commPropertyBuilder);
        }
        initQueue();
        ArrayList<CommPropertyBuilder> toRemove = null;
        Iterator<CommPropertyBuilder> iterator = mQueue.iterator();
        while (iterator.hasNext()) {
            CommPropertyBuilder next = iterator.next();
            if (next != null) {
                final String tempFamily = next.getPushFamily();
                if (!TextUtils.isEmpty(tempFamily)) {
                    for (CommPropertyBuilder item : list) {
                        final String tempItemFamily = item.getPushFamily();
                        if (!TextUtils.isEmpty(tempItemFamily) && tempFamily.equals(tempItemFamily)) {
                            if (toRemove == null) {
                                toRemove = new ArrayList<>();
                            }
                            Logger2.logVerbose(TAG, "checkAndAddStaticCards: already found: " + tempItemFamily);
                            toRemove.add(next);
                        }
                    }
                }
            }
        }

        // Removal waits until the scan has finished. A card matching two list entries is listed
        // twice, and the second removal finds nothing left to remove.
        if (toRemove != null && !toRemove.isEmpty()) {
            for (CommPropertyBuilder rem : toRemove) {
                mQueue.remove(rem);
            }
        }

        for (CommPropertyBuilder tempItem : list) {
            tempItem.playTone(false);
            mQueue.add(tempItem);
        }
    }

    @Override
    public void onContextualShow(CommPropertyBuilder property) {
        Logger2.logVerbose(TAG, "onContextualShow");
    }

    /**
     * Forwards the action to ActionAndResHandler with the registered activity, which is null after
     * unregister. The queue is left unchanged.
     */
    @Override
    public void onActionClicked(int id, String extras) {
        Logger2.logVerbose(TAG, "onActionClicked actionId:" + id);
        ActionAndResHandler.getInstance().handleAction(mActivity, id, extras);
    }

    /**
     * Updates the queue before running the action. Intent actions, as judged by isIntentAction,
     * only remove the current card without a showNext. Other actions go through replaceView, which
     * also shows the next card.
     */
    @Override
    public void onDialogActionClicked(CommProperty view, int buttonType, int actionId, String extras) {
        Logger2.logVerbose(TAG, "onDialogActionClicked actionId:" + actionId);
        if (ActionAndResHandler.isIntentAction(actionId)) {
            removeCurrentBuilder();
        } else {
            replaceView();
        }
        ActionAndResHandler.getInstance().handleAction(mActivity, actionId, extras);
        Logger2.logVerbose(TAG, "onDialogActionClicked remove current");
    }

    /**
     * Removes the current card and shows the next one before running the action.
     */
    @Override
    public void onFullScreenActionClicked(int fullScreenResId, int actionId, String extras) {
        Logger2.logVerbose(TAG, "onFullScreenActionClicked actionId:" + actionId);
        removeCurrentBuilder();
        showNext();
        ActionAndResHandler.getInstance().handleAction(mActivity, actionId, extras);
        Logger2.logVerbose(TAG, "onFullScreenActionClicked remove current");
    }

    @Override
    public void onFullScreenShow(CommPropertyBuilder property) {
        Logger2.logVerbose(TAG, "onFullScreenShow");
    }

    @Override
    public void onFullScreenDismiss(CommPropertyBuilder property) {
        Logger2.logVerbose(TAG, "onFullScreenDismiss");
    }

    /**
     * In single-card mode the dismissed card is removed and the next one shown. In carousel mode
     * the list, current card, flag and view are reset first, so replaceView finds no current card
     * to remove and showNext opens a new carousel instead of updating the old one. If the list is
     * already null, a carousel dismissal does nothing.
     */
    @Override
    public void onDismiss(CommProperty view) {
        Logger2.logVerbose(TAG, "onDismiss:");
        if (!isCurrentViewCarousal) {
            Logger2.logVerbose(TAG, "onDismiss: carousal false");
            replaceView();
        } else {
            Logger2.logVerbose(TAG, "onDismiss: carousal true");
            if (mCurrentBuilderList != null) {
                mCurrentBuilderList.clear();
                mCurrentBuilderList = null;
                mCurrentBuilder = null;
                isCurrentViewCarousal = false;
                clearCurrentView();
                replaceView();
            }
        }
    }

    /**
     * Only logs: show and showList already record the replacing view and card themselves.
     */
    @Override
    public void onDismissByReplace(CommProperty view) {
        Logger2.logVerbose(TAG, "onDismissByReplace: ");
    }

    @Override
    public void onDialogShow(CommPropertyBuilder commPropertyBuilder, DialogInterface dialog) {
        Logger2.logVerbose(TAG, "onDialogShow");
    }

    @Override
    public void onDialogDismiss(CommPropertyBuilder commPropertyBuilder, DialogInterface dialog) {
        Logger2.logVerbose(TAG, "onDialogDismiss");
    }

    @Override
    public void onDialogCancel(CommPropertyBuilder commPropertyBuilder, DialogInterface dialog) {
        Logger2.logVerbose(TAG, "onDialogCancel");
    }

    @Override
    public void onContextualDismiss(CommPropertyBuilder property) {
        Logger2.logVerbose(TAG, "onContextualDismiss");
    }

    /**
     * Reads every stored card from the database, whatever its type. These are the cards saved by
     * the add and replace paths.
     */
    public List<CommPropertyBuilder> getAllContextualCommProperties() {
        return DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).getCommProperties();
    }

    /**
     * Keeps cards whose type is exactly contextual, in input order; an empty input gives an empty
     * list.
     */
    public List<CommPropertyBuilder> filterContextualCommProp(List<CommPropertyBuilder> allProperty) {
        ArrayList<CommPropertyBuilder> filteredList = new ArrayList<CommPropertyBuilder>();
        for (CommPropertyBuilder builderCommProperty : allProperty) {
            if (builderCommProperty.getType().equals("contextual")) {
                filteredList.add(builderCommProperty);
            }
        }
        return filteredList;
    }

    /**
     * Returns NA when no screen is registered.
     */
    public String registerSource() {
        return mRegisterSource;
    }

    /**
     * Sends a broadcast intent when the card is a blocker, fullscreen or bottomSheetBlocker type.
     * The match ignores case, unlike the case-sensitive checks in showNext. Other types and a null
     * card send nothing.
     */
    private void broadcastBlockerForTablet(CommPropertyBuilder incomingProperty) {
        if (incomingProperty != null) {
            String type = incomingProperty.getType();
            if (!TextUtils.isEmpty(type) && ("blocker".equalsIgnoreCase(type) || "fullscreen".equalsIgnoreCase(type)
                    || "bottomSheetBlocker".equalsIgnoreCase(type))) {
                BroadcastManager.getInstance().forwardToOlaReceiver(new Intent("com.lorvinor.oladriver.COM_PROP_BLOCKER"));
            }
        }
    }
}
