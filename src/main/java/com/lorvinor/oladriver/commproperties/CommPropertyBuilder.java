/*
 * Holds everything about one communication item: its text, buttons, icons, motivator entries,
 * routing metadata and display state. Callers start from create(), which applies the constructor
 * defaults, then chain setters that each return the same instance, and later read the values back
 * through getters. Button extras are stored as strings and turned into a Bundle by
 * getActionExtras. sendEvent uses getAction to name an action id and reports the stored fields,
 * along with the shown count, as one analytics event. Items are ordered by compare (priority, then
 * creation time), and two items are equal when their communication ids or their creation times
 * match.
 */
package com.lorvinor.oladriver.commproperties;

import app.util.Logger2;

import android.os.Bundle;
import android.text.TextUtils;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.commproperties.listeners.CommPropertyActionListener;
import com.lorvinor.oladriver.commproperties.listeners.CommPropertyEventListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import analytics3.InstrumentationManager;

public class CommPropertyBuilder implements Serializable{

    private String title, body;
    private int mTitleDrawable;
    private String primaryActionText, secondaryActionText, neutralActionText, primaryActionScreenHeaderText;
    private String primaryActionExtra, secondaryActionExtra, neutralActionExtra;
    private String driverId, communicationId, communicationType;
    private String pushFamily, pushMedium, communicationSubType;
    private String propertyId, themeId, olaSubTeam;
    /**
     * Each of the three ids keeps CommPropertyConstants.mUndefinedActionId from the constructor
     * until the matching button action setter replaces it.
     */
    private int primaryActionId, secondaryActionId, neutralActionId;
    private boolean mIsInternal;
    private String mState;
    private int mPriority, mToneRes;
    /**
     * Both listeners are transient, so a deserialized copy has null listeners until eventListener
     * and actionClickListener are called again.
     */
    private transient CommPropertyEventListener mEventListener;
    private transient CommPropertyActionListener mCommPropertyActionListener;
    private boolean mIsDialogCancellable, mIsDialogShown, mIsTonePlayed;
    /**
     * Set to the current time in the constructor and replaceable through createdAt; getCreatedAt
     * treats 0 as unset.
     */
    private long timeStamp;
    private int maxCount; // default is 5
    /**
     * Starts at 0 and changes only through setShownCount; sendEvent reports it as carousal_number.
     */
    private int shownCount;
    private boolean mIsActionClicked;
    private int iconResId, layoutType;
    private String icon;
    private String motivator1IconUrl;
    private String motivator1ItemText;
    private String motivator2IconUrl;
    private String motivator2ItemText;
    private String motivator3IconUrl;
    private String motivator3Text;
    private String motivator3SubText;
    private String motivator3TextColor;
    private String motivator4IconUrl;
    private String motivator4Text;
    private String motivator4SubText;
    private String motivator4TextColor;
    private String motivator5IconUrl;
    private String motivator5Text;
    private String motivator5SubText;
    private String motivator5TextColor;
    private int orientation;
    private int leftIconResId;
    private String leftIcon;
    private boolean mSustainProperty;

    /**
     * Protected, so outside this package and its subclasses instances come from create(); every
     * field not listed here keeps its Java default (null, 0 or false).
     */
    protected CommPropertyBuilder(){
        communicationType = "contextual";
        communicationSubType = "none";
        propertyId = "undefinedId";
        themeId = "important";
        // Chained assignment gives all three action ids the same undefined marker.
        primaryActionId = secondaryActionId = neutralActionId = CommPropertyConstants.mUndefinedActionId;
        mIsInternal = false;
        // The state is kept as a string, so the default is the text "1", not the int.
        mState = String.valueOf(1);
        mToneRes = CommPropertyConstants.mUndefinedDrawable;
        mIsDialogCancellable = false;
        mIsDialogShown = false;
        mIsTonePlayed = false;
        maxCount = 5;
        mIsActionClicked = false;
        layoutType = 0;
        orientation = 0;
        mSustainProperty = false;
        // The creation time is captured here, so items built in the same millisecond share a
        // timestamp unless createdAt overrides it.
        timeStamp = System
                .currentTimeMillis();
    }

