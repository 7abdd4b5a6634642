/*
 * Forwards contextual show and dismiss notices and an action click to whichever optional listeners
 * were supplied, taking the builder object out of a JSON bundle first.
 */
package app.feeds

import com.lorvinor.oladriver.commproperties.CommPropertyBuilder
import com.lorvinor.oladriver.commproperties.listeners.CommPropertyActionListener
import com.lorvinor.oladriver.commproperties.listeners.CommPropertyEventListener
import org.json.JSONObject

class CommPropertyListenerWrapper(
    private val eventListener: CommPropertyEventListener? = null,
    private val actionListener: CommPropertyActionListener? = null)
{
    fun dismissContextual(bundle: JSONObject?) {
        eventListener?.let {
            // Both contextual methods do nothing when the event listener or the bundle is null,
            // and the comm_property_builder value must be a CommPropertyBuilder for the cast.
            bundle?.get("comm_property_builder")?.let {
                it as CommPropertyBuilder
                eventListener.onContextualDismiss(it)
            }
        }
    }

    fun showContextual(bundle: JSONObject?) {
        eventListener?.let {
            bundle?.get("comm_property_builder")?.let {
                it as CommPropertyBuilder
                eventListener.onContextualShow(it)
            }
        }
    }

    fun performAction() {
        actionListener?.let {
            // Always reports action 1 with no extra argument.
            actionListener.onActionClicked(1, null);
        }
    }

}
