/*
 * Holds the texts, icon URLs, action ids and colours for a dialog with a title, body, two buttons
 * and up to five motivator entries, plus two click listeners. It implements Parcelable so the data
 * can be passed between Android components. writeToParcel flattens the strings in a fixed order,
 * and CREATOR rebuilds an object through the Parcel constructor, which reads them back in that
 * same order.
 */
package com.lorvinor.oladriver.model

import android.os.Parcel
import android.os.Parcelable
import android.view.View

class DialogPropModel() : Parcelable {
    /**
     * Every string field starts with a placeholder default. The Parcel constructor overwrites all
     * of them, so a rebuilt object holds null wherever null was written, not the default.
     */
    var title: String? = "title"
    var body: String? = "body"
    var primaryButtonText: String? = "ctaText"
    var secondaryButtonText: String? = "secondaryCtaText"
    var iconUrl: String? = "iconUrl"
    var primaryActionId: String? = "ACTION_ID"
    var secondaryActionId: String? = "ACTION_ID"
    var motivator1Text: String? = "motivator1Text"
    var motivator2Text: String? = "motivator2Text"
    var motivator1IconUrl: String? = "icon1Url"
    var motivator2IconUrl: String? = "icon2Url"
    var motivator3Text: String? = "motivator3Text"
    var motivator3IconUrl: String? = "icon3Url"
    var motivator3SubText: String? = "motivator3SubText"
    var motivator3TextColor: String? = "motivator3TextColor"
    var motivator4Text: String? = "motivator4Text"
    var motivator4SubText: String? = "motivator4SubText"
    var motivator4TextColor: String? = "motivator4TextColor"
    var motivator4IconUrl: String? = "icon4Url"
    var motivator5Text: String? = "motivator5Text"
    var motivator5SubText: String? = "motivator5SubText"
    var motivator5TextColor: String? = "motivator5TextColor"
    var motivator5IconUrl: String? = "icon5Url"
    /**
     * The two listeners are never written to the parcel, so a copy rebuilt by CREATOR has both set
     * to null and they must be assigned again.
     */
    var positiveButtonClickListener: View.OnClickListener? = null
    var negativeButtonClickListener: View.OnClickListener? = null

    /**
     * Runs the no-arg constructor first, then reads 23 strings in exactly the order writeToParcel
     * writes them. Adding, removing or reordering a field in one method but not the other shifts
     * every later value into the wrong field.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        body = parcel.readString()
        primaryButtonText = parcel.readString()
        secondaryButtonText = parcel.readString()
        iconUrl = parcel.readString()
        primaryActionId = parcel.readString()
        secondaryActionId = parcel.readString()
        motivator1Text = parcel.readString()
        motivator2Text = parcel.readString()
        motivator1IconUrl = parcel.readString()
        motivator2IconUrl = parcel.readString()
        motivator3Text = parcel.readString()
        motivator3IconUrl = parcel.readString()
        motivator3SubText = parcel.readString()
        motivator3TextColor = parcel.readString()
        motivator4Text = parcel.readString()
        motivator4SubText = parcel.readString()
        motivator4TextColor = parcel.readString()
        motivator4IconUrl = parcel.readString()
        motivator5Text = parcel.readString()
        motivator5SubText = parcel.readString()
        motivator5TextColor = parcel.readString()
        motivator5IconUrl = parcel.readString()
    }

    /**
     * flags is not used. writeString accepts null, and readString returns it unchanged on the
     * other side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(primaryButtonText)
        parcel.writeString(secondaryButtonText)
        parcel.writeString(iconUrl)
        parcel.writeString(primaryActionId)
        parcel.writeString(secondaryActionId)
        parcel.writeString(motivator1Text)
        parcel.writeString(motivator2Text)
        parcel.writeString(motivator1IconUrl)
        parcel.writeString(motivator2IconUrl)
        parcel.writeString(motivator3Text)
        parcel.writeString(motivator3IconUrl)
        parcel.writeString(motivator3SubText)
        parcel.writeString(motivator3TextColor)
        parcel.writeString(motivator4Text)
        parcel.writeString(motivator4SubText)
        parcel.writeString(motivator4TextColor)
        parcel.writeString(motivator4IconUrl)
        parcel.writeString(motivator5Text)
        parcel.writeString(motivator5SubText)
        parcel.writeString(motivator5TextColor)
        parcel.writeString(motivator5IconUrl)
    }

    /**
     * Zero declares that the flattened content holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcelable.Creator through the name CREATOR. newArray returns an array of
     * the requested size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<DialogPropModel> {
        override fun createFromParcel(parcel: Parcel): DialogPropModel {
            return DialogPropModel(parcel)
        }

        override fun newArray(size: Int): Array<DialogPropModel?> {
            return arrayOfNulls(size)
        }
    }
}