    public CommPropertyBuilder type(String type){
        communicationType = type;
        return this;
    }

    public CommPropertyBuilder primaryButtonAction(int textId, int primaryActionId, String primaryActionExtra) {
        // The resource id is resolved at once through the application context, so the button text
        // is fixed in the locale active at build time; an unknown id makes getString throw.
        String text = OlaApplication.getContext().getString(textId);
        return primaryButtonAction(text, primaryActionId, primaryActionExtra);
    }

    /**
     * This overload leaves primaryActionScreenHeaderText as it was, so a header set earlier by the
     * four-argument overload survives.
     */
    public CommPropertyBuilder primaryButtonAction(String primaryActionText, int primaryActionId, String primaryActionExtra) {
        this.primaryActionText = primaryActionText;
        this.primaryActionId = primaryActionId;
        this.primaryActionExtra = primaryActionExtra;
        return this;
    }

    /**
     * Same as the three-argument overload but also sets the header text returned by
     * getPrimaryActionScreenHeaderText.
     */
    public CommPropertyBuilder primaryButtonAction(String primaryActionText, int primaryActionId, String primaryActionExtra, String primaryActionScreenHeaderText) {
        this.primaryActionText = primaryActionText;
        this.primaryActionId = primaryActionId;
        this.primaryActionExtra = primaryActionExtra;
        this.primaryActionScreenHeaderText = primaryActionScreenHeaderText;
        return this;
    }

    public CommPropertyBuilder secondaryButtonAction(int textId, int secondaryActionId, String secondaryActionExtra) {
        String text = OlaApplication.getContext().getString(textId);
        return secondaryButtonAction(text, secondaryActionId, secondaryActionExtra);
    }

    public CommPropertyBuilder secondaryButtonAction(String SecondaryActionText, int secondaryActionId, String secondaryActionExtra) {
        this.secondaryActionText = SecondaryActionText;
        this.secondaryActionId = secondaryActionId;
        this.secondaryActionExtra = secondaryActionExtra;
        return this;
    }

    public CommPropertyBuilder neutralButtonAction(int textId, int neutralActionId, String neutralActionExtra) {
        String text = OlaApplication.getContext().getString(textId);
        return neutralButtonAction(text, neutralActionId, neutralActionExtra);
    }

    public CommPropertyBuilder neutralButtonAction(String neutralActionText, int neutralActionId, String neutralActionExtra) {
        this.neutralActionText = neutralActionText;
        this.neutralActionId = neutralActionId;
        this.neutralActionExtra = neutralActionExtra;
        return this;
    }

    public CommPropertyBuilder title(int titleId) {
        // getText may return styled text; toString keeps only the plain characters, so any styling
        // in the resource is lost.
        String text = OlaApplication.getContext().getText(titleId).toString();
        return title(text);
    }

    public CommPropertyBuilder subType(String subType){
        this.communicationSubType = subType;
        return this;
    }

    public CommPropertyBuilder title(String title) {
        this.title = title;
        return this;
    }

    public CommPropertyBuilder titleDrawable(int drawableRes) {
        // Passing the undefined marker leaves the previous drawable in place, or 0 if none was
        // ever set.
        if(drawableRes != CommPropertyConstants.mUndefinedDrawable) {
            this.mTitleDrawable = drawableRes;
        }
        return this;
    }

    public CommPropertyBuilder layoutType(int type){
        this.layoutType = type;
        return this;
    }

    public CommPropertyBuilder orientation(int panelType){
        this.orientation = panelType;
        return this;
    }

    public CommPropertyBuilder body(int bodyId) {
        // As with title(int), any styling in the resource is dropped by toString.
        String text = OlaApplication.getContext().getText(bodyId).toString();
        return body(text);
    }

    public CommPropertyBuilder body(String body) {
        this.body = body;
        return this;
    }

