package dialog2

import com.lorvinor.oladriver.commproperties.CommPropertyBuilder
import com.lorvinor.oladriver.model.DialogPropModel

/**
 * Maps a [CommPropertyBuilder] model into a dialog-renderable property model.
 */
class DialogPropMapper {

    /**
     * Converts an [CommPropertyBuilder] into a host's [DialogPropModel] representation.
     *
     * @param prop The property builder used to configure dialog UI values.
     * @return A dialog-specific property model consumed by dialog rendering and handling logic.
     */
    fun toDialogPropModel(prop: CommPropertyBuilder): DialogPropModel {
        val model = DialogPropModel()
        model.title = prop.getTitle()
        model.body = prop.getBody()
        model.primaryButtonText = prop.getPrimaryBtnText()
        model.secondaryButtonText = prop.getSecondaryBtnText()
        model.iconUrl = prop.getIconUrl()
        model.motivator1Text = prop.getMotivator1ItemText()
        model.motivator1IconUrl = prop.getMotivator1IconUrl()
        model.motivator2Text = prop.getMotivator2ItemText()
        model.motivator2IconUrl = prop.getMotivator2IconUrl()
        model.motivator3Text = prop.getMotivator3Text()
        model.motivator3IconUrl = prop.getMotivator3IconUrl()
        model.motivator3SubText = prop.getMotivator3SubText()
        model.motivator3TextColor = prop.getMotivator3TextColor()
        model.motivator4Text = prop.getMotivator4Text()
        model.motivator4IconUrl = prop.getMotivator4IconUrl()
        model.motivator4SubText = prop.getMotivator4SubText()
        model.motivator4TextColor = prop.getMotivator4TextColor()
        model.motivator5Text = prop.getMotivator5Text()
        model.motivator5IconUrl = prop.getMotivator5IconUrl()
        model.motivator5SubText = prop.getMotivator5SubText()
        model.motivator5TextColor = prop.getMotivator5TextColor()
        // Both action ids go through prop.getAction instead of being copied raw, so primary and
        // secondary resolve the same way.
        model.primaryActionId = prop.getAction(prop.getPrimaryActionId())
        model.secondaryActionId = prop.getAction(prop.getSecondaryActionId())
        return model
    }

    /**
     * Builds a compact action key from the primary action extras and screen header.
     *
     * The format is:
     * - the part of the extras split at `:` for action id `16`
     * - `primaryActionExtras#primaryActionScreenHeaderText` when a screen header is present
     * - `primaryActionExtras` otherwise
     *
     * @param prop Property builder containing action metadata.
     * @return Action key, or an empty string if both action extras and screen header are empty.
     */
    fun buildActionKey(prop: CommPropertyBuilder): String {
        // An empty key is returned only when both the extras and the header are null or empty. A
        // header alone is enough to build a key.
        if (prop.getPrimaryActionExtras().isNullOrEmpty() &&
            prop.getPrimaryActionScreenHeaderText().isNullOrEmpty()) {
            return ""
        }
        return when {
            // Action id 16 is checked first, so its key never carries the header, even when one is
            // set.
            prop.getPrimaryActionId() == 16 -> prop.getPrimaryActionExtras().substringBefore(":")
            // Only a non-empty header adds the "#" part. A null or empty header falls through to
            // the bare extras.
            prop.getPrimaryActionScreenHeaderText()?.isNotEmpty() == true -> {
                "${prop.getPrimaryActionExtras()}#${prop.getPrimaryActionScreenHeaderText()}"
            }
            else -> prop.getPrimaryActionExtras()
        }
    }

    /**
     * Extracts the action extras part from an encoded action key.
     *
     * @param actionExtras Encoded action key or raw action extras string.
     * @return Portion before `#`, or the input itself when no delimiter is present.
     */
    fun extractActionId(actionExtras: String?): String {
        if (actionExtras.isNullOrEmpty())
            return ""

        // Only the text before the first "#" is kept. For example, "a#b#c" gives "a" and "#h"
        // gives "".
        return if (actionExtras.contains("#")) {
            val separatedActionExtras = actionExtras.split("#")
            // This return exits the function directly, not just the if-expression.
            return separatedActionExtras[0]
        } else actionExtras
    }

    /**
     * Extracts the screen header component from an encoded action key.
     *
     * @param actionExtras Encoded action key, for example `id#header`.
     * @return Header portion after `#`, or an empty string when no header is present.
     */
    fun extractActionHeader(actionExtras: String?): String {
        if (actionExtras.isNullOrEmpty())
            return ""

        return if (actionExtras.contains("#")) {
            val separatedActionExtras = actionExtras.split("#")
            // Index 1 exists whenever "#" is present, because Kotlin's split keeps empty parts. So
            // "id#" gives "", and "a#b#c" gives "b" and drops "c".
            return separatedActionExtras[1]
        } else ""
    }

    companion object
}