    public CommPropertyBuilder pushFamily(String family) {
        this.pushFamily = family;
        return this;
    }
    public CommPropertyBuilder pushMedium(String medium) {
        this.pushMedium = medium;
        return this;
    }

    public CommPropertyBuilder iconResId(int resId){
        this.iconResId = resId;
        return this;
    }

    public CommPropertyBuilder iconUrl(String url){
        this.icon = url;
        return this;
    }

    public CommPropertyBuilder motivator1IconUrl(String url){
        this.motivator1IconUrl = url;
        return this;
    }

    public CommPropertyBuilder motivator1ItemText(String text){
        this.motivator1ItemText = text;
        return this;
    }

    public CommPropertyBuilder motivator2IconUrl(String url){
        this.motivator2IconUrl = url;
        return this;
    }

    public CommPropertyBuilder motivator2ItemText(String text){
        this.motivator2ItemText = text;
        return this;
    }

    public CommPropertyBuilder motivator3IconUrl(String url){
        this.motivator3IconUrl = url;
        return this;
    }

    public CommPropertyBuilder motivator3Text(String text){
        this.motivator3Text = text;
        return this;
    }

    public CommPropertyBuilder motivator3SubText(String text){
        this.motivator3SubText = text;
        return this;
    }

    public CommPropertyBuilder motivator3TextColor(String textColor){
        this.motivator3TextColor = textColor;
        return this;
    }

    public CommPropertyBuilder motivator4IconUrl(String url){
        this.motivator4IconUrl = url;
        return this;
    }

    public CommPropertyBuilder motivator4Text(String text){
        this.motivator4Text = text;
        return this;
    }

    public CommPropertyBuilder motivator4SubText(String text){
        this.motivator4SubText = text;
        return this;
    }

    public CommPropertyBuilder motivator4TextColor(String textColor){
        this.motivator4TextColor = textColor;
        return this;
    }

    public CommPropertyBuilder motivator5IconUrl(String url){
        this.motivator5IconUrl = url;
        return this;
    }

    public CommPropertyBuilder motivator5Text(String text){
        this.motivator5Text = text;
        return this;
    }

    public CommPropertyBuilder motivator5SubText(String text){
        this.motivator5SubText = text;
        return this;
    }

    public CommPropertyBuilder motivator5TextColor(String textColor){
        this.motivator5TextColor = textColor;
        return this;
    }

    public CommPropertyBuilder leftIcon(String url){
        this.leftIcon = url;
        return this;
    }

    public CommPropertyBuilder leftIconResId(int resId){
        this.leftIconResId = resId;
        return this;
    }

    public CommPropertyBuilder communicationId(String id) {
        this.communicationId = id;
        return this;
    }
    public CommPropertyBuilder driverId(String id) {
        this.driverId = id;
        return this;
    }

    /**
     * Passing 0 makes getCreatedAt return the current time on every call instead of a fixed value.
     */
    public CommPropertyBuilder createdAt(long timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    public CommPropertyBuilder propertyId(String id) {
        propertyId = id;
        return this;
    }

    public CommPropertyBuilder theme(String theme) {
        themeId = theme;
        return this;
    }

    public CommPropertyBuilder subTeam(String team){
        this.olaSubTeam = team;
        return this;
    }

    /**
     * Marks the item internal and overwrites the sub-team, so a later subTeam call replaces this
     * value and an earlier one is lost.
     */
    public CommPropertyBuilder internalProperty() {
        mIsInternal = true;
        olaSubTeam = "dapp"; // set our subteam
        return this;
    }
    public CommPropertyBuilder state(String state) {
        mState = state;
        return this;
    }

    public CommPropertyBuilder actionClicked(boolean status){
        mIsActionClicked = status;
        return this;
    }

    public CommPropertyBuilder priority(int priority) {
        mPriority = priority;
        return this;
    }

    public CommPropertyBuilder eventListener(CommPropertyEventListener eventListener) {
        mEventListener = eventListener;
        return this;
    }

    public CommPropertyBuilder actionClickListener(CommPropertyActionListener actionListener) {
        mCommPropertyActionListener = actionListener;
        return this;
    }

    public CommPropertyBuilder playTone(boolean state) {
        // The flag stores the inverse of the argument: playTone(true) leaves isTonePlayed() false,
        // and playTone(false) makes it true.
        mIsTonePlayed = !state;
        return this;
    }

    /**
     * Stored as given, with no check against the undefined marker, unlike titleDrawable; the value
     * is returned by getToneRes.
     */
    public CommPropertyBuilder playToneWithResource(int drawableRes) {
        mToneRes = drawableRes;
        return this;
    }

    public CommPropertyBuilder isDialogCancellable(boolean flag) {
        mIsDialogCancellable = flag;
        return this;
    }

    public CommPropertyBuilder dialogShown(boolean flag) {
        mIsDialogShown = flag;
        return this;
    }

    public CommPropertyBuilder sustainProperty() {
        mSustainProperty = true;
        return this;
    }

    /* getters */
    public String getTitle() {
        return title;
    }

    public int getTitleDrawable(){
        return mTitleDrawable;
    }

    public String getPrimaryBtnText() {
        return primaryActionText;
    }

    public String getSecondaryBtnText() {
        return secondaryActionText;
    }

    public String getNeutralBtnText() {
        return neutralActionText;
    }

    public String getPrimaryActionScreenHeaderText(){
         return primaryActionScreenHeaderText;
    }

    public String getBody() {
        return body;
    }

    public String getPushFamily(){
        return pushFamily;
    }

    public String getPushMedium(){
        return pushMedium;
    }

    public String getDriverId(){
        return driverId;
    }

    public String getCommunicationId(){
        return communicationId;
    }

    public long getCreatedAt() {
        // A 0 timestamp yields a fresh System.currentTimeMillis() on each call, so compare and
        // equals can see a different value every time for such an item.
        return timeStamp == 0 ? System.currentTimeMillis() : timeStamp;
    }

    public String getType() {
        return communicationType;
    }

    public String getSubType() {
        return communicationSubType;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public String getThemeId() {
        return themeId;
    }

    public int getPrimaryActionId() {
        return primaryActionId;
    }

    public String getPrimaryActionExtras() {
        return primaryActionExtra;
    }

    public String getSecondaryActionExtras() {
        return secondaryActionExtra;
    }

    public String getNeutralActionExtras() {
        return neutralActionExtra;
    }

    public int getNeutralActionId() {
        return neutralActionId;
    }

    public String getSubTeam(){
        return olaSubTeam;
    }

    public boolean isInternal() {
        return mIsInternal;
    }

    public String getState() {
        return mState;
    }

    public int getPriority() {
        return mPriority;
    }

    public int getSecondaryActionId() {
        return secondaryActionId;
    }

    public boolean isTonePlayed() {
        return mIsTonePlayed;
    }

    public int getToneRes() {
        return mToneRes;
    }

    public CommPropertyEventListener getEventListener() {
        return mEventListener;
    }

    public CommPropertyActionListener getCommPropertyActionListener() {
        return mCommPropertyActionListener;
    }

    public boolean isDialogCancellable() {
        return mIsDialogCancellable;
    }

    public boolean isDialogShown() {
        return mIsDialogShown;
    }

    public boolean isSustainProperty() { return mSustainProperty; }

    public boolean isActionClicked(){return mIsActionClicked;}

    public int getMaxCount() {
        return maxCount;
    }

    public int getShownCount() {
        return shownCount;
    }

    /**
     * No bounds check; any int, including 0 or a negative, is stored as is.
     */
    public void setMaxCount(int count) {
        maxCount = count;
    }

    /**
     * Also unchecked; this is the value sent as carousal_number by sendEvent.
     */
    public void setShownCount(int count) {
        shownCount = count;
    }

    public static CommPropertyBuilder create(){
        return new CommPropertyBuilder();
    }

    public int getIconResId(){
        return iconResId;
    }

    public int getLayoutType(){
        return layoutType;
    }

    public int getOrientation(){
        return orientation;
    }

    public String getIconUrl(){
        return icon;
    }

    public String getMotivator1IconUrl(){
        return motivator1IconUrl;
    }

    public String getMotivator1ItemText(){
        return motivator1ItemText;
    }
    public String getMotivator2IconUrl(){
        return motivator2IconUrl;
    }

    public String getMotivator2ItemText(){
        return motivator2ItemText;
    }
    public String getMotivator3IconUrl(){
        return motivator3IconUrl;
    }

    public String getMotivator3Text(){
        return motivator3Text;
    }

    public String getMotivator3SubText(){
        return motivator3SubText;
    }

    public String getMotivator3TextColor(){
        return motivator3TextColor;
    }

    public String getMotivator4IconUrl(){
        return motivator4IconUrl;
    }

    public String getMotivator4Text(){
        return motivator4Text;
    }

    public String getMotivator4SubText(){
        return motivator4SubText;
    }

    public String getMotivator4TextColor(){
        return motivator4TextColor;
    }

    public String getMotivator5IconUrl(){
        return motivator5IconUrl;
    }

    public String getMotivator5Text(){
        return motivator5Text;
    }

    public String getMotivator5SubText(){
        return motivator5SubText;
    }

    public String getMotivator5TextColor(){
        return  motivator5TextColor;
    }

    public String getLeftIconUrl(){
        return leftIcon;
    }

    public int getLeftIconResId(){
        return leftIconResId;
    }

    /**
     * Maps an action id to the name used in analytics; any id not listed, including unknown ones,
     * falls through and keeps the "dismiss" default.
     */
    public String getAction(int actionId) {
        String actionString = "dismiss";
        switch (actionId){
            case ActionAndResHandler.ACTION_IGNORED:
                actionString = "ignored";
                break;
            case ActionAndResHandler.ACTION_REMOVED:
                actionString = "removed";
                break;
            case ActionAndResHandler.ACTION_REPLACE:
                actionString = "replace";
                break;
            case ActionAndResHandler.ACTION_MAX_COUNT:
                actionString = "timeOut";
                break;
            case ActionAndResHandler.ACTION_LAUNCH_EXTERNAL:
                actionString = "launchExternalApp";
                break;
            case ActionAndResHandler.ACTION_LAUNCH_WEB:
                actionString = "launchWebApp";
                break;
            case ActionAndResHandler.ACTION_LAUNCH_NAVIGATION:
                actionString = "launchNavigation";
                break;
            case ActionAndResHandler.ACTION_WEB_PAGE:
                actionString = "webPage";
                break;
            case ActionAndResHandler.ACTION_DUTY_CHANGE:
                actionString = "dutyChange";
                break;
            case ActionAndResHandler.ACTION_LAUNCH_NATIVE_MODULE:
                actionString = "launchNativeModule";
                break;
            case ActionAndResHandler.ACTION_LAUNCH_PLAY_STORE:
                actionString = "launchPlayStore";
                break;
        }
        return actionString;
    }

     /**
      * Parses a "key:value;key:value" string into a Bundle of string entries. Null or empty input
      * returns an empty Bundle. For example, "a:1;b:;c:2:3;d:4" yields a=1 and d=4: "b:" splits
      * into one part and "c:2:3" into three, so both are skipped.
      */
     public static Bundle getActionExtras(String data) {
        Bundle bundle = new Bundle();
        if(TextUtils.isEmpty(data)) {
            return bundle;
        }
        // String.split drops trailing empty strings, so a trailing ";" adds no empty entry.
        String[] params = data.split(";");
        if(params.length >0 ) {
            for (String param : params) {
                 if (!TextUtils.isEmpty(param) && param.contains(":")) {
                    String[] pairs = param.split(":");
                    // Only entries with exactly one colon and non-empty text on both sides are
                    // kept; a repeated key overwrites the earlier value in the Bundle.
                    if (pairs.length == 2 && !TextUtils.isEmpty(pairs[0]) && !TextUtils.isEmpty(pairs[1])) {
                        bundle.putString(pairs[0],pairs[1]);
                    }
                 }
            }
        }
        return bundle;
    }


    private String getCommunicationType() {
        // Combines type and sub-type unless the sub-type is exactly "none": "contextual" with
        // "none" gives "contextual", and with "promo" gives "contextual-promo"; a null sub-type
        // set through subType gives "contextual-null".
        if(!"none".equals(communicationSubType)){
            return communicationType+"-"+communicationSubType;
        }
        return communicationType;
    }

    /**
     * Builds a map of string fields and sends it as one event under the name
     * "CommunicationPropertyReloaded". Fields that were never set go into the map as null values,
     * which HashMap accepts.
     */
    public void sendEvent(int action) {
        String TAG = CommProperty.TAG;

        Logger2.logVerbose(TAG, "SEND EVENT: "+"==========================");

        //create a hashmap
        Map<String, String> analyticsEvent = new HashMap<>();

        // Resolved once here so the same action name is both logged and put into the map.
        String actionString = getAction(action);

        //set properties
        //type
        analyticsEvent.put("type", getCommunicationType());
        analyticsEvent.put("ola_sub_team", olaSubTeam);
        analyticsEvent.put("push_family", pushFamily);
        analyticsEvent.put("property_id", propertyId);
        // Sent as the text "true" or "false", depending on whether driverId holds any characters;
        // the id itself is not sent.
        analyticsEvent.put("driver_specific", ""+!TextUtils.isEmpty(driverId));
        analyticsEvent.put("theme", themeId);
        analyticsEvent.put("action", actionString);
        analyticsEvent.put("carousal_number",""+shownCount);

        Logger2.logVerbose(TAG, "SEND EVENT: "+"==========================");
        // Each verbose line is written only when its value has text; shownCount is always logged
        // because it is an int.
        if(!TextUtils.isEmpty(pushFamily))
            Logger2.logVerbose(TAG, "SEND EVENT: "+"pushFamily: "+ pushFamily);
        if(!TextUtils.isEmpty(propertyId))
            Logger2.logVerbose(TAG, "SEND EVENT: "+"propertyId: "+ propertyId);
        Logger2.logVerbose(TAG, "SEND EVENT: "+"shownCount: "+ shownCount);
        if(!TextUtils.isEmpty(actionString))
            Logger2.logVerbose(TAG, "SEND EVENT: "+"action id: "+ actionString);

        // The screen value comes from the manager singleton at send time, not from a field on this
        // item.
        analyticsEvent.put("screen", CommPropertiesManager.getInstance().registerSource());
        analyticsEvent.put("heading", title);
        analyticsEvent.put("body", body);
        analyticsEvent.put("communication_id", communicationId);
        analyticsEvent.put("communication_medium", pushMedium);
        InstrumentationManager.getInstance().sendEvent(3,"CommunicationPropertyReloaded",analyticsEvent);
    }

    /**
     * Lower priority values sort first. Equal priorities fall back to creation time, earlier
     * first, compared as longs.
     */
    public int compare(CommPropertyBuilder builder){
        if (this.getPriority() != builder.getPriority()) {
            // For example, priorities 1 and 3 give -2, so the priority-1 item sorts first; a
            // positive result means this item comes after the argument.
            return this.getPriority() - builder.getPriority();
        } else {
            // Reached only for equal priorities; for example, created at 1000 and 2000 gives -1,
            // so the earlier item sorts first.
            return Long.compare(this.getCreatedAt(), builder.getCreatedAt());
        }
    }
    @Override
    public boolean equals(Object other) {
        // The class check runs first, so the casts are reached only for exact same-class objects
        // and never throw. Matching communication ids are enough, but when this item's id is null
        // or the ids differ, equal creation times alone still make the items equal.
        return other != null && other.getClass() == this.getClass()
                && ((communicationId != null && communicationId.equals(((CommPropertyBuilder) other).communicationId))
                || getCreatedAt() == ((CommPropertyBuilder) other).getCreatedAt());
    }

    /**
     * Equality matches on either communicationId or creation time, so only the class can be
     * hashed consistently with equals().
     */
    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
